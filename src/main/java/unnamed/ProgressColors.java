package unnamed;

import android.graphics.Color;

/**
 * Colours of the target progress rings: the ring takes HIGH above 90 percent achieved, MEDIUM
 * above 70 and LOW otherwise; TEXT is the percentage label.
 */
public final class ProgressColors {

    /** Ring colour above 90 percent achieved (green). */
    public static final int HIGH = Color.rgb(0x2E, 0x7D, 0x32);

    /** Ring colour above 70 percent achieved (amber). */
    public static final int MEDIUM = Color.rgb(0xF9, 0xA8, 0x25);

    /** Ring colour at 70 percent achieved or less (red). */
    public static final int LOW = Color.rgb(0xC6, 0x28, 0x28);

    /** Colour of the percentage text in the ring. */
    public static final int TEXT = Color.rgb(0x21, 0x21, 0x21);

    private ProgressColors() {
    }
}
