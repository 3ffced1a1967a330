/*
 * Builds the two-level list of a salesman's statistics, with one group per header label and one
 * child per group that shows yesterday's figure, a list of the seven days before yesterday, and an
 * in-period (ITD) total for that label. The constructor installs a data source that sends group
 * and child requests to createGroupView and createChildView. For each child, createChildView
 * resets the shared accumulator fields, calls accumulateTotals to sum the items whose invoice day
 * falls between the JC start and end dates read from preferences, and then walks the eight-day
 * window. In that walk, bindValues fills the yesterday views and DayStat rows feed a
 * Last7DaysAdapter. The header label picks the branch in every switch, so headers must hold
 * exactly the case strings used there.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The data source set in the constructor supplies the group and child counts and views for the
 * parent adapter. These methods return a view for the position they are given, so none of them
 * keeps state about which group was drawn last, apart from the accumulator fields below.
 */
public class JcStatsAdapter extends DelegatingExpandableAdapter {

    private PreferenceManager prefs;
    private static final String TAG = JcStatsAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private List<String> headers;
    private List<SalesmanStats> items;
    private Context context;
    /**
     * Key used to match days. A window day and an item's invoice date both pass through this
     * format, so two times on the same calendar day compare equal as dd/MM/yyyy strings.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Pattern for the JC range check. The preference values in jcStartDate and jcEndDate are
     * parsed with it, so they must be stored in this form.
     */
    private String isoDatePattern = "yyyy-MM-dd";
    /**
     * This and the next four accumulators are written by accumulateTotals and read by the ITD
     * switch. All groups share them, which is why createChildView sets them back to zero before it
     * sums.
     */
    private double valueAchieved = 0;
    private int ecoJtd = 0;
    private int billCutAchieved = 0;
    private int tlsdAchieved = 0;
    private int timeSpentSeconds = 0;
    /**
     * Read once in the constructor, so a later change to the preference is seen only by a new
     * adapter.
     */
    private String jcStartDate;
    private String jcEndDate;
    /**
     * Multiplier that turns the daily target of the first item into the ITD target, for example a
     * daily ECO target of 5 with dayDiff 12 gives 60.
     */
    private int dayDiff;
    private String hoursLabel;

