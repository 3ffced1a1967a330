package unnamed;

/**
 * Percentages shown on the outlet rows.
 */
public final class PercentUtils {

    private PercentUtils() {
    }

    /**
     * Returns part as a percentage of whole, or 0 when either is missing or whole is 0.
     */
    public static float percentOf(Double part, Double whole) {
        if (part == null || whole == null || whole == 0) {
            return 0f;
        }
        return (float) (part * 100 / whole);
    }
}
