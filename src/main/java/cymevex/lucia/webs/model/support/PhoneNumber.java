/*
 * Parses and formats phone numbers written as a two-letter uppercase country code followed by one
 * or more dash-separated digit groups. parse checks the text against the pattern and length limit,
 * splits it on dashes and builds an instance from the parts. stringify joins the parts back into
 * the same form.
 */
package cymevex.lucia.webs.model.support;

import java.util.List;

import cymevex.lucia.common.UObject;
import cymevex.lucia.common.collection.UCollections;
import cymevex.lucia.common.string.UStrings;

public class PhoneNumber extends UObject {

    /**
     * "US-555-0100" matches, while "us-555", "US" and "US--0100" do not, because each group after
     * a dash needs at least one digit.
     */
    public static final String PATTERN_PHONENUMBER = "^([A-Z]{2})(-\\d+)+$";

    private String countryCode;
    private List<String> numbers;

    private PhoneNumber(String countryCode, String... numbers) {
        this.countryCode = countryCode;
        this.numbers = UCollections.toList(numbers);
    }

    /**
     * Round trip: parsing "US-555-0100" and calling stringify gives "US-555-0100" again.
     */
    public String stringify() {
        return UStrings.concat(countryCode, "-", stringifyNumbers());
    }

    public String stringifyNumbers() {
        return UStrings.join(numbers, "-");
    }

    public static boolean isValid(String text) {
        // Matching the pattern is not enough; text longer than Lengths.PHONENUMBER (32) characters
        // is rejected too.
        return UStrings.isMatched(text, PATTERN_PHONENUMBER) && (text.length() <= Lengths.PHONENUMBER);
    }

    public static PhoneNumber parse(String text) throws InstantiationException {
        if (!isValid(text)) throw new InstantiationException("Illegal Phone Number Format");
        // For "US-555-0100" the list is ["US", "555", "0100"]. Element 0 becomes the country code
        // and the rest become the numbers.
        List<String> values = UStrings.splitIntoList(text, "-");
        return new PhoneNumber(values.get(0),
                UCollections.toArray(values.subList(1, values.size()), String.class));
    }

    /**
     * Unlike the single-text overload, this one does no validation, despite declaring the
     * exception.
     */
    public static PhoneNumber parse(String countryCode, String... numbers) throws InstantiationException {
        return new PhoneNumber(countryCode, numbers);
    }

    public String getCountryCode() {
        return countryCode;
    }

    public List<String> getNumbers() {
        return numbers;
    }

}
