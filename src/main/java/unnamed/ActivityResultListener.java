package unnamed;

/**
 * Told the date the user picked in the date picker of {@link DateUtils#showDatePicker}, as
 * "yyyy-MM-dd", or "" when the picker was closed without a choice.
 */
public interface ActivityResultListener {

    /** Called with the picked date; passes it on to {@link #onDateSelected} unless overridden. */
    default void onDatePicked(String date) {
        onDateSelected(date);
    }

    /** Called with the picked date. */
    default void onDateSelected(String date) {
    }
}
