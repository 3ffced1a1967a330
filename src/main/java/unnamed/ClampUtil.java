package unnamed;

/**
 * Helpers for clamping integer values.
 */
public final class ClampUtil extends ClampBase {

    /**
     * Returns the larger of {@code value} and {@code min}, capped at 2^30 - 1.
     * @param value      the value to clamp.
     * @param min        the lower bound.
     * @param noOverflow unused.
     * @return The clamped integer.
     */
    public static int clamp(int value, int min, int noOverflow) {
        // Subtraction binds before the shift: (2147483647 - 1) >> 1 = 1073741823, the 2^30 - 1
        // cap.
        return Math.min(Math.max(value, min), Integer.MAX_VALUE - 1 >> 1);
    }

}
