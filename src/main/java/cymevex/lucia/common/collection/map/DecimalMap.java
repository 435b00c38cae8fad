/*
 * A map from names to BigDecimal values, kept in insertion order.
 */
package cymevex.lucia.common.collection.map;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class DecimalMap extends LinkedHashMap<String, BigDecimal> {

	private static final long serialVersionUID = 1L;

}
