/*
 * Four-value lifecycle state with static checks, plus an interface for objects that hold one.
 */
package cymevex.lucia.webs.model.support;

public enum QuadState {

    ACTIVE,
    FRAGILE,
    INACTIVE,
    DROPPED;

    /**
     * FRAGILE counts as activated alongside ACTIVE; INACTIVE, DROPPED and null do not.
     */
    public static boolean isActivated(QuadState state) {
        return (state == ACTIVE) || (state == FRAGILE);
    }

    public static boolean isDropped(QuadState state) {
        return state == DROPPED;
    }

    public static interface Choosable {
        QuadState getState();

        void setState(QuadState state);
    }

}
