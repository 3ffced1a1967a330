package unnamed;

/**
 * The date helpers of {@link DateUtils} under the name some screens use.
 */
public final class DateHelper extends DateUtils {

    private DateHelper() {
    }

    /** Returns today as shown on screen, "dd MMM yyyy". */
    public static String getCurrentDateText() {
        return getDisplayDate();
    }
}
