/*
 * Builds a monthly attendance calendar for the signed-in salesman and a summary of work hours.
 * loadCalendar drives everything: it loads the month's coverage records and merges same-date
 * records for ISR users. It colors each day up to today through markDayStatus, which adjusts the
 * shared absent, below-threshold and at-or-above-threshold counters, then appends the rest of the
 * month and hands the counters to updateSummary. The counters and attendanceRecords are fields, so
 * updateSummary must run after the day loop has filled them. Tapping a day goes through onDayClick
 * to updateSelectedDateText, which shows that day's hours or status.
 */
package unnamed;

import com.applandeo.materialcalendarview.EventDay;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applandeo.materialcalendarview.CalendarView;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.SalesmanCoverage;
import com.lantalio.productsfa.support.SalesHelper;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendanceCalendarFragment extends BaseFragment {

    private static final String TAG = AttendanceCalendarFragment.class.getSimpleName();
    private TextView greaterThanFiveHrsText;
    private TextView greaterThanFiveHrsLabel;
    private TextView avgWorkHrsText;
    private String userType;
    private TextView selectedDateHrsText;
    ProductDbHelper dataManager;
    PreferenceManager prefs;
    private CalendarView calendarView;
    private TextView totWorkHrsText;
    private TextView totPresentDayText;
    private TextView absentDaysText;
    private TextView lessThanFiveHrsText;
    private TextView lessThanFiveHrsLabel;
    private TextView presentDaysLabel;
    private TextView absentDaysLabel;

    /**
     * Milliseconds from the tapped day's parsed date to now, set in onDayClick: positive for today
     * and past days, negative for future ones. updateSelectedDateText reads it to decide whether
     * an empty record means absent.
     */
    long selectedDayOffset = 0;
    /**
     * Markers handed to the calendar view, one per day of the current month: days up to today come
     * from the day loop and later days from addFutureDays.
     */
    private List<EventDay> calendarEvents = new ArrayList<>();


    /**
     * Default only; onCreate replaces it with the integer parsed from the "TimeSpent" config
     * value, and the legend labels show it.
     */
    private int hoursThreshold = 5; //hours

    private int presentDayCount = 0;
    private List<SalesmanCoverage> attendanceRecords = new ArrayList<>();
    /**
     * Counters recomputed by loadCalendar: every day up to today adds one absent day, then
     * markDayStatus may subtract it again and add to one of the two hour buckets.
     */
    private int absentDayCount = 0;
    private int lessThanFiveCount = 0;
    private int greaterThanFiveCount = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        dataManager = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        // Integer.parseInt throws NumberFormatException if the config value is not a plain
        // integer, so this line depends on "TimeSpent" being numeric.
        hoursThreshold = Integer.parseInt(dataManager.getConfigValue("TimeSpent"));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attendance_calendar_v1, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {

            // The host activity depends on the logged-in user type; the cast picks the MDSR
            // dashboard or the main activity so that the right one hides its navigation.
            if("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))){
                ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
            }else {
                ((MainActivity) getSFAFragmentActivity()).hideNavigation();
            }


            calendarView = view.findViewById(R.id.calendarView);

            totWorkHrsText = view.findViewById(R.id.tot_work_hrs_txt);
            avgWorkHrsText = view.findViewById(R.id.avg_work_hrs_txt);
            totPresentDayText = view.findViewById(R.id.tot_present_day_txt);
            absentDaysText = view.findViewById(R.id.absent_days_txt);
            selectedDateHrsText = view.findViewById(R.id.selected_date_hrs_txt);
            lessThanFiveHrsText = view.findViewById(R.id.less_than_five_hrs_txt);
            greaterThanFiveHrsText = view.findViewById(R.id.greater_than_five_hrs_txt);
            presentDaysLabel = view.findViewById(R.id.tot_present_days_label);
            absentDaysLabel = view.findViewById(R.id.absent_days_label);
            lessThanFiveHrsLabel = view.findViewById(R.id.less_than_five_hrs_label);
            greaterThanFiveHrsLabel = view.findViewById(R.id.greater_than_five_hrs_label);

            TextView lessthanLabelTxt = view.findViewById(R.id.lessthan_label_txt);
            TextView greaterthanLabelTxt = view.findViewById(R.id.greaterthan_label_txt);
            TextView lessthanIndicatorTxt = view.findViewById(R.id.lessthan_indicator_txt);
            TextView greaterthanIndicatorTxt = view.findViewById(R.id.greaterthan_indicator_txt);

            // The legend follows the configured threshold, so a threshold of 8 reads "<8 hrs" and
            // ">= 8 hrs", matching the strict less-than and at-or-above tests in markDayStatus.
            lessthanLabelTxt.setText(MessageFormat.format("<{0} hrs", hoursThreshold));
            greaterthanLabelTxt.setText(MessageFormat.format(">= {0} hrs", hoursThreshold));

            lessthanIndicatorTxt.setText(MessageFormat.format("<{0} hrs", hoursThreshold));
            greaterthanIndicatorTxt.setText(MessageFormat.format(">= {0} hrs", hoursThreshold));


            calendarView.setSwipeEnabled(false);  // disable swipe
            setupDayClickListener();
            // Runs after every text view above is found, because loadCalendar ends in
            // updateSummary, which writes to them.
            loadCalendar();

        } catch (Exception e) {
            // Any failure in this block is only logged, so views after the failing step stay null
            // and the calendar may be left unloaded.
            SalesHelper.getInstance().logError(TAG, "Attendance calendar: " + e.getMessage(), e);
        }
    }

    /**
     * Checks run in order and the first match wins. An empty hours value shows absent for today or
     * past days and blank for future ones. "-1" shows day off. A zero time on today's date shows
     * "00:00:00" rather than absent, since the day is still running. A zero time on any other date
     * shows absent, and anything else shows "Hrs" with the time.
     */
    private void updateSelectedDateText(SalesmanCoverage attendanceRecord) {
        String currentDate = DateUtils.getFormattedDate(System.currentTimeMillis(), "dd-MM-yyyy");

        if (attendanceRecord.getWorkingHrs().isEmpty()) {
            if (selectedDayOffset > 0) {
                selectedDateHrsText.setText(getString(R.string.absent_days));
            } else {
                selectedDateHrsText.setText("");
            }
        } else if (!attendanceRecord.getWorkingHrs().isEmpty() && "-1".equalsIgnoreCase(attendanceRecord.getWorkingHrs())) {
            selectedDateHrsText.setText(getString(R.string.day_Off));
        } else if (currentDate.equalsIgnoreCase(attendanceRecord.getCoveragedt()) && "00:00:00".equalsIgnoreCase(attendanceRecord.getTotWorkingHMS())) {
            selectedDateHrsText.setText("00:00:00");
        } else if (!attendanceRecord.getTotWorkingHMS().isEmpty() && "00:00:00".equalsIgnoreCase(attendanceRecord.getTotWorkingHMS())) {
            selectedDateHrsText.setText(getString(R.string.absent_days));
        } else {
            selectedDateHrsText.setText(MessageFormat.format("Hrs {0}", attendanceRecord.getTotWorkingHMS()));
        }
    }

    /**
     * Carries overflowing seconds into minutes and minutes into hours, then writes the zero-padded
     * total back into record i. For 1 h 50 min 70 s, the seconds give one minute and 10 s, minutes
     * become 51, and the result is "01:51:10" with working hours "1". Hours of three or more
     * digits are written unpadded.
     */
    private void setNormalizedTotal(int totalHrs, int totalMins, int totalSecs, int i) {

        // The exactly-60 case gives the same result as the division branch below; either way the
        // seconds end between 0 and 59.
        if (totalSecs == 60) {
            totalSecs = 0;
            totalMins += 1;
        } else if (totalSecs > 59) {
            totalMins += (totalSecs / 60);
            totalSecs = (totalSecs % 60);
        }

        if (totalMins == 60) {
            totalMins = 0;
            totalHrs += 1;
        } else if (totalMins > 59) {
            totalHrs += (totalMins / 60);
            totalMins = (totalMins % 60);
        }

        String totalWorkHMS = "";
        totalWorkHMS = String.valueOf(totalHrs).length() == 1 ? "0" + totalHrs : String.valueOf(totalHrs);
        totalWorkHMS = totalWorkHMS.concat(":" + (String.valueOf(totalMins).length() == 1 ? "0" + totalMins : String.valueOf(totalMins)));
        totalWorkHMS = totalWorkHMS.concat(":" + (String.valueOf(totalSecs).length() == 1 ? "0" + totalSecs : String.valueOf(totalSecs)));

        // Only the first record of a merged pair is updated; mergeDuplicateDates removes the other
        // one afterwards.
        attendanceRecords.get(i).setTotWorkingHMS(totalWorkHMS);
        // Working hours keep only whole hours, so 4:59:59 stores "4"; markDayStatus compares this
        // value with the threshold.
        attendanceRecords.get(i).setWorkingHrs(String.valueOf(totalHrs));
    }

    /**
     * Turns an "HH:mm:ss" total into milliseconds and divides by the day count. For "10:30:00"
     * over 3 days that is 37,800,000 ms / 3 = 12,600,000 ms, which DateUtils.formatDuration then
     * formats. A zero day count or a malformed total throws inside the try, and the method returns
     * an empty string.
     */
    private String calculateAverageTime(String totalTime, int totalNoOfDays) {
        String avgTime = "";
        try {
            String[] timeParts = totalTime.split(":");
            long totalWorkMillis = (long) (Integer.parseInt(timeParts[0]) * 60 * 60 * 1000) + (Integer.parseInt(timeParts[1]) * 60 * 1000) + (Integer
                    .parseInt(timeParts[2]) * 1000);
            String avgWorkingTime = DateUtils.formatDuration(totalWorkMillis / totalNoOfDays);
            avgTime = avgWorkingTime;
        } catch (Exception e) {
            SalesHelper.getInstance().logError(TAG, "calculateAverageOfTime: " + e.getMessage(), e);
        }
        return avgTime;
    }

    /**
     * Adds up the time of each record that passes the user-type filter. The day counts shown come
     * from the counters set by markDayStatus, not from this loop. The total is shown against the
     * present-day count, and the average divides it by present plus absent days.
     */
    private void updateSummary(List<SalesmanCoverage> attendanceRecords) {
        String totalWorkingTime = "";

        int totalSec = 0;
        for (int i = 0; i < attendanceRecords.size(); i++) {
            try {

                // Since && binds tighter than ||, this reads as (ISR and the time has no "-") or
                // (DSR and the time is not "-1"); any other user type adds nothing.
                if (!userType.isEmpty() && "ISR".equalsIgnoreCase(userType) && !attendanceRecords.get(i).getTotWorkingHMS().contains("-") || "DSR".equalsIgnoreCase(userType) && !attendanceRecords.get(i).getTotWorkingHMS().equalsIgnoreCase("-1")) {
                    String[] time = attendanceRecords.get(i).getTotWorkingHMS().split(":");
                    int hrs = Integer.parseInt(time[0]);
                    int min = Integer.parseInt(time[1]);
                    int sec = Integer.parseInt(time[2]);
                    // For "02:15:30" this adds 30 + 900 + 7200 = 8130 seconds.
                    totalSec += sec + (min * 60) + (hrs * 60 * 60);
                    int totalWorkHrs = Integer.parseInt(attendanceRecords.get(i).getWorkingHrs());
                    if (totalWorkHrs > 0) {
                        presentDayCount += 1;
                    }
                }
            } catch (Exception e) {
                // A parse failure is logged and the loop moves to the next record; seconds already
                // added for that record stay in the total.
                SalesHelper.getInstance().logError(TAG, "calculateHrs: " + e.getMessage(), e);
            }
        }
        // Present days are only the days colored green or yellow; pink day-off days are in neither
        // bucket.
        int totalPresentDays = lessThanFiveCount + greaterThanFiveCount;
        totalWorkingTime = DateUtils.secondsToTime(totalSec);
        totWorkHrsText.setText(MessageFormat.format("{0} / {1}", totalWorkingTime, String.format(Locale.US, "%02d", totalPresentDays)));
        totPresentDayText.setText(String.valueOf(totalPresentDays));
        setDayCountText(totalPresentDays, presentDaysLabel);

        absentDaysText.setText(String.valueOf(absentDayCount));
        setDayCountText(absentDayCount, absentDaysLabel);

        lessThanFiveHrsText.setText(String.valueOf(lessThanFiveCount));
        setDayCountText(lessThanFiveCount, lessThanFiveHrsLabel);

        greaterThanFiveHrsText.setText(String.valueOf(greaterThanFiveCount));
        setDayCountText(greaterThanFiveCount, greaterThanFiveHrsLabel);

        // Day-off days were taken out of absentDayCount without joining a bucket, so they fall out
        // of this divisor; with 10 present and 3 absent days the average is the total over 13.
        int totalNoOfDays = totalPresentDays + absentDayCount;
        String avgTime = calculateAverageTime(totalWorkingTime, totalNoOfDays);

        avgWorkHrsText.setText(MessageFormat.format("{0} {1}", avgTime, "hrs"));
    }

    private void setupDayClickListener() {
        calendarView.setOnDayClickListener(calendarDay -> {
            onDayClick(calendarDay);
        });
    }


    /**
     * Each day starts out counted as absent. Any matching record first undoes that count, then
     * picks a color in order: "-1" is pink, hours at or above the threshold are green, and any
     * other non-zero time is yellow. A record of exactly zero time keeps the day red and absent.
     */
    private EventDay markDayStatus(SimpleDateFormat dateFormat, Date todayDate, EventDay entry, Calendar mCalendar) {
        Date attendanceDate = null;
        // Each record with this date is applied, and each one that hits a branch adjusts the
        // counters again; loadCalendar merges same-date records for ISR before this runs.
        for (int i = 0; i < attendanceRecords.size(); i++) {
            try {
                attendanceDate = dateFormat.parse(attendanceRecords.get(i).getCoveragedt());
            } catch (ParseException e) {
                Log.e(TAG, "loadCalendarWithdata: " + e.getMessage(), e);
            }
            // Records with an empty hours value are passed over, so the day keeps its red marker
            // and its absent count.
            if (todayDate != null && todayDate.equals(attendanceDate) && !attendanceRecords.get(i).getWorkingHrs().isEmpty()) {
                String[] times = attendanceRecords.get(i).getTotWorkingHMS().split(":");
                if ("-1".equalsIgnoreCase(attendanceRecords.get(i).getTotWorkingHMS())) {
                    entry = new EventDay(mCalendar, R.drawable.ic_pink_circle);
                    absentDayCount -= 1;
                } else if (Integer.parseInt(attendanceRecords.get(i).getWorkingHrs()) >= hoursThreshold) {
                    entry = new EventDay(mCalendar, R.drawable.ic_green_circle);
                    absentDayCount -= 1;
                    greaterThanFiveCount += 1;
                } else if (times.length > 0 && (Integer.parseInt(times[0]) > 0 || Integer.parseInt(times[1]) > 0 || Integer.parseInt(times[2]) > 0)) {
                    entry = new EventDay(mCalendar, R.drawable.ic_yellow_circle);
                    absentDayCount -= 1;
                    lessThanFiveCount += 1;
                }
            }
        }
        return entry;
    }

    /**
     * Sums the two records' times part by part and stores the normalized sum in firstRecord. Any
     * time that contains "-", such as the "-1" day-off mark, is skipped. For "03:40:50" and
     * "02:30:20" the raw sums are 5 h 70 min 70 s, which setNormalizedTotal turns into "06:11:10".
     */
    private void mergeRecords(int firstRecord, int duplRecord) {
        String[] time = new String[]{attendanceRecords.get(firstRecord).getTotWorkingHMS(), attendanceRecords.get(duplRecord).getTotWorkingHMS()};

        int totalHrs = 0;
        int totalMins = 0;
        int totalSecs = 0;
        for (int index = 0; index < time.length; index++) {
            if (!time[index].contains("-")) {
                String[] tm = time[index].split(":");
                totalHrs += Integer.parseInt(tm[0]);
                totalMins = totalMins + Integer.parseInt(tm[1]);
                totalSecs = totalSecs + Integer.parseInt(tm[2]);
            }
        }

        setNormalizedTotal(totalHrs, totalMins, totalSecs, firstRecord);
    }

    /**
     * Reads the user type into the field used by loadCalendar and updateSummary. It then replaces
     * attendanceRecords with the list the data manager returns for the stored PREF_DISTRCODE and
     * PREF_SALESMANCODE values, the current-date millis and the user type.
     */
    private void loadAttendance() {
        String systemDate = DateUtils.getCurrentDate();

        long currentMonthDate = DateUtils.toMillis(systemDate);
        userType = prefs.getString("pref_user_type");
        attendanceRecords = dataManager.getAttendanceList(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), String.valueOf(currentMonthDate), userType);
    }

    /**
     * For ISR, the day is looked up in the month's list loaded earlier. For other user types, the
     * data manager looks it up in the calendar rows of the day start.
     */
    private void onDayClick(EventDay selectedday) {
        Calendar calendar = selectedday.getCalendar();
        String selectedDay = DateUtils.getDateFormat().format(calendar.getTime());
        long selectedDate = DateUtils.toMillis(selectedDay);
        // Converting through a string gives back the same long, so the offset is now minus the
        // selected day's millis, negative for a future day.
        selectedDayOffset = System.currentTimeMillis() - Long.parseLong(String.valueOf(selectedDate));
        userType = prefs.getString("pref_user_type");
        if (!userType.isEmpty() && "ISR".equalsIgnoreCase(userType)) {
            String formatSelectedDate = DateUtils.formatDate(Long.parseLong(String.valueOf(selectedDate)), "dd-MM-yyyy");
            // Records before the match blank the text, and the loop stops at the first record
            // whose date equals the chosen day. With no match the text ends blank; with an empty
            // list it is not touched.
            for (SalesmanCoverage attendanceRecord : attendanceRecords) {
                if (attendanceRecord.getCoveragedt().equalsIgnoreCase(formatSelectedDate)) {
                    updateSelectedDateText(attendanceRecord);
                    break;
                } else {
                    selectedDateHrsText.setText("");
                }
            }
        } else {
            // Each non-ISR tap queries the data manager for that one day instead of using the
            // month list.
            SalesmanCoverage selectedAttendanceRecord = dataManager.getAttendance(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), String.valueOf(selectedDate));
            updateSelectedDateText(selectedAttendanceRecord);
        }
    }


    private void loadCalendar() {

        // Reset here because the day loop and markDayStatus only add to and subtract from these
        // counters.
        absentDayCount = 0;
        lessThanFiveCount = 0;
        greaterThanFiveCount = 0;

        loadAttendance();
        // Merging needs same-date records to be adjacent in the loaded list, which
        // mergeDuplicateDates assumes.
        if (!userType.isEmpty() && "ISR".equalsIgnoreCase(userType)) {
            mergeDuplicateDates();
        }

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Date currentDate = calendar.getTime();
        // Today's day of the month bounds the loop, so only days up to and including today get
        // attendance colors.
        int currentDay = Integer.parseInt(new SimpleDateFormat("dd", Locale.US).format(Long.valueOf(currentDate.getTime())));

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        for (int day = 1; day < currentDay + 1; day++) {
            // Builds an unpadded string such as "5-3-<year>" for day 5 of month index 2. Calendar
            // months are zero-based, hence the +1, and the "dd-MM-yyyy" parser still reads single
            // digits.
            String date = day + "-" + (currentMonth + 1) + "-" + currentYear;
            Date todayDate = null;
            try {
                // On a parse failure todayDate stays null, and mCalendar.setTime below throws,
                // which reaches the catch in onViewCreated.
                todayDate = dateFormat.parse(date);
            } catch (ParseException e) {
                SalesHelper.getInstance().logError(TAG, "CalendarWithdata: " + e.getMessage(), e);
            }

            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(todayDate);

            // Every shown day starts red and absent; markDayStatus may swap the marker and undo
            // the absent count.
            EventDay entry = new EventDay(mCalendar, R.drawable.ic_red_circle);
            absentDayCount += 1;

            entry = markDayStatus(dateFormat, todayDate, entry, mCalendar);

            try {
                // Each call moves the view to that day. A date outside the view's allowed range
                // throws OutOfDateRangeException, which is logged, and the day is still added to
                // the events.
                calendarView.setDate(entry.getCalendar());
            } catch (com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException e) {
                SalesHelper.getInstance().logError(TAG, "loadCalendarWithdata: " + e.getMessage(), e);
            }
            calendarEvents.add(entry);
        }

        addFutureDays(attendanceRecords, calendar, currentYear, currentMonth, currentDay, dateFormat);

        // to refresh the calendar with data
        calendarView.setEvents(calendarEvents);

        Calendar minDate = Calendar.getInstance();
        // Day 0 makes the lenient Calendar roll back to the last day of the previous month, so the
        // minimum sits just before the first of this month.
        minDate.set(currentYear, currentMonth, 0);
        calendarView.setMinimumDate(minDate);


        Calendar maxDate = Calendar.getInstance();
        // The maximum is the last day of the current month, so the view is limited to this month,
        // in line with the disabled swipe.
        maxDate.set(currentYear, currentMonth, daysInMonth);
        calendarView.setMaximumDate(maxDate);

        // Must follow both loops, since the summary reads the counters they set.
        updateSummary(attendanceRecords);

    }

    /**
     * Adds a marker for each day after today up to the last day of the month: transparent by
     * default, pink when a record for that date has time "-1". These days change no counters. Any
     * exception for a day is logged, and that day gets no marker.
     */
    private void addFutureDays(List<SalesmanCoverage> attendanceRecords, Calendar calendar, int currentYear, int currentMonth, int currentDay, SimpleDateFormat dateFormat) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date todayDate = cal.getTime();
        // The number of days in the current month, for example 30 for a 30-day month.
        int noOfDays = Integer.parseInt(new SimpleDateFormat("dd", Locale.US).format(Long.valueOf(todayDate.getTime())));
        for (int day = currentDay + 1; day < noOfDays + 1; day++) {
            String date = day + "-" + (currentMonth + 1) + "-" + currentYear;
            try {
                Date todayDates = dateFormat.parse(date);
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTime(todayDates);
                EventDay entry = new EventDay(mCalendar, R.drawable.ic_trans_circle);
                for (int i = 0; i < attendanceRecords.size(); i++) {
                    Date todayDate1 = dateFormat.parse(attendanceRecords.get(i).getCoveragedt());
                    if (todayDates.equals(todayDate1) && "-1".equalsIgnoreCase(attendanceRecords.get(i).getTotWorkingHMS())) {
                        entry = new EventDay(mCalendar, R.drawable.ic_pink_circle);
                    }
                }
                calendarEvents.add(entry);
            } catch (Exception e) {
                SalesHelper.getInstance().logError(TAG, "CalendarWithdata: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Collapses runs of records with the same trimmed date, compared without case, into the first
     * record of each run. Only adjacent records are merged, so the list must already be grouped by
     * date. With dates [A, A, B], records 0 and 1 are merged and record 1 is removed. A is then
     * compared with B, the inner loop ends, and recordIdx moves to 1 (B).
     */
    private void mergeDuplicateDates() {
        int recordIdx = 0;
        int duplIdx;
        while (recordIdx < attendanceRecords.size()) {
            duplIdx = recordIdx + 1;
            while (duplIdx < attendanceRecords.size() && attendanceRecords.get(recordIdx).getCoveragedt().trim().equalsIgnoreCase(attendanceRecords.get(duplIdx).getCoveragedt().trim())) {

                mergeRecords(recordIdx, duplIdx);

                if (!attendanceRecords.isEmpty()) {
                    // After the removal the next record shifts into duplIdx, so the decrement and
                    // the increment below cancel and the same index is checked again.
                    attendanceRecords.remove(duplIdx);
                    duplIdx--;
                }

                duplIdx++;
            }
            // duplIdx now points at the first record with a different date, so the next run starts
            // there.
            recordIdx = duplIdx;
        }
    }


    /**
     * Counts above one get the plural days string, while 0 and 1 both get the day_tag string; the
     * text is set on tv and also returned.
     */
    public String setDayCountText(int count, TextView tv) {
        String text;
        text = getString(R.string.days);
        if(count > 1) {
            text = getString(R.string.days);
        }else {
            text = getString(R.string.day_tag);
        }

        tv.setText(text);
        return text;
    }

}
