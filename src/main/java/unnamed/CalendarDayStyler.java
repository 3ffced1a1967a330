/*
 * Styles calendar day TextViews. applyDayStyle picks a text color and typeface by whether the day
 * is today, highlighted or neither. applySelectedStyle adds a tinted selection background. Both
 * end in applyStyle, which sets the typeface, color and background resource on the view.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Calendar;

public class CalendarDayStyler {

    /**
     * Apply day style.
     */
    public static void applyDayStyle(Calendar calendar, Calendar currentDate, TextView currentDateText, CalendarStyleSource calendarStyleSource2) {

        // Calendar.equals compares the exact instant and the calendar settings, so today only
        // matches when both Calendars carry the same time fields. Today is tested first, so it
        // wins over highlighting.
        if (currentDate.equals(calendar)){

            applyStyle(currentDateText,calendarStyleSource2.getTodayTextColor(), Typeface.BOLD, CalendarDrawables.dayBackground);
        }
        else if (calendarStyleSource2.getHighlightedDays().contains(calendar)){
            applyStyle(currentDateText,calendarStyleSource2.getHighlightedTextColor(), Typeface.NORMAL, CalendarDrawables.dayBackground);
        }
        else {
            applyStyle(currentDateText,calendarStyleSource2.getDayTextColor(), Typeface.NORMAL, CalendarDrawables.dayBackground);
        }
    }


    /**
     * Apply style.
     */
    public static void applyStyle(TextView calendarDateView, int textColor, int typeFace, int backGround) {

        // A null view is skipped without error, so callers need no check of their own.
        if (calendarDateView == null) return;

        // A null Typeface with a style makes TextView use the default family in that style; for
        // example, Typeface.BOLD gives default bold.
        calendarDateView.setTypeface(null, typeFace);

        calendarDateView.setTextColor(textColor);

        calendarDateView.setBackgroundResource(backGround);
    }


    /**
     * Apply selected style.
     */
    public static void applySelectedStyle(TextView currentDate, CalendarStyleSource calendarStyleSource2) {

        applyStyle(currentDate, calendarStyleSource2.getSelectedTextColor(),
                Typeface.NORMAL, CalendarDrawables.selectedDayBackground);

        // MULTIPLY blends the selection color into the background drawable that applyStyle has
        // just set, so that call must come first.
        currentDate.getBackground().setColorFilter(calendarStyleSource2.getSelectionColor(), PorterDuff.Mode.MULTIPLY);
    }
}
