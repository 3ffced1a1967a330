/*
 * Configures an MPAndroidChart LineChart in one of several fixed styles and binds it to the given
 * LineData. Each constructor stores chartData, and for some variants a context, a listener or a
 * label list, then calls exactly one setup method. That method styles the legend and axes,
 * installs x and y value formatters, sets the data and animates. The shared helpers applyBaseStyle
 * or applyDarkStyle, configureLeftAxis, hideRightAxis and refreshChart are called in order, so a
 * later call in a setup method overrides an earlier one for the same property. The selectable
 * variant also forwards tapped entries to an OnValueSelectedListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class LineChartView {

    /**
     * Empty by default; only the distributor constructor replaces it, and only
     * getDistributorAxisLabel reads it.
     */
    private List<AttributeItem> distributors = new ArrayList<>();
    /**
     * Empty by default; only the channel-report constructor replaces it, and only
     * getSubChannelAxisLabel reads it.
     */
    private List<ChannelReport> subChannels = new ArrayList<>();
    /**
     * Every constructor assigns this before calling its setup method, because each setup method
     * passes it to setData and getAnimationDuration counts its entries.
     */
    private final LineData chartData;
    /**
     * Set only by the two constructors whose setup paths call ContextCompat.getColor; every other
     * path leaves it null and never reads it.
     */
    private Context context;
    /**
     * Set only by the selectable constructor; on every other path it stays null and no
     * value-selected listener is installed.
     */
    private OnValueSelectedListener listener;

    /**
     * Default style: selectedId picks the x-axis label mode inside initializeChart.
     */
    public LineChartView(LineChart chart, LineData chartData, int selectedId) {
        this.chartData = chartData;
        initializeChart(chart, selectedId);
    }

    /**
     * Light styling with interaction limited to taps: drag, scale, pinch and double-tap zoom are
     * off. The third argument only toggles the legend, and the grid background is always turned
     * off.
     */
    private void applyBaseStyle(LineChart c, float legendFontSize, boolean drawGridBg) {
        c.getDescription().setEnabled(false);
        c.setTouchEnabled(true);
        c.setDragDecelerationFrictionCoef(0.9f);
        c.setDragEnabled(false);
        c.setScaleEnabled(false);
        c.setDrawGridBackground(false);
        c.setHighlightPerDragEnabled(false);
        c.setPinchZoom(false);
        c.setDoubleTapToZoomEnabled(false);
        c.setBackgroundColor(Color.WHITE);

        Legend l = c.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(legendFontSize);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(drawGridBg);
    }

    /**
     * Dark variant for the FragmentActivity constructor, which sets context first because every
     * color here comes from resources.
     */
    private void setupDistributorChart(LineChart chart) {
        // The false argument hides the legend.
        applyDarkStyle(chart, 11f, false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));
        yAxis.setSpaceTop(20f);
        yAxis.setDrawAxisLine(true);
        yAxis.setDrawGridLines(false);
        yAxis.setEnabled(true);
        // Later setters win, so the axis line ends up hidden even though it was enabled just
        // above.
        yAxis.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setGranularityEnabled(true);

        hideRightAxis(chart);
        refreshChart(chart);
    }

    /**
     * Same settings as applyBaseStyle, except that the background and legend text colors are
     * resolved through context, so context must be non-null.
     */
    private void applyDarkStyle(LineChart c, float legendFontSize, boolean drawGridBg) {
        c.getDescription().setEnabled(false);
        c.setTouchEnabled(true);
        c.setDragDecelerationFrictionCoef(0.9f);
        c.setDragEnabled(false);
        c.setScaleEnabled(false);
        c.setDrawGridBackground(false);
        c.setHighlightPerDragEnabled(false);
        c.setPinchZoom(false);
        c.setDoubleTapToZoomEnabled(false);
        c.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_extra_dark));

        Legend l = c.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setTextSize(legendFontSize);
        l.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(drawGridBg);
    }

    /**
     * Trend chart with index-based string labels, called only from the constructor that sets
     * context.
     */
    private void setupSalesTrendChart(LineChart chart, int selectedId, List<String> xlabels) {
        // The white background and black legend text applied here are replaced at the end of this
        // method.
        applyBaseStyle(chart, 14f, true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);

        xAxis.setGranularityEnabled(true);
        // Overrides the black text color set a few lines above.
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.light_grey_lc_text));

        if (selectedId == 19) {
            xAxis.setValueFormatter(new DefaultValueFormatter(2));
        } else {
            // The float x value is truncated to a list index, so 2.7 reads xlabels.get(2). Any
            // exception from the lookup, such as an index outside the list, is logged and gives an
            // empty label.
            xAxis.setValueFormatter((value, axis) -> {
                int position = (int) value;
                try {
                   return xlabels.get(position);
                } catch (Exception e) {
                    SalesHelper.getInstance().logDebug("LineChartView", "setSalesTrendsLineChart: " + e.getMessage());
                    return "";
                }
            });
        }

        // The overrides below replace parts of this setup: top space 20 instead of 10, white text,
        // and the short count format instead of the long one.
        configureLeftAxis(chart, 10f, true);
        YAxis yAxis1 = chart.getAxisLeft();
        yAxis1.setTextColor(Color.WHITE);
        yAxis1.setSpaceTop(20f);
        yAxis1.setDrawAxisLine(true);
        yAxis1.setDrawGridLines(false);
        yAxis1.setEnabled(true);
        yAxis1.setTextColor(Color.WHITE);
        yAxis1.setDrawGridLines(false);
        yAxis1.setDrawAxisLine(false);
        yAxis1.setGranularityEnabled(true);

        yAxis1.setValueFormatter((value, axis) -> AppUtils.formatCountShort((long) value));

        chart.setData(chartData);
        chart.animateX(1500);
        chart.invalidate();
        // Set after setData and invalidate, so these dark colors replace the ones from
        // applyBaseStyle.
        chart.setBackgroundColor(ContextCompat.getColor(context, R.color.color_primary_extra_dark));
        chart.getLegend().setTextColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Labels each x position with a shortened sub-channel name from subChannels.
     */
    private void setupSubChannelChart(LineChart chart) {
        applyBaseStyle(chart, 11f, false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        // The float x value is truncated before the lookup.
        xAxis.setValueFormatter((value, axis) -> getSubChannelAxisLabel((int) value));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setSpaceTop(20f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setValueFormatter((value, axis) ->
                AppUtils.formatCountShort((long) value));

        hideRightAxis(chart);
        refreshChart(chart);
    }

    /**
     * Tap-enabled chart that reports the selected entry and uses selectId as its id.
     */
    private void setupSelectableChart(LineChart chart, int selectId) {

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // Logs the tapped entry's x value before notifying the listener.
                SalesHelper.getInstance().logInfo("LineChartView", "Value : " + e.getX());

                // The label is String.valueOf(e.getData()), so an entry with no data object gives
                // the text "null".
                if (listener != null)
                    listener.onValueSelected(String.valueOf(e.getData()), selectId, e);
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Unlike the other variants, this one draws a white grid background and keeps the default
        // touch gestures except scaling.
        chart.setBackgroundColor(Color.WHITE);
        chart.setGridBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(true);
        chart.setDrawBorders(false);
        chart.getDescription().setEnabled(false);
        chart.setScaleEnabled(false);

        Legend l = chart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setTextSize(11.0f);
        l.setTextColor(Color.BLACK);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);

        XAxis xl = chart.getXAxis();
        xl.setTextSize(11.0f);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setEnabled(true);
        xl.setTextColor(Color.BLACK);
        xl.setDrawGridLines(false);
        xl.setDrawAxisLine(true);
        xl.setGranularityEnabled(true);


        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setEnabled(true);
        // Both y axes start at zero, whatever values the data holds.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        xl.setGranularityEnabled(true);

        leftAxis.setValueFormatter(new DefaultYAxisFormatter());
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(Color.RED);
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(true);
        // setData must come first, because getData returns the LineData just set so that
        // highlighting can be turned on for it.
        chart.setData(chartData);
        ((LineData) chart.getData()).setHighlightEnabled(true);

        chart.invalidate();
        chart.animateX(1500);
    }

    /**
     * Week or month chart. weekCount equal to 19 takes precedence and gives two-decimal labels;
     * otherwise selectedId 29 labels value 0 as "Wk 1" and 4 as "Wk 5"; any other selectedId uses
     * MonthAxisFormatter.
     */
    private void setupWeekChart(LineChart chart, int selectedId, int weekCount, boolean animate) {
        applyBaseStyle(chart, 14f, true);

        MonthAxisFormatter formatter = new MonthAxisFormatter(chart, selectedId);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // animate also drives the left axis through configureLeftAxis, so false hides both axes
        // while animateX below still runs.
        xAxis.setEnabled(animate);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);

        if (weekCount == 19) {

            xAxis.setValueFormatter(new DefaultValueFormatter(2));
        } else if (selectedId == 29) {
            xAxis.setValueFormatter((value, axis) -> "Wk "
                    + ((int) (value + 1)));
        } else {
            xAxis.setValueFormatter(formatter);
        }

        configureLeftAxis(chart, 10f, animate);

        chart.setData(chartData);
        chart.animateX(1500);
        chart.invalidate();
    }

    /**
     * The second argument goes to setSpaceTop, the space above the highest value, not to a text
     * size. The third turns the left axis on or off, and the right axis is always hidden here.
     */
    private void configureLeftAxis(LineChart chart, float textSize, boolean animate) {
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setSpaceTop(textSize);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(animate);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGranularityEnabled(true);

        // Long count format by default; setupSalesTrendChart replaces it with the short form after
        // this call.
        leftAxis.setValueFormatter((value, axis) ->
                AppUtils.formatCountLong((long) value));

        hideRightAxis(chart);
    }

    /**
     * Shared final step: bind chartData, animate for a duration based on its entry count, then
     * redraw.
     */
    private void refreshChart(LineChart chart) {
        chart.setData(chartData);
        chart.animateX(getAnimationDuration());
        chart.invalidate();
    }

    /**
     * The count covers the entries of all data sets, so two sets of 6 entries give 1500.
     */
    private int getAnimationDuration() {
        // With getEntryCount() at 12 this returns 1500. At exactly 10 it returns 1000.
        return (chartData.getEntryCount() > 10) ? 1500 : 1000;
    }

    /**
     * Returns the first three characters of the entry's next-level user name, so "Kumar" becomes
     * "Kum". An empty or null name at position 4 gives "DIS4", and any exception from get or
     * substring is logged and gives "".
     */
    private String getDistributorAxisLabel(int pos) {
        try {
            if (distributors.size() >= pos && distributors.get(pos).getNextLevelUserName() != null && !distributors.get(pos).getNextLevelUserName().isEmpty()) {
                return distributors.get(pos).getNextLevelUserName().substring(0, 3);
            }

            return "DIS" + pos;
        } catch (Exception e) {
            SalesHelper.getInstance().logException("LineChartView", "getDistrLineChartXaxisName: " + e.getMessage(), e);
        }

        return "";
    }

    /**
     * Returns the first five characters of the sub-channel name, so "Beverages" becomes "Bever".
     * An empty or null name at position 3 gives "Sub CH3", and any exception from get or substring
     * is logged and gives "".
     */
    private String getSubChannelAxisLabel(int pos) {
        try {
            if (subChannels.size() >= pos && subChannels.get(pos).getSubChannelName() != null && !subChannels.get(pos).getSubChannelName().isEmpty()) {
                return subChannels.get(pos).getSubChannelName().substring(0, 5);
            }

            return "Sub CH" + pos;
        } catch (Exception e) {
            SalesHelper.getInstance().logException("LineChartView", "getSubChannelLineChartXaxisName: " + e.getMessage(), e);
        }

        return "";
    }

    /**
     * Turns the right y axis off so that only the left axis shows values.
     */
    private void hideRightAxis(LineChart chart) {
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTextColor(Color.RED);
        rightAxis.setEnabled(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setGranularityEnabled(false);
    }

    /**
     * label is String.valueOf(e.getData()), and selectedId is the id given to the selectable
     * constructor.
     */
    public interface OnValueSelectedListener {
        /**
         * Called only from the selectable chart's onValueSelected, and only when a listener was
         * given; onNothingSelected does nothing.
         */
        void onValueSelected(String label, int selectedId, Entry e);
    }

    /**
     * The listener is stored before setup, because the selection callback reads the field when a
     * tap happens.
     */
    public LineChartView(LineChart chart, LineData chartData, int selectId, OnValueSelectedListener listener) {
        this.chartData = chartData;
        this.listener = listener;
        setupSelectableChart(chart, selectId);
    }

    /**
     * The arguments are reordered here: setupWeekChart takes selectedId before weekCount.
     */
    public LineChartView(LineChart chart, LineData chartData, int weekCount, int selectedId, boolean animate) {
        this.chartData = chartData;
        setupWeekChart(chart, selectedId, weekCount, animate);
    }

    /**
     * Same as the five-argument form with animate set to true, so both axes are shown.
     */
    public LineChartView(LineChart chart, LineData chartData, int weekCount, int selectedId) {
        this.chartData = chartData;
        setupWeekChart(chart, selectedId, weekCount, true);
    }

    /**
     * Stores the list before setup so the x-axis formatter can read names from it.
     */
    public LineChartView(LineChart chart, LineData chartData, int selectId, List<AttributeItem> distributors) {
        this.chartData = chartData;
        this.distributors = distributors;
        setupDistributorSalesChart(chart, selectId);
    }

    /**
     * Stores the reports before setup so the x-axis formatter can read sub-channel names.
     */
    public LineChartView(LineChart chart, LineData chartData, List<ChannelReport> channelReports) {
        this.chartData = chartData;
        this.subChannels = channelReports;
        setupSubChannelChart(chart);
    }

    /**
     * weekCount is only logged here; the label mode depends on selectedId and xlabels alone.
     */
    public LineChartView(Context context, LineChart chart, LineData chartData, int selectedId, int weekCount, List<String> xlabels) {
        this.chartData = chartData;
        this.context = context;
        SalesHelper.getInstance().logDebug("LineChartView", "LineChartView: " + weekCount);
        setupSalesTrendChart(chart, selectedId, xlabels);
    }

    /**
     * context is assigned before setupDistributorChart because that path resolves resource colors.
     */
    public LineChartView(LineChart chart, LineData chartData, FragmentActivity context) {
        this.chartData = chartData;
        this.context = context;
        setupDistributorChart(chart);
    }

    /**
     * Default setup for the three-argument constructor: standard axes, with selectedId 19 or 18
     * switching to dense labels.
     */
    private void initializeChart(LineChart chart, int selectedId) {
        applyBaseStyle(chart, 11f, true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);

        // Ids 19 and 18 both pass the entry count to setLabelCount and replace the 11f text size with 8f.
        if (selectedId == 19) {
            xAxis.setLabelCount(chartData.getEntryCount());
            xAxis.setTextSize(8f);
            xAxis.setValueFormatter(new DefaultValueFormatter(2));
        } else if (selectedId == 18) {
            xAxis.setLabelCount(chartData.getEntryCount());
            xAxis.setTextSize(8f);

            xAxis.setXOffset(0.5f);
            // Value 0 becomes "Wk1" with no space, unlike the "Wk 1" form used in setupWeekChart.
            xAxis.setValueFormatter((value, axis) -> getWeekAxisLabel((int) value));
        } else {

            // Assigns the axis's current formatter back to it, so the existing labels stay
            // unchanged.
            xAxis.setValueFormatter(xAxis.getValueFormatter());
        }

        // A top space of 20 leaves room above the highest point, and the left axis is always
        // enabled on this path.
        configureLeftAxis(chart, 20f, true);
        refreshChart(chart);
    }

    private String getWeekAxisLabel(int pos) {
        try {
            // Converts the zero-based position to a one-based week, so 2 gives "Wk3".
            return "Wk" + (pos + 1);
        } catch (Exception e) {
            SalesHelper.getInstance().logException("LineChartView", "setChannelLineChart: " + e.getMessage(), e);
        }

        return "";
    }

    /**
     * Distributor chart whose x labels come from the distributors list, shortened by
     * getDistributorAxisLabel.
     */
    private void setupDistributorSalesChart(LineChart chart, int selectId) {
        applyBaseStyle(chart, 11f, false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(11f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);

        xAxis.setValueFormatter((value, axis) -> getDistributorAxisLabel((int) value));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setSpaceTop(20f);
        // Only id 22 fixes the left axis to the range 0 to 15; every other id lets it fit the
        // data.
        if (selectId == 22) {
            leftAxis.setAxisMaximum(15f);
            leftAxis.setAxisMinimum(0f);
        }
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(true);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setValueFormatter((value, axis) ->
                AppUtils.formatCountShort((long) value));

        hideRightAxis(chart);
        refreshChart(chart);
    }
}
