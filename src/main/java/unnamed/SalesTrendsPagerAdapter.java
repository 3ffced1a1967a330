/*
 * ViewPager adapter that builds a sales-trends page with a line chart of running totals plus
 * previous and current total labels. The constructor reads a start and end date from preferences
 * and fills dates with the day-of-month labels in that range. instantiateItem inflates the page
 * and binds its views into fields, then picks buildCurrentMonthData in distributor view, which
 * shows only the current series of records filtered to that range, or buildAverageData otherwise,
 * which shows the previous and current series. Both builders refill the shared salesRecords list,
 * add running totals into chart entries and dayLabels, and write the totals into the bound text
 * views, so the views must be bound before a builder runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.OfflineDataHolder;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;

public class SalesTrendsPagerAdapter extends PagerAdapter {
    private static final String logTag = "mz3";
    /**
     * Used only in current-user view, as the source of month records.
     */
    private final DownloadData monthTrendsSource;
    /**
     * Used only in current-user view, as the source of year records.
     */
    private final OfflineDataHolder yearTrendsSource;
    private Context context;
    /**
     * Shared working list that each builder clears and refills. The accumulate helpers read it by
     * index.
     */
    private List<SalesRecord> salesRecords = new ArrayList<>();
    private PreferenceManager preferences;
    private ProductDbHelper repository;
    /**
     * The chart and text views are rebound each time instantiateItem runs, and the builders write
     * into whichever page was inflated last.
     */
    private LineChart chart;
    private TextView prevMonthValue, currentMonthValue, emptyChartText;
    private boolean showDistributorView;
    private String firstTitle, secondTitle, firstPrefix, secondPrefix;
    private String startDate, endDate;
    /**
     * Number of days between the start and end dates, or 0 when either preference is missing.
     * dates then holds dayDiff + 1 labels.
     */
    private Integer dayDiff = 0;
    /**
     * Report-day labels added by accumulatePrevious, one per record, and passed to LineChartView.
     */
    private List<String> dayLabels = new ArrayList<>();
    /**
     * Two-digit day-of-month strings for each day from the start date through the end date;
     * filterByDays matches records against them.
     */
    ArrayList<String> dates = new ArrayList<>();


    public SalesTrendsPagerAdapter(Context context, DownloadData monthTrendsSource,
                                   OfflineDataHolder yearTrendsSource, String firstTitle, String secondTitle,
                                   String firstPrefix, String secondPrefix) {
        this.context = context;
        this.monthTrendsSource = monthTrendsSource;
        this.yearTrendsSource = yearTrendsSource;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.firstPrefix = firstPrefix;
        this.secondPrefix = secondPrefix;
        preferences = PreferenceManager.getInstance();
        repository = ProductDbHelper.getInstance(context);

        showDistributorView = AppUtils.getInstance().isDistributorView(context);

        startDate = preferences.getString("pref_jc_start_date");
        endDate = preferences.getString("pref_jc_end_date");

        // The range is built only when both preference strings are non-empty. Otherwise dates
        // stays empty, and filterByDays then keeps no records.
        if (startDate != null && endDate != null && !startDate.equalsIgnoreCase("") && !endDate.equalsIgnoreCase("")) {
            dayDiff = DateUtils.daysBetween(DateUtils.parseDate(startDate, "yyyy-MM-dd"),
                    DateUtils.parseDate(endDate, "yyyy-MM-dd"));

            SalesHelper.getInstance().logDebug(logTag, "***************************jcStardDate" + startDate);
            SalesHelper.getInstance().logDebug(logTag, "***************************jcEndDate" + endDate);
            SalesHelper.getInstance().logDebug(logTag, "***************************jcDayDiff" + dayDiff);
            try {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
                c.setTime(df.parse(startDate));

                dates.clear();// to avoid repetation
                dates.add(sdf2.format(c.getTime()));

                // Calendar.add handles the month rollover. Example: a start on day 30 of a 31-day
                // month with dayDiff 3 gives 30, 31, 01, 02.
                for (int i = 0; i < dayDiff; i++) {
                    c.add(Calendar.DATE, 1);
                    dates.add(sdf2.format(c.getTime()));
                }
                SalesHelper.getInstance().logDebug(logTag, "***************************dates" + dates.toString());
            } catch (ParseException e) {
                SalesHelper.getInstance().logDebug(logTag, "SalesTrendsPagerAdapter: ParseException- " + e.getMessage());
            }
        }
    }


    @Override
    public int getCount() {
        // Each branch returns 1, so the pager creates only position 0 and the year paths for
        // position 1 are not reached through it.
        String userType=preferences.getString("pref_user_type");
        if(userType.equalsIgnoreCase("DSR")){
            return 1;
        }else if(userType.equalsIgnoreCase("ISR")){
            return 1;
        }else {
            return 1;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.item_pager_sales_trends, container, false);

        TextView lastSal = itemView.findViewById(R.id.tvLastSal);
        TextView currentSal = itemView.findViewById(R.id.tvCurrentSal);
        TextView vsLabel = itemView.findViewById(R.id.tv_vs_label);
        // These fields are overwritten on every inflation. The builders called below set their
        // text.
        prevMonthValue = itemView.findViewById(R.id.tvPrevMonthValue);
        currentMonthValue = itemView.findViewById(R.id.tvCurrentMonthValue);
        emptyChartText = itemView.findViewById(R.id.emptyChartTxt);
        chart = itemView.findViewById(R.id.mtd_trends_line_chart);

        prevMonthValue.setTextColor(ContextCompat.getColor(context, R.color.tertiary));
        currentMonthValue.setTextColor(ContextCompat.getColor(context, R.color.light_green_lc_text));

        if (position == 0) {
            // In distributor view only the current series is drawn, and the previous-month label,
            // value and "vs" label are hidden.
            if (showDistributorView) {
                // The builder runs while the arguments are evaluated, so dayLabels is already
                // filled when LineChartView receives it.
                new LineChartView(context, chart, buildCurrentMonthData(position), 18, 26, dayLabels);
                lastSal.setVisibility(View.GONE);
                prevMonthValue.setVisibility(View.GONE);
                vsLabel.setVisibility(View.GONE);

                currentSal.setVisibility(View.VISIBLE);
                currentMonthValue.setVisibility(View.VISIBLE);
            } else {
                new LineChartView(context, chart, buildAverageData(position), 18, 26, dayLabels);
                lastSal.setVisibility(View.VISIBLE);
                prevMonthValue.setVisibility(View.VISIBLE);
                vsLabel.setVisibility(View.VISIBLE);

                currentSal.setVisibility(View.VISIBLE);
                currentMonthValue.setVisibility(View.VISIBLE);
            }
            lastSal.setText(String.valueOf(context.getString(R.string.lst_mnth) + ": "));
            currentSal.setText(String.valueOf(context.getString(R.string.cur_mnth) + ": "));

        } else {// 1
            // Uses the other LineChartView constructor, which takes no context and no day labels.
            new LineChartView(chart, buildAverageData(position), 19, 26);
            lastSal.setText(String.valueOf(context.getString(R.string.last_yr) + ": "));
            currentSal.setText(String.valueOf(context.getString(R.string.cur_yr) + ": "));
        }

        container.addView(itemView);
        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page root is cast to LinearLayout, so the item layout's root must be one.
        container.removeView((LinearLayout) object);
    }

    private List<SalesRecord> getMonthSales() {
        // In current-user view the records come from the downloaded month data. Otherwise they are
        // queried from the repository with the codes stored under PREF_DISTRCODE and
        // PREF_SALESMANCODE and an empty third argument.
        return AppUtils.isCurrentUserView() ? monthTrendsSource.getSalesMonthTrendsCurrentUser()
                : repository.getMonthSalesTrends(preferences.getString("PREF_DISTRCODE"),
                preferences.getString("PREF_SALESMANCODE"),"");
    }

    private List<SalesRecord> getYearSales() {
        // Same choice as getMonthSales, for year records. The current-user list is copied into a
        // new ArrayList.
        return AppUtils.isCurrentUserView() ? new ArrayList<>(yearTrendsSource.getSalesYearTrendsCurrentUser())
                : repository.getYearSalesTrends(preferences.getString("PREF_DISTRCODE"),
                preferences.getString("PREF_SALESMANCODE"),"");
    }

    /**
     * @param position marks either the month or year chart
     * @return returns the month or year data depending on the position
     */
    private LineData buildAverageData(int position) {
        // The chart is shown first, and the empty-records branch below hides it again.
        chart.setVisibility(View.VISIBLE);
        ArrayList<Entry> entriesPrev = new ArrayList<>();
        ArrayList<Entry> entriesCurrent = new ArrayList<>();

        LineData chartData;
        try {
            // day of month for the month chart, month number for the year chart
            int period;
            if (position == 0) {
                double cumulativeSalesPrev = 0;
                double cumulativeSalesCurrent = 0;

                Calendar calendar = Calendar.getInstance();

                // salesRecords is shared between builds, so it is cleared before it is refilled.
                salesRecords.clear();
                salesRecords.addAll(getMonthSales());
                // Sorting by report day makes each entry's x index follow day order.
                Collections.sort(salesRecords, (s1, s2) -> compareByDay(s1, s2));

                // Covers every record. Example: previous values 100, 50 and 25 give entries
                // (0,100), (1,150) and (2,175), and a total of 175.
                cumulativeSalesPrev = accumulatePrevious(cumulativeSalesPrev, entriesPrev);

                // Today's day of the month, so the current series stops at today. Example: on day
                // 3 with 10 records, only indices 0 to 2 count toward the total.
                period = calendar.get(Calendar.DAY_OF_MONTH);

                // With fewer records than period, the missing indices add 0. Example: 2 records on
                // day 4 give entries 0 to 3, and entries 2 and 3 repeat the total.
                cumulativeSalesCurrent = accumulateCurrentUpTo(cumulativeSalesCurrent, period, entriesCurrent);
                prevMonthValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(cumulativeSalesPrev)));
                currentMonthValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(cumulativeSalesCurrent)));

            } else {//position = 1
                double cumulativeSalesPrev = 0;
                double cumulativeSalesCurrent = 0;

                Calendar calendar = Calendar.getInstance();

                salesRecords.clear();
                salesRecords.addAll(getYearSales());
                // Orders records by the natural order of getMonths().
                Collections.sort(salesRecords, (s1, s2) -> compareByMonth(s1, s2));

                cumulativeSalesPrev = accumulatePrevious(cumulativeSalesPrev, entriesPrev);

                // Calendar.MONTH is zero-based, so this gives 1 for the first month through 12 for
                // the last.
                period = calendar.get(Calendar.MONTH) + 1;

                cumulativeSalesCurrent = accumulateCurrentUpTo(cumulativeSalesCurrent, period, entriesCurrent);
                prevMonthValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(cumulativeSalesPrev)));
                currentMonthValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(cumulativeSalesCurrent)));
            }

            LineDataSet previousMonth, currentMonth;
            // A flag of 1 styles the previous series in the tertiary color, and 0 styles the
            // current series in pale green.
            previousMonth = position == 0 ? buildBarSeries(entriesPrev, firstTitle, 1)
                    : buildBarSeries(entriesPrev, secondTitle, 1);
            // The month label is firstPrefix plus the day number. The year label is secondPrefix
            // plus the month abbreviation and the month number.
            currentMonth = position == 0 ? buildBarSeries(entriesCurrent,
                    firstPrefix + " " + period, 0) : buildBarSeries(entriesCurrent,
                    secondPrefix + " " + AppUtils.getInstance().getMonthAbbreviation(period) + period, 0);
            // Built ahead of the checks so that chartData is assigned on every path through the
            // try.
            chartData = new LineData(previousMonth, currentMonth);
            chartData.setDrawValues(false);

            // Calendar gives period as at least 1, so with records both series are kept. With no
            // records the chart is hidden and the empty-state text is shown.
            if (!salesRecords.isEmpty() && period > 0) {
                chartData = new LineData(previousMonth, currentMonth);
                chartData.setDrawValues(false);
            } else if (!salesRecords.isEmpty()) {
                chartData = new LineData(previousMonth);
                chartData.setDrawValues(false);

            } else {
                emptyChartText.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception is logged and an empty LineData is returned, so the page still gets a
            // data object.
            chartData = new LineData();
            SalesHelper.getInstance().logException(logTag, "getAvgData: " + e.getMessage(), e);
        } finally {
            // Also runs after the catch. An empty record list therefore always ends in an empty
            // LineData, whatever the try produced.
            if (salesRecords != null && salesRecords.isEmpty()) {
                chartData = new LineData();
            }
        }
        return chartData;
    }

    /**
     * Adds each record's previous value to the running total, then records an (index, total) entry
     * and the record's report-day label. Callers pass 0 as the starting total and show the
     * returned total in prevMonthValue.
     */
    private double accumulatePrevious(double cumulativeSalesPrev, ArrayList<Entry> entriesPrev) {
        for (int i = 0; i < salesRecords.size(); i++) {
            cumulativeSalesPrev += salesRecords.get(i).getPreviousSalesValue();
            entriesPrev.add(new Entry(i, (float) cumulativeSalesPrev));
            dayLabels.add(String.valueOf(salesRecords.get(i).getReportDay()));
        }
        return cumulativeSalesPrev;
    }

    /**
     * Produces exactly endInclusive entries at x 0 to endInclusive - 1, whatever the number of
     * records.
     */
    private double accumulateCurrentUpTo(double cumulativeSalesCurrent, int endInclusive, ArrayList<Entry> entriesCurrent) {
        for (int i = 0; i < endInclusive; i++) {
            cumulativeSalesCurrent = addSalesValue(cumulativeSalesCurrent, i);
            entriesCurrent.add(new Entry(i, (float) cumulativeSalesCurrent));
        }
        return cumulativeSalesCurrent;
    }

    /**
     * If reading the record throws, total comes back unchanged. This lets accumulateCurrentUpTo
     * run past the end of salesRecords.
     */
    private double addSalesValue(double total, int index) {
        double value = 0;

        try {
            value = salesRecords.get(index).getCurrentSalesValue();
        } catch (Exception e) {
            // ignore invalid index or formatting issues
        }

        return total + value;
    }

    /**
     * @param position marks either the month or year chart
     * @return returns the current month or year data depending on the position
     *
     */
    private LineData buildCurrentMonthData(int position) {
        // The chart is shown first, and the empty branch below hides it again.
        chart.setVisibility(View.VISIBLE);


        ArrayList<Entry> entriesCurrent = new ArrayList<>();
        ArrayList<Entry> entriesPrev = new ArrayList<>();


        LineData chartData;
        try {
            // day of month for the month chart, month number for the year chart
            int period;
            if (position == 0) {
                double cumulativeSalesPrev = 0;
                double cumulativeSalesCurrent = 0;

                Calendar calendar = Calendar.getInstance();

                // Records are fetched into a temporary list so that filterByDays can copy only
                // those in the date range into salesRecords.
                List<SalesRecord> tempSalesRecords = new ArrayList<>();

                tempSalesRecords.addAll(getMonthSales());
                salesRecords.clear();
                // Output follows the order of dates, so the month branch needs no sort.
                filterByDays(tempSalesRecords);
                cumulativeSalesPrev = accumulatePrevious(cumulativeSalesPrev, entriesPrev);

                // Here period feeds only the label and the period > 0 check. The month series
                // covers every filtered record rather than stopping at today.
                period = calendar.get(Calendar.DAY_OF_MONTH);

                // Gives one entry per filtered record, and the returned value is the sum of all
                // their current values.
                cumulativeSalesCurrent = accumulateCurrent(cumulativeSalesCurrent, entriesCurrent);
                prevMonthValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(cumulativeSalesPrev)));
                currentMonthValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(cumulativeSalesCurrent)));
            } else {//position = 1
                double cumulativeSalesPrev = 0;
                double cumulativeSalesCurrent = 0;

                Calendar calendar = Calendar.getInstance();

                salesRecords.clear();
                salesRecords.addAll(getYearSales());
                // Sorts by the same getMonths() order as the year branch of buildAverageData.
                Collections.sort(salesRecords, (s1, s2) -> compareByMonthOrder(s1, s2));

                cumulativeSalesPrev = accumulatePrevious(cumulativeSalesPrev, entriesPrev);

                period = calendar.get(Calendar.MONTH) + 1;

                cumulativeSalesCurrent = accumulateCurrentUpTo(cumulativeSalesCurrent, period, entriesCurrent);
                prevMonthValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(cumulativeSalesPrev)));
                currentMonthValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(cumulativeSalesCurrent)));

            }


            LineDataSet currentMonth;
            // The label comes from a string resource plus the day number, or plus the month
            // abbreviation and month number for the year chart.
            currentMonth = position == 0 ? buildBarSeries(entriesCurrent, context.getString(R.string.current_month_upto) + " " + period, 0) : buildBarSeries(entriesCurrent, context.getString(R.string.current_year_upto) + " " + AppUtils.getInstance().getMonthAbbreviation(period) + period, 0);
            chartData = new LineData(currentMonth);
            chartData.setDrawValues(false);

            // With no filtered records, for example when dates is empty because the preferences
            // were blank, the chart is hidden and the empty-state text is shown.
            if (!salesRecords.isEmpty() && period > 0) {
                chartData = new LineData(currentMonth);
                chartData.setDrawValues(false);
            } else {
                emptyChartText.setVisibility(View.VISIBLE);
                chart.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            chartData = new LineData();
            SalesHelper.getInstance().logException(logTag, "getAvgData: " + e.getMessage(), e);
        } finally {
            if (salesRecords != null && salesRecords.isEmpty()) {
                chartData = new LineData();
            }
        }
        return chartData;

    }

    /**
     * For each day label in range, appends every record whose report day matches it, in source
     * order. A day number that occurs twice in dates, as in a range longer than a month, adds its
     * records twice.
     */
    private void filterByDays(List<SalesRecord> tempSalesRecords) {
        for (int i = 0; i < dates.size(); i++) {
            // A "dd" string such as "05" parses to 5, which is compared with getReportDay.
            int date = Integer.parseInt(dates.get(i));
            for (int temp = 0; temp < tempSalesRecords.size(); temp++) {

                if (date == tempSalesRecords.get(temp).getReportDay()) {
                    salesRecords.add(tempSalesRecords.get(temp));
                }
            }
        }
    }

    /**
     * Unlike accumulateCurrentUpTo, this walks only the existing records, one entry each.
     */
    private double accumulateCurrent(double cumulativeSalesCurrent, ArrayList<Entry> entriesCurrent) {
        for (int i = 0; i < salesRecords.size(); i++) {
            cumulativeSalesCurrent = addSalesValue(cumulativeSalesCurrent, i);
            entriesCurrent.add(new Entry(i, (float) cumulativeSalesCurrent));
        }
        return cumulativeSalesCurrent;
    }

    /**
     * Builds a styled LineDataSet. A lastLstSales of 0 gives pale green, used for the current
     * series, and any other value gives the tertiary color, used for the previous series.
     */
    private LineDataSet buildBarSeries(ArrayList<Entry> entries, String label, int lastLstSales) {
        LineDataSet dataSet = new LineDataSet(entries, label);
        if (lastLstSales == 0) {
            dataSet.setColor(ContextCompat.getColor(context, R.color.color_pale_green));
            dataSet.setCircleColor(ContextCompat.getColor(context, R.color.color_pale_green));
        } else {
            dataSet.setColor(ContextCompat.getColor(context, R.color.tertiary));
            dataSet.setCircleColor(ContextCompat.getColor(context, R.color.tertiary));
        }

        dataSet.setCircleHoleColor(Color.WHITE);
        dataSet.setValueTextColor(Color.WHITE);
        dataSet.setLineWidth(2.5f);
        dataSet.setCircleRadius(3.0f);
        return dataSet;
    }

    /**
     * Both month comparators order records by the natural order of getMonths().
     */
    private static int compareByMonth(SalesRecord s1, SalesRecord s2) {
        return s1.getMonths().compareTo(s2.getMonths());
    }

    private static int compareByMonthOrder(SalesRecord s1, SalesRecord s2) {
        return s1.getMonths().compareTo(s2.getMonths());
    }

    /**
     * Orders records by report day, ascending.
     */
    private static int compareByDay(SalesRecord s1, SalesRecord s2) {
        return Integer.compare(s1.getReportDay(), s2.getReportDay());
    }
}
