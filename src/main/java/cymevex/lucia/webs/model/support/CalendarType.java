/*
 * Tells a solar calendar date apart from a lunar one.
 */
package cymevex.lucia.webs.model.support;

public enum CalendarType {
    SOLAR,
    LUNAR
}
