/*
 * Shows one salesman's days on a calendar limited to a date window read from preferences. Each day
 * is marked with a coloured dot from its stored status, and the user can pick a day to see a
 * two-row target-versus-achievement list. The salesman summary arrives as a parcelable argument in
 * onCreate; onCreateView fills the header from it and defaults the selected day to today.
 * onViewCreated then loads the records, sets the window, draws the events and attaches click and
 * page listeners. Page changes and onResume refresh the month title and the month dots, while
 * invoices and selectedDate are the state these steps share.
 */
package unnamed;

import com.applandeo.materialcalendarview.EventDay;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.lantalio.productsfa.models.CalendarEntry;
import com.lantalio.productsfa.models.SalesDaysSummary;
import com.lantalio.productsfa.support.SalesHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SalesmanRedTabFragment extends BaseFragment {

    private PreferenceManager preferences;
    private ProductDbHelper dataRepository;

    /**
     * Bounds of the selectable window, assigned in setupCalendar; the start is moved four days
     * earlier than the stored preference.
     */
    private Calendar startDate;
    private Calendar endDate;
    private SalesDaysSummary salesman;
    private RecyclerView redRecyclerView;
    private LinearLayout redLayout,dotsContainer;
    private TextView selectedDateText, bottomDateText, emptyText;
    /**
     * This salesman's records, replaced as a whole in setupCalendar and empty until then.
     */
    private List<SalesmanStats> invoices = new ArrayList<>();
    /**
     * Selected day as dateFormat text; matching records by this string compares calendar days and
     * ignores the time of day.
     */
    private String selectedDate;
    private CalendarView calendarView;
    /**
     * Shared by initViews, onDayClicked and showInvoicesForSelectedDate, so all three produce and
     * compare the same text form.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

    /**
     * Draws one dot per calendar month in the window and colours the dot whose month number equals
     * that of the page currently shown, ignoring the year. When the window covers a single month,
     * the container is hidden instead.
     */
    private void updateDots() {

        List<Integer> months = getMonthsBetween(startDate, endDate);
        int months_size = months.size();
        if (months_size > 1) {
            TextView[] dots = new TextView[months_size];
            // Earlier dots are cleared first because this runs on every page change and on every
            // resume.
            dotsContainer.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getContext());
                dots[i].setText(SalesHelper.fromHtmlText("&#8226;"));
                dots[i].setTypeface(Typeface.DEFAULT_BOLD);
                dots[i].setTextSize(22);
                dots[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.color_creambg1));
                dotsContainer.addView(dots[i]);
            }
            SimpleDateFormat dateMonthFormatter = new SimpleDateFormat("MM",Locale.US);
            String monthString = dateMonthFormatter.format(calendarView.getCurrentPageDate().getTime());
            // "MM" yields two-digit text such as "03", which parses to 3 and so matches the
            // 1-based numbers from getMonthsBetween.
            int monthInt = Integer.parseInt(monthString);
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i) == monthInt) {
                    dots[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.color_pink));
                }
            }
        } else {
            dotsContainer.setVisibility(View.GONE);
        }
    }

    private static final String TAG = SalesmanRedTabFragment.class.getSimpleName();
    /**
     * Builds one calendar event per day of the window, grey by default. A record on that day with
     * status G, R or Y (any case) switches the dot to grey, red or yellow. When several records
     * share a day, the last matching one in the list decides, and other statuses leave the earlier
     * choice. A failure on a day is logged, that day gets no event, and the loop goes on.
     */
    private void loadCalendarEvents() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy",Locale.US);
        // Both bounds are turned into dd/MM/yyyy text, and getDatesBetween parses them back, which
        // drops the time of day so every generated day starts at midnight.
        List<Date> dateList = getDatesBetween(simpleDateFormat.format(startDate.getTime()),
                simpleDateFormat.format(endDate.getTime()));

        List<EventDay> events = new ArrayList<>();
        EventDay event;
        for (int i = 0; i < dateList.size(); i++) {
            try {
                Calendar calendar = Calendar.getInstance();
                // Round-tripping through the same pattern gives a midnight Calendar for the event
                // and the text used to compare with each record's day.
                String temp = simpleDateFormat.format(dateList.get(i));
                calendar.setTime(simpleDateFormat.parse(temp));
                event = new EventDay(calendar, R.drawable.ic_gray_circle);

                for (int d = 0; d < invoices.size(); d++) {
                    SalesmanStats invoice = invoices.get(d);
                    // The record's timestamp is formatted with the same pattern, so the match is
                    // by calendar day alone.
                    String date = simpleDateFormat.format(invoice.getInvoiceDate());
                    if (date != null && date.equals(temp)) {
                        // If a status is null, the exception is caught below, logged, and that day
                        // is left without an event.
                        if (invoice.getDsrStatus().equalsIgnoreCase("G")) {
                            event = new EventDay(calendar, R.drawable.ic_gray_circle);
                        } else if (invoice.getDsrStatus().equalsIgnoreCase("R")) {
                            event = new EventDay(calendar, R.drawable.ic_red_circle);
                        } else if (invoice.getDsrStatus().equalsIgnoreCase("Y")) {
                            event = new EventDay(calendar, R.drawable.ic_yellow_circle);

                        }
                    }
                }
                events.add(event);

            } catch (Exception e) {
                SalesHelper.getInstance().logDebug(TAG,
                        "loadCalendarData: exception- " + e.getMessage());
            }
        }
        calendarView.setEvents(events);
    }

    /**
     * Collects the records whose formatted date equals selectedDate and shows them through
     * TargetSummaryAdapter, or shows the empty text when none match. It is called from
     * setupCalendar and on each accepted day click, and needs invoices and selectedDate set
     * beforehand.
     */
    private void showInvoicesForSelectedDate() {

        List<SalesmanStats> dates = new ArrayList<>();
        for (int i = 0; i < invoices.size(); i++) {
            Long date = invoices.get(i).getInvoiceDate();
            // The Long timestamp is passed to format as a Number.
            String format = dateFormat.format(date);
            if (selectedDate.equalsIgnoreCase(format)) {
                dates.add(invoices.get(i));
            }
        }

        if (!dates.isEmpty()) {
            redLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            redRecyclerView.setAdapter(new TargetSummaryAdapter(dates));
        }else{
            redLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns every day from start to end inclusive, one midnight Date per day; if start is after
     * end the list is empty. A parse failure is only logged.
     */
    private List<Date> getDatesBetween(String startDateString, String endDateString) {

        final List<Date> datesInRange = new ArrayList<>();

        // Input String items must be in this format
        final DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

        Date startDate = null, endDate = null;

        try {
            startDate = formatter.parse(startDateString);
            endDate = formatter.parse(endDateString);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getDatesBetween: ", e);
        }

        final Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);

        final Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate);

        // Using !after keeps the end day itself: from the 1st to the 3rd of a month, this adds the
        // 1st, 2nd and 3rd.
        while (!startCal.after(endCal)) {
            datesInRange.add(startCal.getTime());
            startCal.add(Calendar.DATE, 1);
        }

        return datesInRange;
    }

    /**
     * Lists 1-based month numbers from the start's month through the end's month. The end is moved
     * to the last day of its month, so the loop, which stops once start is no longer before end,
     * still includes that month. Example: a start on the 28th of month 1 and an end on the 2nd of
     * month 3 give 1, 2, 3.
     */
    private List<Integer> getMonthsBetween(Calendar startDate, Calendar endDate) {

        final List<Integer> monthsList = new ArrayList<>();

        final Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate.getTime());

        final Calendar endCal = Calendar.getInstance();
        endCal.setTime(endDate.getTime());
        // The month length comes from endDate itself, e.g. 30 for a 30-day month.
        endCal.set(Calendar.DAY_OF_MONTH, endDate.getActualMaximum(Calendar.DAY_OF_MONTH));

        while (startCal.before(endCal)) {
            monthsList.add(startCal.get(Calendar.MONTH) + 1);
            startCal.add(Calendar.MONTH, 1);
        }

        return monthsList;
    }
    public SalesmanRedTabFragment() {
    }

    /**
     * Binds the views and fills the header from salesman, so the "Salesman" argument must already
     * be read in onCreate.
     */
    private void initViews(View rootView){

        TextView currentPwTxt = (TextView) rootView.findViewById(R.id.distributor_header_tv);
        TextView salesNameTxt = (TextView) rootView.findViewById(R.id.salesman_name_tv);
        TextView redDays = (TextView) rootView.findViewById(R.id.red_days_tv);
        TextView totalDays = (TextView) rootView.findViewById(R.id.total_days_tv);

        selectedDateText = (TextView) rootView.findViewById(R.id.selected_date_tv);
        redRecyclerView = (RecyclerView) rootView.findViewById(R.id.red_recyclerview);
        bottomDateText = (TextView) rootView.findViewById(R.id.bottom_date_tv);
        emptyText = (TextView) rootView.findViewById(R.id.red_tab_empty_txt);
        redLayout = (LinearLayout) rootView.findViewById(R.id.red_layout);
        dotsContainer = (LinearLayout) rootView.findViewById(R.id.ll_dots);
        calendarView = (CalendarView) rootView.findViewById(R.id.salesman_calendarView);
        calendarView.setHeaderVisibility(View.GONE);
        currentPwTxt.setText(salesman.getDistrName());
        salesNameTxt.setText(salesman.getDistrSalesmanName());
        redDays.setText(String.valueOf(salesman.getRedDays()));
        totalDays.setText(String.valueOf(salesman.getWorkingDays()));

        // The selected day starts as today, so the first list shown holds today's records.
        selectedDate = dateFormat.format(Calendar.getInstance().getTime());
        bottomDateText.setText(selectedDate);

    }

    /**
     * For a click inside the window, this stores the day, moves the calendar to it, updates the
     * bottom label and the list, then refreshes the title and dots. Clicks outside the window are
     * ignored.
     */
    private void onDayClicked(EventDay dayPicker){
        Calendar calendarModel = dayPicker.getCalendar();


        // && binds tighter than ||. A day counts when it equals startDate, or lies strictly after
        // it and no later than endDate.
        if (calendarModel.getTime().equals(startDate.getTime()) ||
                calendarModel.getTime().after(startDate.getTime()) &&
                        !calendarModel.getTime().after(endDate.getTime())) {

            selectedDate = dateFormat.format(calendarModel.getTime());

            try {
                // An OutOfDateRangeException is only logged; the label, list and title still
                // update after it.
                calendarView.setDate(calendarModel);
            } catch (OutOfDateRangeException e) {
                SalesHelper.getInstance().logException(TAG, "loadCalendarData: ", e);
            }
            bottomDateText.setText(selectedDate);
            showInvoicesForSelectedDate();
            updateMonthTitle();
        }
    }

    /**
     * This needs initViews and onCreate to have run, since it uses calendarView, salesman,
     * preferences and dataRepository. It loads the records by distributor code, then sets the
     * window from the yyyy-MM-dd start and end preferences. A missing or empty preference leaves
     * that bound at the current moment. Events are drawn only after both bounds exist, because
     * loadCalendarEvents walks from startDate to endDate.
     */
    private void setupCalendar(){
        String salesDays = salesman.getDistrCode();
        invoices = dataRepository.loadReturnRecords(salesDays);
                // This runs before the bounds are assigned, because it reads only invoices and
                // selectedDate.
                showInvoicesForSelectedDate();

        startDate = Calendar.getInstance();
        endDate = Calendar.getInstance();

        String startingDate = preferences.getString("pref_jc_start_date");

        if (startingDate != null && !startingDate.isEmpty()) {
            Date date = DateUtils.parseDate(startingDate, "yyyy-MM-dd");
            startDate.setTime(date);
            // Widens the window by four days, e.g. a stored start on the 10th allows picking the
            // 6th.
            startDate.add(Calendar.DAY_OF_MONTH, -4);
        }

        String endingDate = preferences.getString("pref_jc_end_date");

        if (endingDate != null && !endingDate.isEmpty()) {
            Date date = DateUtils.parseDate(endingDate, "yyyy-MM-dd");
            endDate.setTime(date);
        }


        calendarView.setMinimumDate(startDate);
        calendarView.setMaximumDate(endDate);
        loadCalendarEvents();

        calendarView.setOnDayClickListener(this::onDayClicked);

        // Both page listeners refresh only the title and dots; the events already cover the whole
        // window and are not rebuilt.
        calendarView.setOnForwardPageChangeListener(this::updateMonthTitle);

        calendarView.setOnPreviousPageChangeListener(this::updateMonthTitle);
    }

    /**
     * Shows the current page as full month name plus four-digit year, then redraws the dots for
     * that page.
     */
    private void updateMonthTitle(){

        SimpleDateFormat dateMonthFormatter = new SimpleDateFormat("MMMM",Locale.US);
        SimpleDateFormat dateYearFormatter = new SimpleDateFormat("yyyy",Locale.US);
        String monthString = dateMonthFormatter.format(calendarView.getCurrentPageDate().getTime());
        String yearString = dateYearFormatter.format(calendarView.getCurrentPageDate().getTime());

        selectedDateText.setText(String.format("%s %s", monthString, yearString));
        updateDots();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        preferences = PreferenceManager.getInstance();
        dataRepository = ProductDbHelper.getInstance(getActivity());

        // The salesman summary arrives under the "Salesman" key; initViews and setupCalendar read
        // it with no null check.
        if (getArguments() != null)
            salesman = SalesHelper.getParcelableCompat(getArguments(), "Salesman", SalesDaysSummary.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_salesman_red_tab, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first display and on every return to the fragment, so the title and dots
        // follow the page the calendar is showing.
        updateMonthTitle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup happens here, after onCreateView, because it needs the views that initViews bound.
        setupCalendar();

    }

    /**
     * Shows exactly two rows, TLSD and bill cuts, and both rows are read from the first record of
     * the list; any further records are not displayed.
     */
    public class TargetSummaryAdapter extends RecyclerView.Adapter<TargetSummaryAdapter.SummaryViewHolder> {

        private final List<SalesmanStats> summaries;

        public TargetSummaryAdapter(List<SalesmanStats> summaries) {
            this.summaries = summaries;
        }

        @Override
        public void onBindViewHolder(SummaryViewHolder holder, int position) {

          if(position == 0){
              holder.nameText.setText(getResources().getString(R.string.tlsd));
              holder.targetText.setText(String.valueOf(summaries.get(0).getTlsdTarget()));
              holder.achievementText.setText(String.valueOf(summaries.get(0).getAchTLSD()));
          }
            if(position == 1){
                holder.nameText.setText(getResources().getString(R.string.bill_cuts));
                holder.targetText.setText(String.valueOf(summaries.get(0).getBillCutTarget()));
                holder.achievementText.setText(String.valueOf(summaries.get(0).getAchBillCut()));
            }

        }

        @Override
        public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.custom_red_layout, parent, false);
            return new SummaryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The count is fixed; the list given by showInvoicesForSelectedDate is never empty, so
            // get(0) in the bind step has an element.
            return 2;
        }

        class SummaryViewHolder extends RecyclerView.ViewHolder {

            private TextView nameText, targetText, achievementText;

            private SummaryViewHolder(View itemView) {
                super(itemView);

                nameText = (TextView) itemView.findViewById(R.id.name_txt);
                targetText = (TextView) itemView.findViewById(R.id.target_txt);
                achievementText = (TextView) itemView.findViewById(R.id.achievement_txt);
            }
        }
    }
}
