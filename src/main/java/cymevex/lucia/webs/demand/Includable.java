/*
 * Contract for payloads that list which columns to include; includesOnly checks getIncludes
 * against the given columns through UCollections.containsOnly.
 */
package cymevex.lucia.webs.demand;

import java.util.Set;

import cymevex.lucia.common.collection.UCollections;

public interface Includable {

	public Set<String> getIncludes();
	
	public boolean includes(final String column);
	
	public default boolean includesOnly(final String... columns) {
		return UCollections.containsOnly(this.getIncludes(), columns);
	}
	
}
