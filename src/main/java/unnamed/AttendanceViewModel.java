package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BaseObservable;


import java.util.ArrayList;
import java.util.List;

/**
 * What the online attendance screen holds while the user marks attendance: the days offered,
 * the chosen day and action (0 attendance request, 1 clock in, 2 clock out), the clock-in and
 * clock-out times, remarks, reason and where the user stands. The screen's layout binds the
 * times, the title and the submit state.
 */
public class AttendanceViewModel extends BaseObservable {

    private static final String TAG = "AttendanceViewModel";

    /** Data-binding property ids of the bound fields. */
    private static final int BR_START_TIME = 110;
    private static final int BR_END_TIME = 43;
    private static final int BR_HEADER_TITLE = 86;

    private final Context context;
    private final ConstraintLayout layout;
    private ViewGroup container;
    private List<CalendarEntry> dayList = new ArrayList<>();
    private int selectedIndex;
    private int selectedPosition;
    private int attendanceMode;
    private boolean clockedIn;
    private boolean submitDone;
    private boolean submitting;
    private String currentDate;
    private String selectedDate;
    private String startTime;
    private String endTime;
    private String headerTitle;
    private String remarks;
    private String latitude;
    private String longitude;
    private String address;
    private String reasonCode;
    private String reasonName;

    /**
     * @param context the screen's activity
     * @param layout  the screen's root layout; messages show over it
     */
    public AttendanceViewModel(Context context, ConstraintLayout layout) {
        this.context = context;
        this.layout = layout;
    }

    /** Returns the screen's activity. */
    public Context getContext() {
        return context;
    }

    /** Returns the screen's activity. */
    public Context getActivity() {
        return context;
    }

    /** Returns the screen's root layout. */
    public ConstraintLayout getLayout() {
        return layout;
    }

    /** Returns the view messages show over: the root layout. */
    public View getSnackbarView() {
        return layout;
    }

    /** Returns the strip showing the days, or null until the day list is shown. */
    public ViewGroup getContainer() {
        return container;
    }

    /** Sets the strip showing the days; its children are the days' views. */
    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /** Returns the days offered for attendance. */
    public List<CalendarEntry> getDayList() {
        return dayList;
    }

    /** Returns the days offered for attendance; same list as {@link #getDayList()}. */
    public List<CalendarEntry> getAttendanceList() {
        return dayList;
    }

    /** Sets the days offered for attendance. */
    public void setDayList(List<CalendarEntry> dayList) {
        this.dayList = dayList;
    }

    /** Returns the chosen action: 0 attendance request, 1 clock in, 2 clock out. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Sets the chosen action: 0 attendance request, 1 clock in, 2 clock out. */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** Returns the chosen action; same as {@link #getSelectedIndex()}. */
    public int getAttendanceType() {
        return selectedIndex;
    }

    /** Returns the position of the chosen day in the day list. */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Sets the position of the chosen day in the day list. */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /** Sets how attendance is taken on this screen. */
    public void setAttendanceMode(int attendanceMode) {
        this.attendanceMode = attendanceMode;
    }

    /** Sets whether the user has clocked in today. */
    public void setClockedIn(boolean clockedIn) {
        this.clockedIn = clockedIn;
    }

    /** Sets whether the user has clocked in today; same as {@link #setClockedIn(boolean)}. */
    public void setClockedInToday(boolean clockedInToday) {
        setClockedIn(clockedInToday);
    }

    /** Returns whether the last submit has completed. */
    public boolean isSubmitDone() {
        return submitDone;
    }

    /** Returns whether a submit is under way. */
    public boolean isSubmitting() {
        return submitting;
    }

    /** Sets today's date, as "yyyy-MM-dd". */
    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    /** Returns the chosen day, as "yyyy-MM-dd", or null while none is chosen. */
    public String getSelectedDate() {
        return selectedDate;
    }

    /** Sets the chosen day, as "yyyy-MM-dd". */
    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    /** Returns the clock-in time, as "HH:mm". */
    public String getStartTime() {
        return startTime;
    }

    /** Sets the clock-in time, as "HH:mm". */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        notifyPropertyChanged(BR_START_TIME);
    }

    /** Returns the clock-out time, as "HH:mm". */
    public String getEndTime() {
        return endTime;
    }

    /** Sets the clock-out time, as "HH:mm". */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
        notifyPropertyChanged(BR_END_TIME);
    }

    /** Returns the title text the user typed. */
    public String getHeaderTitle() {
        return headerTitle;
    }

    /** Sets the title text the user typed. */
    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
        notifyPropertyChanged(BR_HEADER_TITLE);
    }

    /** Returns the remarks. */
    public String getRemarks() {
        return remarks;
    }

    /** Sets the remarks. */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /** Returns the latitude where the user stands. */
    public String getLatitude() {
        return latitude;
    }

    /** Sets the latitude where the user stands. */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /** Returns the longitude where the user stands. */
    public String getLongitude() {
        return longitude;
    }

    /** Sets the longitude where the user stands. */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /** Returns the address where the user stands. */
    public String getAddress() {
        return address;
    }

    /** Sets the address where the user stands. */
    public void setAddress(String address) {
        this.address = address;
    }

    /** Returns the chosen reason's code. */
    public String getReasonCode() {
        return reasonCode;
    }

    /** Sets the chosen reason's code. */
    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    /** Returns the chosen reason's name. */
    public String getReasonName() {
        return reasonName;
    }

    /** Sets the chosen reason's name. */
    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }
}
