/*
 * Pager adapter that inflates a page holding both a line chart and a bar chart, then fills one of
 * them according to the mode given to the constructor. Mode 0 draws last month's daily sales
 * against a running total for the current month, and a positive mode draws weekly bars. Online
 * users' records come from DownloadData, and other users' records come from ProductDbHelper
 * queried with the distributor and salesman codes kept in preferences. Each builder clears and
 * refills the shared salesTrends list and writes totals into the view fields. For that reason,
 * instantiateItem binds those fields before it calls a builder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

public class MtdTrendsPagerAdapter extends PagerAdapter {
    private static final String TAG = "MtdTrendsPagerAdapter";

    private Context context;
    private PreferenceManager preferences;

    /**
     * These are reassigned on every instantiateItem, so the builders always write into the page
     * inflated most recently.
     */
    private TextView prevMonthValue, currentMonthValue;
    private TextView emptyChartText;

    private LineChart lineChart;

    /**
     * Shared by every builder, each of which clears it first. The fill helpers read it by index,
     * so its sort order decides which record lands on which x value.
     */
    private List<SalesRecord> salesTrends = new ArrayList<>();

    private ProductDbHelper dataManager;

    private final DownloadData userData;

    /**
     * 0 gives the line chart and any positive value gives the bar chart. A negative value fills
     * neither, and both charts keep their layout visibility.
     */
    int mode = 0;

    public MtdTrendsPagerAdapter(
            int mode,
            Context context,
            DownloadData downloadData) {
        this.context = context;
        userData = downloadData;
        preferences = PreferenceManager.getInstance();
        dataManager = ProductDbHelper.getInstance(context);
        this.mode = mode;
    }

    private List<SalesRecord> loadDailySales() {
        // For online users the same unaggregated month list is returned here and by
        // loadWeeklySales.
        return AppUtils.isOnlineUser() ? userData.getSalesMonthTrendsCurrentUser() :
                dataManager.getDailySalesTrends(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"), "");
    }

    private List<SalesRecord> loadWeeklySales() {
        return AppUtils.isOnlineUser() ? userData.getSalesMonthTrendsCurrentUser() :
                dataManager.getWeeklySalesTrends(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"));
    }

    // Tags each daily record with its week of the month, then sums the records into one per week.
    private List<SalesRecord> aggregateByWeek(DownloadData downloadData) {
        for (SalesRecord record : downloadData.getSalesMonthTrendsCurrentUser()) {
            // The calendar starts at today, so each record's day is placed in the current month
            // and year before its week is read. The records in userData's list are changed in
            // place by setWeeks.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, record.getReportDay());
            record.setWeeks(String.valueOf(calendar.get(Calendar.WEEK_OF_MONTH)));
        }
        HashMap<String, SalesRecord> weekMap = new HashMap<>();
        for (SalesRecord record : downloadData.getSalesMonthTrendsCurrentUser()) {
            if (weekMap.containsKey(record.getWeeks())) {
                SalesRecord previous = weekMap.get(record.getWeeks());
                // The merged record keeps the day of the last record seen for that week. The sums
                // grow in place, so the put below stores the same object again.
                previous.setReportDay(record.getReportDay());
                previous.setCurrentSalesValue(previous.getCurrentSalesValue() + record.getCurrentSalesValue());
                previous.setPreviousSalesValue(previous.getPreviousSalesValue() + record.getPreviousSalesValue());
                previous.setCurrentSalesQty(previous.getCurrentSalesQty() + record.getCurrentSalesQty());
                previous.setPreviousSalesQty(previous.getPreviousSalesQty() + record.getPreviousSalesQty());
                weekMap.put(record.getWeeks(), previous);
            } else {
                // A fresh record is made so the later sums don't change the records held by
                // DownloadData. For example, if days 3 and 4 fall in week 1 with values 10 and 20,
                // this gives one record worth 30 with day 4.
                SalesRecord item = new SalesRecord();
                item.setReportDay(record.getReportDay());
                item.setCurrentSalesValue(record.getCurrentSalesValue());
                item.setPreviousSalesValue(record.getPreviousSalesValue());
                item.setCurrentSalesQty(record.getCurrentSalesQty());
                item.setPreviousSalesQty(record.getPreviousSalesQty());
                weekMap.put(record.getWeeks(), item);
            }

        }
        return SalesHelper.getInstance().mapToList(weekMap);
    }

    // Builds the cumulative line data: per day for mode 0, per week otherwise.
    private LineData buildChartData(int mode) {
        // Shown up front. It is hidden again further down when there are no records.
        lineChart.setVisibility(View.VISIBLE);

        ArrayList<Entry> previousEntries = new ArrayList<>();
        ArrayList<Entry> currentEntries = new ArrayList<>();

        try {

            double prevMnthTotal, curntMnthTotal;
            int position = 0;
            if (mode == 0) {
                Calendar calendar = Calendar.getInstance();
                salesTrends.clear();
                salesTrends.addAll(loadDailySales());


                // Ascending day order makes index i the i-th reporting day. A day with no record
                // therefore shifts the later days one place left.
                Collections.sort(salesTrends, (lhs, rhs) -> Integer.compare(lhs.getReportDay(), rhs.getReportDay()));

                prevMnthTotal = addPreviousMonthEntries(0, previousEntries);
                // Today's day of the month sets how many running-total points are drawn. For
                // example, on the 3rd with values 100, 50 and 0 the points are (0,100), (1,150)
                // and (2,150). Past the last record the total stays flat.
                position = calendar.get(Calendar.DAY_OF_MONTH);
                curntMnthTotal = fillDayEntries(0, position, currentEntries);

                AppUtils.getInstance().setPriceText(prevMonthValue, prevMnthTotal);
                AppUtils.getInstance().setPriceText(currentMonthValue, curntMnthTotal);
            } else {
                Calendar calendar = Calendar.getInstance();
                salesTrends.clear();
                salesTrends.addAll(loadWeeklySales());
                // The list ends up holding the rows from loadWeeklySales followed by the weekly
                // sums computed from userData.
                salesTrends.addAll(aggregateByWeek(userData));

                // Week keys produced by WEEK_OF_MONTH are single digits, so comparing them as
                // strings gives numeric order.
                Collections.sort(salesTrends, (lhs, rhs) -> lhs.getWeeks().compareTo(rhs.getWeeks()));

                prevMnthTotal = addPreviousMonthEntries(0, previousEntries);
                // WEEK_OF_MONTH can be 0 when the month's first days form a short week. That case
                // reaches the branch below that draws last month only.
                position = calendar.get(Calendar.WEEK_OF_MONTH);
                curntMnthTotal = fillDayEntries(0, position, currentEntries);

                AppUtils.getInstance().setPriceText(prevMonthValue, prevMnthTotal);
                AppUtils.getInstance().setPriceText(currentMonthValue, curntMnthTotal);
            }

            LineDataSet lastMonthDataSet = null, currentMonthDataSet = null;
            lastMonthDataSet = createLineDataSet(previousEntries, context.getString(R.string.last_month_sale), 1);

            if (mode == 0)
                currentMonthDataSet = createLineDataSet(currentEntries, context.getString(R.string.curent_month_upto) + position, 0);
            else if (mode > 0)
                currentMonthDataSet = createLineDataSet(currentEntries, context.getString(R.string.current_month_wk) + position, 0);

            // These settings replace the color and the 3f line width that createLineDataSet gave
            // both sets.
            lastMonthDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            lastMonthDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lastMonthDataSet.setColor(Color.parseColor("#9C27B0"));

            lastMonthDataSet.setDrawCircleHole(false);
            lastMonthDataSet.setLineWidth(2f);
            lastMonthDataSet.setFillAlpha(255);
            lastMonthDataSet.setDrawFilled(true);
            lastMonthDataSet.disableDashedLine();
            lastMonthDataSet.setHighLightColor(ColorTemplate.LIBERTY_COLORS[0]);
            lastMonthDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.linechart_color));


            // The fill reaches down to the left axis minimum of the chart bound in lineChart at
            // draw time.
            lastMonthDataSet.setFillFormatter((minMaxInfo, listener) -> {
                return getLeftAxisValue(listener, minMaxInfo);
            });

            currentMonthDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            currentMonthDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            currentMonthDataSet.setColor (Color.parseColor("#cc4a80f5"));

            currentMonthDataSet.setDrawCircleHole(false);
            currentMonthDataSet.setLineWidth(2f);
            currentMonthDataSet.setFillAlpha(255);
            currentMonthDataSet.setDrawFilled(true);
            currentMonthDataSet.disableDashedLine();
            currentMonthDataSet.setHighLightColor(ColorTemplate.LIBERTY_COLORS[0]);
            currentMonthDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.fade_blue));

            currentMonthDataSet.setFillFormatter((minMaxInfo, listener) -> {
                return getLeftFillValue(listener, minMaxInfo);
            });

            LineData lineData = new LineData(lastMonthDataSet, currentMonthDataSet);
            lineData.setDrawValues(false);

            // With records and a positive position both lines are drawn. With records but position
            // 0 only last month is drawn. With no records the empty text shows, the chart hides,
            // and control falls through to an empty LineData.
            if (!salesTrends.isEmpty() && position > 0) {
                lineData = new LineData(lastMonthDataSet, currentMonthDataSet);
                lineData.setDrawValues(false);
                return lineData;
            } else if (!salesTrends.isEmpty()) {
                lineData = new LineData(lastMonthDataSet);
                lineData.setDrawValues(false);
                return lineData;
            } else {
                emptyChartText.setVisibility(View.VISIBLE);
                lineChart.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            // Any exception, such as a null previous value, is logged and the chart gets an empty
            // LineData.
            SalesHelper.getInstance().logException(TAG, "getAvgData: " + ex.getMessage(), ex);
        } finally {
            if (salesTrends != null && salesTrends.isEmpty()) {
                new LineData();
            }
        }
        return new LineData();
    }

    /**
     * The color argument indexes ColorTemplate.LIBERTY_COLORS and is used for the line, the
     * circles and the holes. A highlight color of 0 is fully transparent.
     */
    private LineDataSet createLineDataSet(ArrayList<Entry> entries, String label, int color) {
        LineDataSet set = new LineDataSet(entries, label);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ColorTemplate.LIBERTY_COLORS[color]);
        set.setCircleColor(ColorTemplate.LIBERTY_COLORS[color]);
        set.setCircleHoleColor(ColorTemplate.LIBERTY_COLORS[color]);

        set.setDrawCircleHole(true);
        set.setLineWidth(3f);
        set.setCircleRadius(1f);
        set.setFillAlpha(255);
        set.setValueTextSize(7f);
        set.setFillColor(Color.WHITE);
        set.setHighLightColor(0);
        return set;
    }

    /**
     * Both fill formatters ignore their arguments and return the left axis minimum, so the fill
     * reaches the axis bottom rather than zero.
     */
    private float getLeftFillValue(LineDataProvider listener, ILineDataSet minMaxInfo) {
        return lineChart.getAxisLeft().getAxisMinimum();
    }

    private float getLeftAxisValue(LineDataProvider listener, ILineDataSet minMaxInfo) {
        return lineChart.getAxisLeft().getAxisMinimum();
    }

    /**
     * Adds count points, where point i holds the running total through index i. The final total is
     * returned for the month label.
     */
    private double fillDayEntries(double total, int count, ArrayList<Entry> entries) {
        for (int i = 0; i < count; i++) {
            total = sumCurrentSales(total, i);
            entries.add(new Entry(i, (float) total));
        }
        return total;
    }

    /**
     * Same running total as fillDayEntries, for the BarEntry type.
     */
    private double fillWeekEntries(double total, int count, ArrayList<BarEntry> entries) {
        for (int i = 0; i < count; i++) {
            total = sumCurrentSales(total, i);
            entries.add(new BarEntry(i, (float) total));
        }
        return total;
    }

    // Adds the current sales value at the given index; a missing record adds nothing.
    private double sumCurrentSales(double total, int i) {
        // Any exception, including an index past the end of salesTrends or a null value, leaves
        // total unchanged. This lets count exceed the number of records.
        try {
            total += salesTrends.get(i).getCurrentSalesValue();
        } catch (Exception e) {
        }
        return total;
    }

    /**
     * Each point holds that record's own previous value, not a running total, while the returned
     * value is their sum. For example, 40 and 60 give points (0,40) and (1,60) and return 100.
     */
    private double addPreviousMonthEntries(double total, ArrayList<Entry> entries) {
        for (int i = 0; i < salesTrends.size(); i++) {
            total += salesTrends.get(i).getPreviousSalesValue();
            entries.add(new Entry(i, (float) salesTrends.get(i).getPreviousSalesValue().doubleValue()));
        }
        return total;
    }

    /**
     * Same as addPreviousMonthEntries for BarEntry entries. buildWeeklyData has no try around it, so a
     * null value throws out of instantiateItem.
     */
    private double addPreviousWeekEntries(double total, ArrayList<BarEntry> entries) {
        for (int i = 0; i < salesTrends.size(); i++) {
            total += salesTrends.get(i).getPreviousSalesValue();
            entries.add(new BarEntry(i, (float) salesTrends.get(i).getPreviousSalesValue().doubleValue()));
        }
        return total;
    }

    private BarData buildWeeklyData() {

        Calendar calendar = Calendar.getInstance();
        salesTrends.clear();
        // Online users get weekly sums built from DownloadData, and other users get the weekly
        // rows from the database.
        if (AppUtils.isOnlineUser())
            salesTrends.addAll(aggregateByWeek(userData));
        else
            salesTrends.addAll(loadWeeklySales());
        Collections.sort(salesTrends, (lhs, rhs) -> lhs.getWeeks().compareTo(rhs.getWeeks()));


        // The font is loaded from assets on every build.
        Typeface tf = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "OpenSans-Regular.ttf");

        ArrayList<BarEntry> previousWeekEntries = new ArrayList<>();
        ArrayList<BarEntry> currentWeekEntries = new ArrayList<>();

        double prevMnthTotal = addPreviousWeekEntries(0, previousWeekEntries);
        // As in the line chart, the current bars are running totals up to this week and previous
        // bars are per-week values.
        double curntMnthTotal = fillWeekEntries(0, calendar.get(Calendar.WEEK_OF_MONTH), currentWeekEntries);

        // Totals are written before the chart exists, into the text views bound by the latest
        // instantiateItem.
        AppUtils.getInstance().setPriceText(prevMonthValue, prevMnthTotal);
        AppUtils.getInstance().setPriceText(currentMonthValue, curntMnthTotal);

        BarDataSet previousWeekData = new BarDataSet(previousWeekEntries, context.getString(R.string.last_week));
        // This setColors overload treats the ints as color resource ids and resolves them through
        // the context.
        previousWeekData.setColors(new int[]{R.color.tertiary}, context.getApplicationContext());
        BarDataSet currentWeekData = new BarDataSet(currentWeekEntries, context.getString(R.string.current_week));
        currentWeekData.setColors(new int[]{R.color.color_accent_light}, context.getApplicationContext());

        BarData combinedChartData = new BarData(previousWeekData, currentWeekData);
        combinedChartData.setValueFormatter(new OneDecimalValueFormatter());
        combinedChartData.setValueTypeface(tf);

        return combinedChartData;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The page position is ignored, so every page shows the chart chosen by mode.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_pager_linechart, container, false);

        TextView lastSalesText, currentSalesText;

        lastSalesText = view.findViewById(R.id.tvLastSal);
        currentSalesText = view.findViewById(R.id.tvCurrentSal);
        // The fields must be bound before a builder runs, because the builders write totals into
        // them and read lineChart.
        prevMonthValue = view.findViewById(R.id.tvPrevMonthValue);
        currentMonthValue = view.findViewById(R.id.tvCurrentMonthValue);
        emptyChartText = view.findViewById(R.id.emptyChartTxt);
        lineChart = view.findViewById(R.id.mtd_trends_line_chart);

        BarChart barChart = view.findViewById(R.id.mtd_trends_bar_chart);

        prevMonthValue.setTextColor(Color.parseColor("#9C27B0"));
        currentMonthValue.setTextColor(ContextCompat.getColor(context, R.color.tertiary));

        if (mode == 0) {
            // The LineChartView and BarChartStyler results are not kept.
            new LineChartView(lineChart, buildChartData(mode), 18, 26);
            lastSalesText.setText(String.valueOf(context.getString(R.string.lst_mnth) + ": "));
            currentSalesText.setText(String.valueOf(context.getString(R.string.cur_mnth) + ": "));
            // After the build, the line chart is hidden whenever no records were loaded.
            lineChart.setVisibility(salesTrends.isEmpty() ? View.GONE : View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else if (mode > 0) {
            new BarChartStyler(context.getApplicationContext(), barChart, buildWeeklyData(), true);
            lastSalesText.setText(String.valueOf(context.getString(R.string.lst_mnth) + ": "));
            currentSalesText.setText(String.valueOf(context.getString(R.string.cur_mnth) + ": "));
            lineChart.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        }

        // The view itself is returned as the page key, which isViewFromObject matches by identity.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_pager_linechart to be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        // DSR and ISR users, in any letter case, get one page and everyone else gets two. A null
        // preference value would throw here.
        String userType = preferences.getString("pref_user_type");
        if (userType.equalsIgnoreCase("DSR") || userType.equalsIgnoreCase("ISR")) {
            return 1;
        }
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