    /**
     * headers and items are stored as given, not copied. The Value, ECO, Bill Cuts and TLSD
     * branches read items.get(0), so items needs at least one element when any of those headers is
     * present.
     */
    public JcStatsAdapter(Context context, List<String> headers, List<SalesmanStats> items, int jcDayDiff) {
        this.context = context;
        this.headers = headers;
        this.items = items;
        prefs = PreferenceManager.getInstance();
        jcStartDate = prefs.getString("pref_jc_start_date");
        jcEndDate = prefs.getString("pref_jc_end_date");
        this.dayDiff = jcDayDiff;
        hoursLabel = context.getString(R.string.hours_label);
        SalesHelper.getInstance().logDebug(TAG, "***************************jcDayDiff" + (jcDayDiff));

        SalesHelper.getInstance().logDebug(TAG, "***************************jcStardDate" + jcStartDate);
        SalesHelper.getInstance().logDebug(TAG, "***************************jcEndDate" + jcEndDate);
        // Each callback sends work to a method of this class, so the group and child layouts are
        // built only in createGroupView and createChildView.
        setDataSource(new DelegatingExpandableAdapter.ExpandableDataSource() {

            @Override
            public int getGroupCount() {
                // One group per header label, in list order. The label itself picks the branch in
                // every switch below.
                return headers.size();
            }


            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                return createGroupView(groupPosition, isExpanded, convertView, parent);
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                // Each group has a single child, which holds the whole yesterday, last-seven-days
                // and ITD block for that label.
                return 1;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                return createChildView(groupPosition, childPosition, convertView, parent);
            }
        });
    }

    /**
     * Must be called before the first group view is built, because createGroupView inflates with
     * this field. Child views get their own inflater from the context instead.
     */
    public void setInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Writes the figures into the yesterday views only when dateToCompare is yesterday; it does
     * nothing for any other window day. An empty ach means the metric has a single value, so
     * target goes into the single value view. Otherwise target and ach fill the two-column pair.
     */
    private void bindValues(String dateToCompare, String yesterdayDate, ChildViewHolder holder, String target, String ach) {
        // Both strings come from dateFormat, so the comparison is by calendar day.
        if (dateToCompare.equalsIgnoreCase(yesterdayDate)) {
            if (ach.isEmpty()) {
                ChildViewHolder.getYesterdayValue(holder).setText(target);
            } else {
                ChildViewHolder.getYesterdayTarget(holder).setText(target);
                ChildViewHolder.getYesterdayAch(holder).setText(ach);
            }
        }
    }

    /**
     * Gives null when the total is zero or negative, so an empty period passes null to setText
     * rather than a formatted zero duration.
     */
    private String formatSeconds(int totaltimeSpentSec) {
        if (totaltimeSpentSec > 0)
            return DateUtils.formatDuration(totaltimeSpentSec);
        else
            return null;
    }

    /**
     * Adds a time string in H:M:S form to totalValue in seconds. For example, "01:30:15" adds 15 +
     * 30*60 + 1*3600 = 5415. The string needs three colon-separated integer parts, and an empty
     * string leaves the total unchanged.
     */
    private int addTimeSpent(String timeSpent, int totalValue) {
        String arrTime[];
        // An empty time string is skipped here, so the split and parse steps run only on a
        // non-empty value.
        if (timeSpent.length() > 0) {
            arrTime = timeSpent.split(":");
            int hours = Integer.parseInt(arrTime[0]);
            int minutes = Integer.parseInt(arrTime[1]);
            totalValue += Integer.parseInt(arrTime[2]) + minutes * 60 + hours * 60 * 60;
        }
        return totalValue;
    }

    /**
     * Caches the views of one child row so that a recycled row does not repeat its findViewById
     * lookups. Both the yesterday block and the ITD block have two forms: a values layout with
     * target and ach columns, and a single layout with a header and one value. createChildView
     * shows one form of each and hides the other.
     */
    private final class ChildViewHolder {
        /**
         * Single form of the yesterday block, shown for the outlet and time-spent labels.
         */
        private LinearLayout yesterdayLayout;
        private LinearLayout yesterdayValuesLayout;
        private TextView yesterdayHeader;
        private TextView yesterdayValue;
        /**
         * Single form of the ITD block, shown together with itdHeader and itdValue.
         */
        private LinearLayout itdLayout;
        private LinearLayout itdValuesLayout;
        private TextView itdHeader;
        private TextView itdValue;
        private TextView yesterdayTarget;
        private TextView yesterdayAch;
        private TextView itdTarget;
        private TextView itdAch;
        private TextView itdTotal;
        /**
         * Shows the DayStat rows for the days before yesterday through a Last7DaysAdapter.
         */
        private RecyclerView last7DaysList;

        static void setYesterdayValue(ChildViewHolder childViewHolder, TextView yesterdayValue) {
            childViewHolder.yesterdayValue = yesterdayValue;
        }

        static void setYesterdayTarget(ChildViewHolder childViewHolder, TextView yesterdayTarget) {
            childViewHolder.yesterdayTarget = yesterdayTarget;
        }

        static TextView getItdAch(ChildViewHolder childViewHolder) {
            return childViewHolder.itdAch;
        }

        static LinearLayout getItdValuesLayout(ChildViewHolder childViewHolder) {
            return childViewHolder.itdValuesLayout;
        }

        static TextView getItdTotal(ChildViewHolder childViewHolder) {
            return childViewHolder.itdTotal;
        }

        static LinearLayout getItdLayout(ChildViewHolder childViewHolder) {
            return childViewHolder.itdLayout;
        }

        static TextView getItdHeader(ChildViewHolder childViewHolder) {
            return childViewHolder.itdHeader;
        }

        static TextView getItdValue(ChildViewHolder childViewHolder) {
            return childViewHolder.itdValue;
        }

        static TextView getItdTarget(ChildViewHolder childViewHolder) {
            return childViewHolder.itdTarget;
        }

        static RecyclerView getLast7DaysList(ChildViewHolder childViewHolder) {
            return childViewHolder.last7DaysList;
        }

        static TextView getYesterdayAch(ChildViewHolder childViewHolder) {
            return childViewHolder.yesterdayAch;
        }

        static LinearLayout getYesterdayValuesLayout(ChildViewHolder childViewHolder) {
            return childViewHolder.yesterdayValuesLayout;
        }

        static LinearLayout getYesterdayLayout(ChildViewHolder childViewHolder) {
            return childViewHolder.yesterdayLayout;
        }

        static TextView getYesterdayHeader(ChildViewHolder childViewHolder) {
            return childViewHolder.yesterdayHeader;
        }

        static TextView getYesterdayValue(ChildViewHolder childViewHolder) {
            return childViewHolder.yesterdayValue;
        }

        static TextView getYesterdayTarget(ChildViewHolder childViewHolder) {
            return childViewHolder.yesterdayTarget;
        }

        static void setItdAch(ChildViewHolder childViewHolder, TextView itdAch) {
            childViewHolder.itdAch = itdAch;
        }

        static void setItdValuesLayout(ChildViewHolder childViewHolder, LinearLayout itdValuesLayout) {
            childViewHolder.itdValuesLayout = itdValuesLayout;
        }

        static void setItdTotal(ChildViewHolder childViewHolder, TextView itdTotal) {
            childViewHolder.itdTotal = itdTotal;
        }

        static void setItdLayout(ChildViewHolder childViewHolder, LinearLayout itdLayout) {
            childViewHolder.itdLayout = itdLayout;
        }

        static void setItdHeader(ChildViewHolder childViewHolder, TextView itdHeader) {
            childViewHolder.itdHeader = itdHeader;
        }

        static void setItdValue(ChildViewHolder childViewHolder, TextView itdValue) {
            childViewHolder.itdValue = itdValue;
        }

        static void setItdTarget(ChildViewHolder childViewHolder, TextView itdTarget) {
            childViewHolder.itdTarget = itdTarget;
        }

        static void setLast7DaysList(ChildViewHolder childViewHolder, RecyclerView last7DaysList) {
            childViewHolder.last7DaysList = last7DaysList;
        }

        static void setYesterdayAch(ChildViewHolder childViewHolder, TextView yesterdayAch) {
            childViewHolder.yesterdayAch = yesterdayAch;
        }

        static void setYesterdayValuesLayout(ChildViewHolder childViewHolder, LinearLayout yesterdayValuesLayout) {
            childViewHolder.yesterdayValuesLayout = yesterdayValuesLayout;
        }

        static void setYesterdayLayout(ChildViewHolder childViewHolder, LinearLayout yesterdayLayout) {
            childViewHolder.yesterdayLayout = yesterdayLayout;
        }

        static void setYesterdayHeader(ChildViewHolder childViewHolder, TextView yesterdayHeader) {
            childViewHolder.yesterdayHeader = yesterdayHeader;
        }
    }

    /**
     * Fills the single child of a group. It resets the accumulators, sums the in-period totals for
     * this label, then visits each day of the window from newest to oldest. On each day it copies
     * every matching item's figures into a DayStat and, for yesterday, into the yesterday views.
     * It finishes by writing the ITD target and achievement. Results depend on today's date,
     * because the window is computed from the clock on every call.
     */
    private View createChildView(int groupPosition, final int childPosition,
                                 View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A new row is inflated and its views are cached once. A recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            // Uses the context's inflater service rather than the inflater field, so child views
            // do not depend on setInflater.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.saleman_others_child_layout, parent, false);
            holder = new ChildViewHolder();
            // init the item view's
            ChildViewHolder.setYesterdayLayout(holder, (LinearLayout) convertView.findViewById(R.id.single_ystr_layout));
            ChildViewHolder.setYesterdayHeader(holder, (TextView) convertView.findViewById(R.id.ystr_single_header_tv));
            ChildViewHolder.setYesterdayValue(holder, (TextView) convertView.findViewById(R.id.yesterday_single_value_tv));
            ChildViewHolder.setYesterdayValuesLayout(holder, (LinearLayout) convertView.findViewById(R.id.yesterday_values_layout));
            ChildViewHolder.setItdLayout(holder, (LinearLayout) convertView.findViewById(R.id.single_itd_layout));
            ChildViewHolder.setItdHeader(holder, (TextView) convertView.findViewById(R.id.itd_single_header_tv));
            ChildViewHolder.setItdValue(holder, (TextView) convertView.findViewById(R.id.itd_single_value_tv));
            ChildViewHolder.setItdValuesLayout(holder, (LinearLayout) convertView.findViewById(R.id.itd_values_layout));
            ChildViewHolder.setYesterdayTarget(holder, (TextView) convertView.findViewById(R.id.target_yesterday_tv));
            ChildViewHolder.setYesterdayAch(holder, (TextView) convertView.findViewById(R.id.ach_yesterday_tv));
            ChildViewHolder.setItdTarget(holder, (TextView) convertView.findViewById(R.id.target_itd_tv));
            ChildViewHolder.setItdAch(holder, (TextView) convertView.findViewById(R.id.ach_itd_tv));
            ChildViewHolder.setItdTotal(holder, (TextView) convertView.findViewById(R.id.itd_tv));
            ChildViewHolder.setLast7DaysList(holder, (RecyclerView) convertView.findViewById(R.id.last7days_recyclerview));
            // cache the converted view
            convertView.setTag(R.layout.saleman_others_child_layout, holder);
        } else {
            // The tag is keyed by the layout id, so reading it back must use the same key as the
            // setTag call above.
            holder = (ChildViewHolder) convertView.getTag(R.layout.saleman_others_child_layout);
        }
        // The accumulators are shared fields, so they are zeroed here. Without this, totals from
        // an earlier group or an earlier bind would add onto this one.
        valueAchieved = 0;
        ecoJtd = 0;
        billCutAchieved = 0;
        tlsdAchieved = 0;
        timeSpentSeconds = 0;
        // Set common visibilities
        ChildViewHolder.getYesterdayValuesLayout(holder).setVisibility(View.VISIBLE);
        // Restores the default two-column form for both blocks before the label switch. A recycled
        // row may still show the single form from another label, so these defaults have to be set
        // on every bind.
        ChildViewHolder.getYesterdayLayout(holder).setVisibility(View.GONE);
        ChildViewHolder.getItdValuesLayout(holder).setVisibility(View.VISIBLE);
        ChildViewHolder.getItdLayout(holder).setVisibility(View.GONE);
        ChildViewHolder.getLast7DaysList(holder).setVisibility(View.VISIBLE);
        ChildViewHolder.getItdTotal(holder).setVisibility(View.VISIBLE);

        String yesterdayDate;
        // Yesterday is today minus one day, and the window start is seven days before that. With
        // today as day 10, yesterday is day 9, the window runs from day 2 to day 9, and
        // getDatesBetween returns those eight days.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        yesterdayDate = dateFormat.format(yesterday.getTime());
        Calendar windowStart = Calendar.getInstance();
        windowStart.setTime(yesterday.getTime());
        windowStart.add(Calendar.DATE, -7);
        String last7Daysdate = dateFormat.format(windowStart.getTime());
        List<Date> lastdates = getDatesBetween(last7Daysdate, yesterdayDate);
        // Newest first, so the list rows run from the day before yesterday back to the window
        // start.
        Collections.sort(lastdates, Collections.reverseOrder());
        // Declared outside the loops. In the two outlet branches ach is never assigned, so it
        // stays empty and those rows use the single-value form.
        String target = "";
        String ach = "";
        List<DayStat> stats = new ArrayList<>();
        // Short day-month label used only for the list rows; day matching uses dateFormat.
        SimpleDateFormat datePattern = new SimpleDateFormat("dd-MMM");
        String date;
        DayStat stat;
        int billedOutletsItd = 0;
        int unBilledOutletsItd = 0;
        // Must run after the reset above and before the ITD switch below, which reads the totals
        // it leaves in the fields.
        accumulateTotals(groupPosition);
        // Builds one DayStat per window day, whether or not any item matches that day.
        for (Date datesIterator : lastdates) {
            date = dateFormat.format(datesIterator);
            stat = new DayStat();
            stat.setDate(datePattern.format(datesIterator));
            // Set values to list day by day
            for (int i = 0; i < items.size(); i++) {
                // Every item dated on this day is applied in turn. When several items share a day,
                // the last one in items sets the row's values.
                if (date.equalsIgnoreCase(dateFormat.format(items.get(i).getInvoiceDate()))) {
                    // The label is the same throughout one call, so only one branch runs for every
                    // matching item.
                    switch (headers.get(groupPosition)) {
                        case "Value": {
                            target = AppUtils.getInstance().formatTwoDecimals(items.get(i).getValueTarget());
                            ach = AppUtils.getInstance().formatTwoDecimals(items.get(i).getAchValue());
                            stat.setTarget(target);
                            stat.setAch(ach);
                            bindValues(date, yesterdayDate, holder, target, ach);
                        }
                        break;
                        case "ECO": {
                            target = String.valueOf(items.get(i).getEcoTarget());
                            ach = String.valueOf(items.get(i).getAchEco());
                            stat.setTarget(target);
                            stat.setAch(ach);
                            bindValues(date, yesterdayDate, holder, target, ach);
                        }
                        break;
                        case "Bill Cuts": {
                            target = String.valueOf(items.get(i).getBillCutTarget());
                            ach = String.valueOf(items.get(i).getAchBillCut());
                            stat.setTarget(target);
                            stat.setAch(ach);
                            bindValues(date, yesterdayDate, holder, target, ach);
                        }
                        break;
                        case "Unique Unbilled Outlets": {
                            ChildViewHolder.getYesterdayLayout(holder).setVisibility(View.VISIBLE);
                            ChildViewHolder.getYesterdayValuesLayout(holder).setVisibility(View.GONE);
                            ChildViewHolder.getItdLayout(holder).setVisibility(View.VISIBLE);
                            ChildViewHolder.getItdValuesLayout(holder).setVisibility(View.GONE);
                            ChildViewHolder.getItdTotal(holder).setVisibility(View.VISIBLE);
                            ChildViewHolder.getYesterdayHeader(holder).setText(context.getString(R.string.outlets));
                            // This is overwritten on every match. Because days are visited newest
                            // first, the ITD value shown is the one from the oldest day in the
                            // window that has an item.
                            unBilledOutletsItd = items.get(i).getJtdUnBilledOutlet();
                            target = String.valueOf(items.get(i).getUnBilledOutlet());
                            stat.setTarget(target);
                            stat.setAch(ach);
                            bindValues(date, yesterdayDate, holder, target, ach);
                        }
                        break;
                        case "TLSD": {
                            target = String.valueOf(items.get(i).getTlsdTarget());
                            ach = String.valueOf(items.get(i).getAchTLSD());
                            stat.setTarget(target);
                            stat.setAch(ach);
                            bindValues(date, yesterdayDate, holder, target, ach);
                        }
                        break;
                        case "Unique Billed Outlets": {
                            ChildViewHolder.getYesterdayLayout(holder).setVisibility(View.VISIBLE);
                            ChildViewHolder.getYesterdayValuesLayout(holder).setVisibility(View.GONE);
                            ChildViewHolder.getItdLayout(holder).setVisibility(View.VISIBLE);
                            ChildViewHolder.getItdValuesLayout(holder).setVisibility(View.GONE);
                            ChildViewHolder.getYesterdayHeader(holder).setText(context.getString(R.string.outlets));
                            ChildViewHolder.getItdHeader(holder).setText(context.getString(R.string.outlets));
                            int uniqueBillOutlets = items.get(i).getUniqueBilledOutlet();
                            // As with the unbilled case, the last assignment comes from the oldest
                            // matching day in the window.
                            billedOutletsItd = items.get(i).getJtdBilledOutlet();
                            target = String.valueOf(items.get(i).getUniqueBilledOutlet());
                            stat.setTarget(target);
                            stat.setAch(ach);
                            bindValues(date, yesterdayDate, holder, target, ach);
                        }
                        break;
                        case "Time Spent": {
                            ChildViewHolder.getYesterdayLayout(holder).setVisibility(View.VISIBLE);
                            ChildViewHolder.getYesterdayValuesLayout(holder).setVisibility(View.GONE);
                            ChildViewHolder.getItdLayout(holder).setVisibility(View.VISIBLE);
                            ChildViewHolder.getItdValuesLayout(holder).setVisibility(View.GONE);
                            ChildViewHolder.getYesterdayHeader(holder).setText(hoursLabel);
                            ChildViewHolder.getItdHeader(holder).setText(hoursLabel);
                            // The raw H:M:S time string is shown as the target. ach is set to
                            // empty so that bindValues uses the single view and the list hides its
                            // second column.
                            target = items.get(i).getTimeSpent();
                            ach = "";
                            stat.setTarget(target);
                            stat.setAch(ach);
                            bindValues(date, yesterdayDate, holder, target, ach);
                        }
                        break;
                    }
                }
            }
            // Yesterday is shown in its own views, so it is left out of the list, which ends up
            // with seven rows.
            if (!date.equalsIgnoreCase(yesterdayDate)) {
                stats.add(stat);
            }
        }
        // A new adapter is built on each bind, so the list always shows the rows computed in this
        // call.
        ChildViewHolder.getLast7DaysList(holder).setAdapter(new Last7DaysAdapter(stats));
        // Calculating ITD
        switch (headers.get(groupPosition)) {
            case "Value": {
                // The daily target of the first item times dayDiff. For example, 1500.00 times 10
                // gives 15000.00.
                double valueTarget = items.get(0).getValueTarget() * dayDiff;
                ChildViewHolder.getItdTarget(holder).setText(AppUtils.getInstance().formatTwoDecimals(valueTarget));
                ChildViewHolder.getItdAch(holder).setText(AppUtils.getInstance().formatTwoDecimals(valueAchieved));
            }
            break;
            case "ECO": {
                int ecoTarget = items.get(0).getEcoTarget() * dayDiff;
                ChildViewHolder.getItdTarget(holder).setText(String.valueOf(ecoTarget));
                ChildViewHolder.getItdAch(holder).setText(String.valueOf(ecoJtd));
            }
            break;
            case "Bill Cuts": {
                int billCutTarget = items.get(0).getBillCutTarget() * dayDiff;
                ChildViewHolder.getItdTarget(holder).setText(String.valueOf(billCutTarget));
                ChildViewHolder.getItdAch(holder).setText(String.valueOf(billCutAchieved));
            }
            break;
            // Repeats the single-form visibilities so that the ITD view is set up even when no
            // item fell on a window day.
            case "Unique Unbilled Outlets": {
                ChildViewHolder.getYesterdayLayout(holder).setVisibility(View.VISIBLE);
                ChildViewHolder.getYesterdayValuesLayout(holder).setVisibility(View.GONE);
                ChildViewHolder.getItdLayout(holder).setVisibility(View.VISIBLE);
                ChildViewHolder.getItdValuesLayout(holder).setVisibility(View.GONE);
                ChildViewHolder.getItdTotal(holder).setVisibility(View.VISIBLE);
                ChildViewHolder.getYesterdayHeader(holder).setText(context.getString(R.string.outlets));
                // Shows the unbilled value kept from the window walk, or 0 when no item matched
                // any day in the window.
                ChildViewHolder.getItdValue(holder).setText(String.valueOf(unBilledOutletsItd));
            }
            break;
            case "TLSD": {
                int tlsdTarget = items.get(0).getTlsdTarget() * dayDiff;
                ChildViewHolder.getItdTarget(holder).setText(String.valueOf(tlsdTarget));
                ChildViewHolder.getItdAch(holder).setText(String.valueOf(tlsdAchieved));
            }
            break;
            case "Unique Billed Outlets": {
                ChildViewHolder.getYesterdayLayout(holder).setVisibility(View.VISIBLE);
                ChildViewHolder.getYesterdayValuesLayout(holder).setVisibility(View.GONE);
                ChildViewHolder.getItdLayout(holder).setVisibility(View.VISIBLE);
                ChildViewHolder.getItdValuesLayout(holder).setVisibility(View.GONE);
                ChildViewHolder.getYesterdayHeader(holder).setText(context.getString(R.string.outlets));
                ChildViewHolder.getItdHeader(holder).setText(context.getString(R.string.outlets));
                ChildViewHolder.getItdValue(holder).setText(String.valueOf(billedOutletsItd));
            }
            break;
            // Time Spent shows one duration in each block, so both blocks switch to the single
            // form with the hours label.
            case "Time Spent": {
                ChildViewHolder.getYesterdayLayout(holder).setVisibility(View.VISIBLE);
                ChildViewHolder.getYesterdayValuesLayout(holder).setVisibility(View.GONE);
                ChildViewHolder.getItdLayout(holder).setVisibility(View.VISIBLE);
                ChildViewHolder.getItdValuesLayout(holder).setVisibility(View.GONE);
                ChildViewHolder.getYesterdayHeader(holder).setText(hoursLabel);
                ChildViewHolder.getItdHeader(holder).setText(hoursLabel);
                // timeSpentSeconds holds the sum from accumulateTotals, and formatSeconds turns a
                // zero sum into null.
                ChildViewHolder.getItdValue(holder).setText(formatSeconds(timeSpentSeconds));
            }
            break;
        }
        return convertView;
    }

    /**
     * Returns every day from fdate through ldate, both inclusive, at the parsed time. Both strings
     * come from dateFormat.format, so they are expected to parse. A failure is only logged, and
     * firstDate or lastDate stays null.
     */
    private List<Date> getDatesBetween(String fdate, String ldate) {
        List<Date> dates = new ArrayList<>();
        Date firstDate = null;
        Date lastDate = null;
        try {
            firstDate = dateFormat.parse(fdate);
            lastDate = dateFormat.parse(ldate);
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "getChildView: exception- " + e.getMessage());
        }
        Calendar startDate = null;
        startDate = Calendar.getInstance();
        startDate.setTime(firstDate);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(lastDate);
        // Inclusive on both ends because the check is !after. Each pass adds the current day and
        // then moves forward one day, so the window from day 2 to day 9 gives eight dates.
        while (!startDate.after(endDate)) {
            dates.add(startDate.getTime());
            startDate.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Inflates the header with the inflater field, which setInflater must have set, and reuses
     * convertView when one is given. It then expands the group as soon as its header is drawn, so
     * every child block stays open. That cast requires parent to be an ExpandableListView.
     */
    private View createGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.salesman_others_header_layout, parent, false);
        }
        TextView headerName;
        headerName = convertView.findViewById(R.id.others_header_tv);
        // The header text is the label itself, the same string that picks the branch in
        // createChildView.
        headerName.setText(headers.get(groupPosition));
        ((ExpandableListView) parent).expandGroup(groupPosition);
        return convertView;
    }

    /**
     * Shows one row per DayStat, with the date, the target and an ach column that is hidden when
     * ach is empty.
     */
    public class Last7DaysAdapter extends RecyclerView.Adapter<Last7DaysAdapter.ItemHolder> {

        /**
         * Holds the list passed in from createChildView, which builds a fresh list on each bind.
         */
        private final List<DayStat> items;

        public Last7DaysAdapter(List<DayStat> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // The date is always written. The other two columns depend on what the day's DayStat
            // holds.
            DayStat currentStat = items.get(position);
            ItemHolder.getDateView(holder).setText(currentStat.getDate());
            // The target is written only when it is non-blank, so a row with no target keeps
            // whatever text its view already had.
            if (currentStat.getTarget() != null && currentStat.getTarget().trim().length() > 0) {
                ItemHolder.getTargetView(holder).setText(currentStat.getTarget());
            }
            // Set the second column visibility based on the ach is present or not
            if (currentStat.getAch() != null && currentStat.getAch().isEmpty()) {
                // An empty ach, as used by the outlet and time-spent rows, hides the column. A
                // null or non-empty ach keeps it visible, and only a non-blank ach is written into
                // it.
                ItemHolder.getAchView(holder).setVisibility(View.GONE);
            } else {
                ItemHolder.getAchView(holder).setVisibility(View.VISIBLE);
                if (currentStat.getAch() != null && currentStat.getAch().trim().length() > 0) {
                    ItemHolder.getAchView(holder).setText(currentStat.getAch());
                }
            }
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated from the parent's own context and not attached, so the RecyclerView adds
            // the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_last7days_layout, parent, false);
            ItemHolder itemHolder = new ItemHolder(v);
            return itemHolder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the three column views once, when the holder is created.
         */
        class ItemHolder extends RecyclerView.ViewHolder {

            private TextView dateView, targetView, achView;

            private ItemHolder(View itemView) {
                super(itemView);
                dateView = (TextView) itemView.findViewById(R.id.date_tv);
                targetView = (TextView) itemView.findViewById(R.id.target_tv);
                achView = (TextView) itemView.findViewById(R.id.ach_tv);
            }

            static TextView getAchView(ItemHolder itemHolder) {
                return itemHolder.achView;
            }

            static TextView getDateView(ItemHolder itemHolder) {
                return itemHolder.dateView;
            }

            static TextView getTargetView(ItemHolder itemHolder) {
                return itemHolder.targetView;
            }
        }
    }

    /**
     * Compares epoch milliseconds and includes both ends. A day equal to either bound counts as in
     * range.
     */
    private boolean isInRange(Date day, Date unformattedStartDate, Date unformattedEndDate) {
        return day.getTime() >= unformattedStartDate.getTime() && day.getTime() <= unformattedEndDate.getTime();
    }

    /**
     * Sums achievements into the shared fields for the label at groupPosition, using only items
     * whose invoice day lies within the JC period. ECO is the exception: it keeps the last item's
     * value with no date check. The outlet labels have no branch here, so nothing is summed for
     * them.
     */
    private void accumulateTotals(int groupPosition) {
        for (int i = 0; i < items.size(); i++) {
            switch (headers.get(groupPosition)) {
                case "Value": {
                    // Round-trips the invoice date through the yyyy-MM-dd pattern, so the range
                    // check compares a day against the parsed JC start and end.
                    String invoiceDate = DateUtils.formatDate(items.get(i).getInvoiceDate(), isoDatePattern);
                    Date unformattedInvoiceDate = DateUtils.parseDate(invoiceDate, isoDatePattern);
                    // The start and end strings are parsed again on every item. Any item dated on
                    // the end day still counts.
                    if (isInRange(unformattedInvoiceDate, DateUtils.parseDate(jcStartDate, isoDatePattern), DateUtils.parseDate(jcEndDate, isoDatePattern)))
                        valueAchieved = valueAchieved + items.get(i).getAchValue();
                }
                break;
                case "ECO": {
                    // Each item overwrites the value, so ecoJtd ends as the JtdBilledOutlet of the
                    // last item in items, with no date filter.
                    ecoJtd = items.get(i).getJtdBilledOutlet();
                }
                break;
                case "Bill Cuts": {
                    String invoiceDate = DateUtils.formatDate(items.get(i).getInvoiceDate(), isoDatePattern);
                    Date unformattedInvoiceDate = DateUtils.parseDate(invoiceDate, isoDatePattern);
                    if (isInRange(unformattedInvoiceDate, DateUtils.parseDate(jcStartDate, isoDatePattern), DateUtils.parseDate(jcEndDate, isoDatePattern)))
                        billCutAchieved += items.get(i).getAchBillCut();
                }
                break;
                case "TLSD": {
                    String invoiceDate = DateUtils.formatDate(items.get(i).getInvoiceDate(), isoDatePattern);
                    Date unformattedInvoiceDate = DateUtils.parseDate(invoiceDate, isoDatePattern);
                    if (isInRange(unformattedInvoiceDate, DateUtils.parseDate(jcStartDate, isoDatePattern), DateUtils.parseDate(jcEndDate, isoDatePattern)))
                        tlsdAchieved += items.get(i).getAchTLSD();
                }
                break;
                case "Time Spent": {
                    String invoiceDate = DateUtils.formatDate(items.get(i).getInvoiceDate(), isoDatePattern);
                    Date unformattedInvoiceDate = DateUtils.parseDate(invoiceDate, isoDatePattern);
                    if (isInRange(unformattedInvoiceDate, DateUtils.parseDate(jcStartDate, isoDatePattern), DateUtils.parseDate(jcEndDate, isoDatePattern))) {
                        // Adds this item's H:M:S time to the running total in seconds. For
                        // example, "00:45:00" adds 2700.
                        timeSpentSeconds = addTimeSpent(items.get(i).getTimeSpent(), timeSpentSeconds);
                    }
                }
                break;
            }
        }
    }
}
