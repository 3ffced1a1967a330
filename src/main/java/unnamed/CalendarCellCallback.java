/*
 * Callback invoked with each CalendarCellView once it has been bound.
 */
package unnamed;

import com.lantalio.productsfa.customcalendarview.CalendarCellView;

public interface CalendarCellCallback {
    void onCellBound(CalendarCellView cellView);
}
