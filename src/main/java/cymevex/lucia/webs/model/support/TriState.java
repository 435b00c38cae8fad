/*
 * Three-value lifecycle state with static checks, plus an interface for objects that hold one.
 */
package cymevex.lucia.webs.model.support;

public enum TriState {

    ACTIVE,
    INACTIVE,
    DROPPED;

    /**
     * Only ACTIVE is activated; INACTIVE and null give false.
     */
    public static boolean isActivated(TriState state) {
        return state == ACTIVE;
    }

    public static boolean isDropped(TriState state) {
        return state == DROPPED;
    }

    public static interface Choosable {
        TriState getState();

        void setState(TriState state);
    }

}
