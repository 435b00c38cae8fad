/*
 * Two-value lifecycle state with static checks, plus an interface for objects that hold one.
 */
package cymevex.lucia.webs.model.support;

public enum BiState {

    ACTIVE,
    DROPPED;

    /**
     * A null state counts as neither activated nor dropped.
     */
    public static boolean isActivated(BiState state) {
        return state == ACTIVE;
    }

    public static boolean isDropped(BiState state) {
        return state == DROPPED;
    }

    public static interface Choosable {
        BiState getState();

        void setState(BiState state);
    }

}
