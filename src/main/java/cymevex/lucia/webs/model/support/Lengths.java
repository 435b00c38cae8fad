/*
 * Holds shared character-length constants that size JPA columns and bound value checks. For
 * example, BaseResource uses TOKEN, FILENAME, USE_AS and BOOLEAN in its @Column lengths, and
 * PhoneNumber.isValid uses PHONENUMBER. Several names share a value, such as EMAIL, FILENAME, URL
 * and MEMO_SMALL all being 255. Changing a constant alters every column and check that uses it.
 */
package cymevex.lucia.webs.model.support;

abstract public class Lengths {

    public static final int ADDRESS = 128;
    public static final int AUTH_CERTI = 8;
    /**
     * One character, paired with BooleanAttributeConverter for single-character flag columns.
     */
    public static final int BOOLEAN = 1;

    public static final int CODE_CHAR = 1;
    public static final int CODE_TINY = 2;
    public static final int CODE_XSMALL = 4;
    public static final int CODE_SMALL = 8;
    public static final int CODE = 16;
    public static final int CODE_LARGE = 32;
    public static final int CODE_XLARGE = 64;

    public static final int EMAIL = 255;

    public static final int ENUM = 16;

    public static final int FILENAME = 255;

    /**
     * 65535 is 2^16 - 1, the same as TEXT.
     */
    public static final int HTML = 65535;

    public static final int MEMO_XSMALL = 128;
    public static final int MEMO_SMALL = 255;
    public static final int MEMO = 512;
    public static final int MEMO_LARGE = 1024;
    public static final int MEMO_XLARGE = 2048;

    public static final int NAME_SMALL = 16;
    public static final int NAME = 32;
    public static final int NAME_LARGE = 64;

    public static final int NUMBERS_XSMALL = 8;
    public static final int NUMBERS_SMALL = 16;
    public static final int NUMBERS = 32;
    public static final int NUMBERS_LARGE = 64;

    public static final int PASSWORD = 64;
    /**
     * Also the upper bound that PhoneNumber.isValid enforces on the whole formatted text.
     */
    public static final int PHONENUMBER = 32;

    public static final int TEXT = 65535;

    public static final int TITLE_SMALL = 32;
    public static final int TITLE = 64;
    public static final int TITLE_LARGE = 128;

    public static final int TOKEN_SMALL = 16;
    /**
     * Length of the BaseResource id column; TOKEN_LARGE sizes its ownerStringId.
     */
    public static final int TOKEN = 32;
    public static final int TOKEN_LARGE = 64;

    public static final int URL = 255;

    public static final int USE_AS = 16;

    public static final int ZIPCODE = 16;

}
