// Stand-in for StandOut's StandOutFlags (wei.mark.standout.constants): the window flags that a
// StandOutWindow returns from getFlags(int).
package wei.mark.standout.constants;

public final class StandOutFlags {

    /** Dragging the window's body moves the window. */
    public static final int FLAG_BODY_MOVE_ENABLE = 1;
    /** The window never takes input focus, so keys stay with the app behind it. */
    public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << 1;

    private StandOutFlags() {
    }
}
