/*
 * Shows one salesman's star badges on a month calendar that covers the last three months plus the
 * current one. Below it, a list switches between per-process KPI star totals and a leader board
 * ranked by edge rank. onCreate reads the distributor, salesman and company codes and the database
 * helper. onCreateView binds views and sets the calendar range, and onViewCreated marks badge
 * days. onResume and every page turn call refreshMonth. The KPI list is rebuilt from freshly
 * loaded sales records for either one tapped day or the visible month. A shared dd/MM/yyyy format
 * is the key for matching record dates against days and months.
 */
package unnamed;

import com.applandeo.materialcalendarview.EventDay;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.applandeo.materialcalendarview.CalendarDay;
import com.applandeo.materialcalendarview.CalendarView;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class EdgeBadgesFragment extends BaseFragment {
    private static final String TAG =  EdgeBadgesFragment.class.getSimpleName();
    private RecyclerView salesmanList;
    private LinearLayout dotsLayout;
    private TextView monthYearTextView;
    private TextView totalStarsTextView;
    private TextView kpiHeadTextView;
    /**
     * Prefix for the KPI header text; it is followed by a dd/MM/yyyy day or an MM/yyyy month.
     */
    private String kpiLabel;
    /**
     * First day of the month three months back; bounds both the calendar and the page dots.
     */
    private Calendar minDate;
    /**
     * Last day of the current month; the calendar's upper bound.
     */
    private Calendar maxDate;
    private CalendarView calendarView;
    private ProductDbHelper dataManager;
    /**
     * Record dates arrive as epoch-millisecond strings and are compared as text in this day-level
     * format, so two times on the same local day match.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    /**
     * Read once in onCreate from saved preferences; the database queries in this class use them.
     */
    private String distrCode, salesmanCode, cmpCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment's onCreateOptionsMenu gets called.
        setHasOptionsMenu(true);
        kpiLabel = getResources().getString(R.string.kpi_lable);
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        dataManager = ProductDbHelper.getInstance(getActivity());
        distrCode=preferenceManager.getString("PREF_DISTRCODE");
        salesmanCode=preferenceManager.getString("PREF_SALESMANCODE");
        cmpCode=preferenceManager.getString("PREF_CMP_CODE");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps items added elsewhere from stacking with the inflated main menu, in
        // which the login item is then hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edge_badges_fragment, container, false);
        // bindViews must run here, before onViewCreated, because decorateCalendar there uses
        // calendarView and totalStarsTextView.
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment returns to the foreground, so the header, dots and KPI list
        // follow the page the calendar shows.
        refreshMonth();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getSFAFragmentActivity()).onFragmentViewCreated();
        // Runs once per created view; badge marks are not redone on page turns.
        decorateCalendar();
    }

    /**
     * Marks each day that has a badge record with the badge icon, highlights those days, routes
     * day taps to the KPI filter and shows the total stars from the sales target record.
     */
    private void decorateCalendar() {
        List<BadgeStatus> badgeStatuses = dataManager.loadSalesRecords(distrCode, salesmanCode);
        final EdgeStarRecord salesTarget = dataManager.loadSalesTarget(cmpCode, salesmanCode);

        List<EventDay> eventCalendarEntries = new ArrayList<>();
        List<CalendarDay> badgeDays = new ArrayList<>();
        List<Calendar> calendars = new ArrayList<>();

        // Records with an empty date are skipped. A date that fails to parse throws, the catch
        // logs it, and only that record is dropped.
        for (int i = 0; i < badgeStatuses.size(); i++) {
            try {
                Calendar calendar = Calendar.getInstance();
                if (!badgeStatuses.get(i).getBadgeDate().isEmpty()) {
                    // Epoch millis are formatted as dd/MM/yyyy and parsed back, so the calendar
                    // gets midnight of that local day; for example, a time late on day 15 becomes
                    // day 15 at 00:00.
                    String date = dateFormat.format(new Date(Long.parseLong(badgeStatuses.get(i).getBadgeDate())));
                    calendar.setTime(dateFormat.parse(date));
                    calendars.add(calendar);
                    eventCalendarEntries.add(new EventDay(calendar, R.drawable.edge_rank_icon));
                    // A badge day shows its label in the star colour when selected, and also
                    // unselected when it is the selected (first: today's) date.
                    CalendarDay badgeDay = new CalendarDay(calendar);
                    badgeDay.setImageResource(R.drawable.edge_rank_icon);
                    badgeDay.setSelectedLabelColor(R.color.star_color);
                    // Compared as dd/MM/yyyy text so the time of day of the selected date does not
                    // matter.
                    if (dateFormat.format(calendar.getTime()).equals(dateFormat.format(calendarView.getFirstSelectedDate().getTime()))) {
                        badgeDay.setLabelColor(R.color.star_color);
                    }
                    badgeDays.add(badgeDay);
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose(TAG, "addBadgesToCalendar exp : " + e);
            }
        }
        // calendars and badgeDays hold the same days in the same order; one drives highlighting,
        // the other the icons and label colours.
        calendarView.setHighlightedDays(calendars);
        calendarView.setCalendarDays(badgeDays);
        // Every tapped day, badge or not, narrows the KPI list to that date.
        calendarView.setOnDayClickListener(dayClickedData -> EdgeBadgesFragment.this.onDayClicked(eventCalendarEntries, dayClickedData));
        totalStarsTextView.setText(getSFAFragmentActivity().getResources().getString(R.string.total_stars_earned) + ": " + salesTarget.getTotalBadgeEarned());
    }

    /**
     * Finds the views, sets the calendar range and page listeners, and wires the two tab buttons;
     * the KPI header starts visible and the leader board header hidden.
     */
    private void bindViews(View view) {
        calendarView = view.findViewById(R.id.edge_calendar_view);
        monthYearTextView = view.findViewById(R.id.month_year_tv);
        salesmanList = view.findViewById(R.id.recyler_salesman_edge_rank);
        dotsLayout = view.findViewById(R.id.ll_dots);
        TextView kpi_button = view.findViewById(R.id.edge_kpi);
        TextView leader_board_button = view.findViewById(R.id.edge_leader_board);
        LinearLayout kpi_header = view.findViewById(R.id.edge_kpi_header);
        LinearLayout leader_borad_header = view.findViewById(R.id.edge_leader_board_header);
        totalStarsTextView = view.findViewById(R.id.total_stars_earned_tv);
        kpiHeadTextView = view.findViewById(R.id.kpi_head) ;

        salesmanList.setLayoutManager(new LinearLayoutManager(getContext()));
        salesmanList.setHasFixedSize(true);
        calendarView.setHeaderVisibility(View.GONE);
        leader_borad_header.setVisibility(View.GONE);
        kpi_header.setVisibility(View.VISIBLE);
        minDate = Calendar.getInstance();
        // For example, a device date in month 6 gives day 1 of month 3 after the next line.
        minDate.add(Calendar.MONTH, -3);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        String minDateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(minDate.getTime());
        Date firstDate = DateUtils.parseDate(minDateString, "yyyy-MM-dd");
        minDate.setTime(firstDate);
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 0);
        // getActualMaximum gives the month's real length, for example 30 for month 6 or 28 or 29
        // for month 2.
        maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendarView.setMinimumDate(minDate);
        calendarView.setMaximumDate(maxDate);
        // Both page directions go through refreshMonth, which reads the page the calendar now
        // shows.
        calendarView.setOnForwardPageChangeListener(() -> EdgeBadgesFragment.this.refreshMonth());
        calendarView.setOnPreviousPageChangeListener(() -> EdgeBadgesFragment.this.refreshMonth());
        // The tab views are locals captured by these lambdas; showKpi and showLeaderBoard get them
        // only this way.
        kpi_button.setOnClickListener(v -> EdgeBadgesFragment.this.showKpi(leader_borad_header, kpi_header, kpi_button, leader_board_button, v));
        leader_board_button.setOnClickListener(v -> EdgeBadgesFragment.this.showLeaderBoard(kpi_header, leader_borad_header, kpi_button, leader_board_button, v));
    }

    /**
     * Sets the "Month, yyyy" header from the calendar page, redraws the dots and rebuilds the KPI
     * list for the whole visible month. The list adapter is replaced with the KPI list whichever
     * tab header is showing.
     */
    private void refreshMonth() {
        SimpleDateFormat simpleMonthDateFormat = new SimpleDateFormat("MMMM", Locale.US);
        SimpleDateFormat simpleYearDateFormat = new SimpleDateFormat("yyyy", Locale.US);
        String month = simpleMonthDateFormat.format(calendarView.getCurrentPageDate().getTime());
        String year = simpleYearDateFormat.format(calendarView.getCurrentPageDate().getTime());
        monthYearTextView.setText(String.format("%s, %s", month, year));
        updateDots();
        updateKpiList("");
    }

    /**
     * Filters the KPI list to the clicked day. The badge days' calendar entries show the selection
     * in the star colour; other days keep the layout's black selection label.
     */
    private void onDayClicked(List<EventDay> eventCalendarEntries, EventDay dayClickedData) {
        String dateString = dateFormat.format(dayClickedData.getCalendar().getTime());
        updateKpiList(dateString);
    }

    /**
     * Draws one dot per month in the allowed range: cream by default, pink for the month on
     * screen.
     */
    private void updateDots() {
        List<Integer> months = getMonthsBetween(minDate, maxDate);
        int counter = months.size();
        // The range set in bindViews spans four months (three past months plus the current one),
        // so dots are drawn; with one month or fewer the row is hidden instead.
        if (counter > 1) {
            TextView[] dots = new TextView[counter];
            // Old dots are removed first because this runs on every page turn and resume.
            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getContext());
                dots[i].setText(SalesHelper.fromHtmlText("&#8226;"));
                dots[i].setTypeface(Typeface.DEFAULT_BOLD);
                dots[i].setTextSize(22);
                dots[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.color_creambg1));
                dotsLayout.addView(dots[i]);
            }
            SimpleDateFormat getMonth = new SimpleDateFormat("MM", Locale.US);
            // Compared by month number 1 to 12 only. This suffices because the range spans four
            // consecutive months, which never repeat a month number.
            int currentMonth = Integer.parseInt(getMonth.format(calendarView.getCurrentPageDate().getTime()));
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i) == currentMonth)
                    dots[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.color_pink));
            }
        } else {
            dotsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lists month numbers 1 to 12 from begin's month through end's month by stepping a copy of
     * begin one month at a time, so the caller's calendars are untouched. For example, begin on
     * day 1 of month 3 and end in month 6 gives 3, 4, 5, 6.
     */
    private List<Integer> getMonthsBetween(Calendar begin, Calendar end) {
        List<Integer> monthsList = new ArrayList<>();
        Calendar beginDate = Calendar.getInstance();
        beginDate.setTime(begin.getTime());
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(end.getTime());
        // Moving the end to its month's last day keeps the last month counted even when begin's
        // day of month is later than end's; for example, stepping on day 20 would otherwise miss
        // an end on day 10.
        endDate.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Stops once the stepped date is no longer before endDate; across a year boundary the
        // numbers wrap from 12 back to 1.
        while (beginDate.before(endDate)) {
            int month = beginDate.get(Calendar.MONTH) + 1;
            monthsList.add(month);
            beginDate.add(Calendar.MONTH, 1);
        }
        return monthsList;
    }

    /**
     * Shows the KPI header and reloads the KPI list for the whole visible month, dropping any day
     * filter. It then marks the KPI button active by swapping the two button colours.
     */
    private void showKpi(LinearLayout leader_borad_header, LinearLayout kpi_header, TextView kpi_button, TextView leader_board_button, View view) {
        leader_borad_header.setVisibility(View.GONE);
        kpi_header.setVisibility(View.VISIBLE);
        updateKpiList("");
        kpi_button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.login_button_color));
        leader_board_button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_primary));
    }

    /**
     * Mirror of showKpi: shows the leader board header and ranking and gives the leader board
     * button the active colour.
     */
    private void showLeaderBoard(LinearLayout kpi_header, LinearLayout leader_borad_header, TextView kpi_button, TextView leader_board_button, View view) {
        kpi_header.setVisibility(View.GONE);
        leader_borad_header.setVisibility(View.VISIBLE);
        showSalesmanRank();
        kpi_button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_primary));
        leader_board_button.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.login_button_color));
    }

    /**
     * date is either empty for the visible month or a dd/MM/yyyy day from a tap; records are
     * reloaded from the database on every call.
     */
    private void updateKpiList(String date) {
        List<KpiModel> kpilist = new ArrayList<>();
        List<BadgeStatus> badgeStatuses = dataManager.loadSalesRecords(distrCode, salesmanCode);
        buildKpiList(kpilist, date, badgeStatuses);
        KpiAdapter kpiAdapter = new KpiAdapter(getSFAFragmentActivity(), kpilist);
        salesmanList.setAdapter(kpiAdapter);
    }

    /**
     * Loads the distributor's records, sorts them by ascending edge rank and puts this salesman's
     * row first.
     */
    private void showSalesmanRank() {
        List<BadgeRecord> cvlist = dataManager.loadCategoryTree(distrCode);
        Collections.sort(cvlist, (cv1, cv2) -> EdgeBadgesFragment.compareEdgeRank(cv1,cv2));

        // Move the current salesman to the top of the leader board
        for (int i = 0; i < cvlist.size(); i++) {
            // After a move, earlier rows shift down by one while later rows keep their index, so
            // the loop still visits each remaining row once. If several rows match, the last match
            // ends up first.
            if (cvlist.get(i).getDistrSalesmanCode().equals(salesmanCode)) {
                BadgeRecord myCV = cvlist.get(i);
                cvlist.remove(myCV);
                cvlist.add(0, myCV);
            }
        }
        EdgeRankAdapter edgeRankAdapter = new EdgeRankAdapter(getSFAFragmentActivity(), cvlist);
        salesmanList.setAdapter(edgeRankAdapter);
    }

    /**
     * Ascending order: for ranks 3 and 1 this returns 2, so rank 1 sorts ahead.
     */
    private static int compareEdgeRank(BadgeRecord cv1, BadgeRecord cv2) {
        return cv1.getEdgeRank() - cv2.getEdgeRank();
    }

    /**
     * Groups records by process name. The first record of each process is stored in the map, and
     * later records of that process change the stored record through accumulateBadgeStars. One
     * KpiModel per process is then added in HashMap key order, not record order.
     */
    private void buildKpiList(List<KpiModel> kpiList, String kpiDate, List<BadgeStatus> badgeStatuses) {
        List<BadgeStatus> tempBadgeStatuses = new ArrayList<>();
        // Only the list is copied; the BadgeStatus objects are the same, so star counts changed
        // below change the loaded records themselves.
        tempBadgeStatuses.addAll(badgeStatuses);
        HashMap<String, BadgeStatus> badgesByProcess = new HashMap<>();
        // The header keeps this plain KPI string only if no record has a date; otherwise the last
        // dated record sets it to the label plus the day or month.
        String kpiHeadText = getResources().getString(R.string.kpi);
        for (BadgeStatus badgeStatus : tempBadgeStatuses) {
            if(badgesByProcess.containsKey(badgeStatus.getProcessName())){
                BadgeStatus val = badgesByProcess.get(badgeStatus.getProcessName());
                kpiHeadText = accumulateBadgeStars(badgeStatus, kpiDate, val, badgesByProcess, kpiHeadText);
            }else{
                kpiHeadText = updateBadgeStars(badgeStatus, kpiDate, kpiHeadText);
                badgesByProcess.put(badgeStatus.getProcessName(), badgeStatus);
            }
        }

        Set<String> keys  = badgesByProcess.keySet();
        for(String key : keys){
            KpiModel kpiItem = new KpiModel();
            kpiItem.setKpiName(badgesByProcess.get(key).getProcessName());
            kpiItem.setNoOfStars(badgesByProcess.get(key).getNoOfStars());
            kpiList.add(kpiItem);
        }
        kpiHeadTextView.setText(kpiHeadText);
    }

    /**
     * val is the first record stored for this process. In day mode, a record on the tapped day
     * replaces val's stars instead of adding, so the last matching record wins. In month mode,
     * records in the visible month add to val; for example, records of 2, 3 and 1 stars give 2,
     * then 5, then 6. Records without a date change nothing.
     */
    private String accumulateBadgeStars(BadgeStatus badgeStatus, String kpiDate, BadgeStatus val, HashMap<String, BadgeStatus> badgesByProcess, String kpiHeadText) {
        if (badgeStatus.getBadgeDate() != null && !badgeStatus.getBadgeDate().isEmpty()) {
            String date = dateFormat.format(new Date(Long.parseLong(badgeStatus.getBadgeDate())));
            if (!kpiDate.trim().isEmpty()) {
                if (kpiDate.equalsIgnoreCase(date)) {
                    val.setNoOfStars(badgeStatus.getNoOfStars());
                    badgesByProcess.put(badgeStatus.getProcessName(), val);
                }
                kpiHeadText = kpiLabel + kpiDate;
            } else {
                // In dd/MM/yyyy text, everything after the first slash is MM/yyyy, for example
                // 15/06/yyyy gives 06/yyyy. That value matches the page's MM/yyyy built below.
                String kpiDateMonth = date.substring(date.indexOf("/") + 1);
                SimpleDateFormat getMonth = new SimpleDateFormat("MM", Locale.US);
                SimpleDateFormat getYear = new SimpleDateFormat("yyyy", Locale.US);
                String getMonthYear = getMonth.format(calendarView.getCurrentPageDate().getTime()) +"/"+ getYear.format(calendarView.getCurrentPageDate().getTime()) ;
                if(kpiDateMonth.equalsIgnoreCase(getMonthYear)){
                    val.setNoOfStars(val.getNoOfStars()+badgeStatus.getNoOfStars());
                    badgesByProcess.put(badgeStatus.getProcessName(), val);
                }
                kpiHeadText = kpiLabel + getMonthYear;
            }
        }
        return kpiHeadText;
    }

    /**
     * Day mode: the first record of a process keeps its stars if it falls on the chosen day,
     * otherwise its count is zeroed. Month mode: its count is zeroed unless it falls in the
     * visible month.
     */
    private String updateBadgeStars(BadgeStatus badgeStatus, String kpiDate, String kpiHeadText) {
        // A record without a date keeps its stars and leaves the header text as passed in.
        if (badgeStatus.getBadgeDate() != null && !badgeStatus.getBadgeDate().isEmpty()) {
            String date = dateFormat.format(new Date(Long.parseLong(badgeStatus.getBadgeDate())));
            if(!kpiDate.trim().isEmpty()) {
                if(kpiDate.equalsIgnoreCase(date)){
                    badgeStatus.setNoOfStars(badgeStatus.getNoOfStars());
                }else{
                    badgeStatus.setNoOfStars(0);
                }
                kpiHeadText = kpiLabel + kpiDate;
            } else {
                String kpiDateMonth = date.substring(date.indexOf("/") + 1);
                // Same MM/yyyy value as in accumulateBadgeStars, built here with a single pattern.
                String getMonthYear = new SimpleDateFormat("MM/yyyy", Locale.US).format(calendarView.getCurrentPageDate().getTime());
                if(!kpiDateMonth.equalsIgnoreCase(getMonthYear)){
                    badgeStatus.setNoOfStars(0);
                }
                kpiHeadText = kpiLabel + getMonthYear;
            }
        }
        return kpiHeadText;
    }

}
