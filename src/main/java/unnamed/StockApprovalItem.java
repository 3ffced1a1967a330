package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.Calendar;
import java.util.Locale;

/**
 * State of the stock approval screen's date filter: the start and end dates, whether the date row
 * is shown, and the submit action.
 */
public class StockApprovalItem extends BaseObservable {

    private static final int BR_END_DATE = 42;
    private static final int BR_DATE_VISIBLE = 101;
    private static final int BR_START_DATE = 109;

    private String startDate;
    private String endDate;
    private boolean dateVisible;
    private OnSubmitListener onSubmitListener;

    /**
     * Receives the submit click with the chosen date range.
     */
    public interface OnSubmitListener {
        /**
         * Called when the submit button is clicked.
         */
        void onSubmit(View view, String startDate, String endDate);
    }

    @Bindable
    public String getStartDate() {
        return startDate;
    }

    /**
     * Sets the start date shown in the start date card.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
        notifyPropertyChanged(BR_START_DATE);
    }

    @Bindable
    public String getEndDate() {
        return endDate;
    }

    /**
     * Sets the end date shown in the end date card.
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
        notifyPropertyChanged(BR_END_DATE);
    }

    @Bindable
    public boolean isDateVisible() {
        return dateVisible;
    }

    /**
     * Shows or hides the date cards and the submit button.
     */
    public void setDateVisible(boolean dateVisible) {
        this.dateVisible = dateVisible;
        notifyPropertyChanged(BR_DATE_VISIBLE);
    }

    /**
     * Sets the listener told about submit clicks.
     */
    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    /**
     * Opens a date picker for the start date ({@code which} 0) or the end date (1) and stores the
     * picked date as dd-MM-yyyy.
     */
    public void onDateClick(View view, int which) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(view.getContext(), (picker, year, month, day) -> {
            String date = String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year);
            if (which == 0) {
                setStartDate(date);
            } else {
                setEndDate(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Passes the submit click and the current date range to the listener.
     */
    public void onSubmitClick(View view) {
        if (onSubmitListener != null) {
            onSubmitListener.onSubmit(view, startDate, endDate);
        }
    }
}
