/*
 * Configures MPAndroidChart bar charts and logs where a tapped bar sits. The four-argument
 * constructor styles a HorizontalBarChart, labels its category axis with each record's
 * getLpcRange, registers this object as the chart's selection listener and hides the left value
 * axis. The three-argument constructor styles a plain BarChart with week labels, keeps the left
 * axis, hides the right one and registers no listener. Both load the OpenSans font from assets,
 * turn off scaling, pinch zoom, the description and the grid background, set the data and finish
 * with configureLegend. Each constructor fills only its own group of fields and leaves the other
 * group null.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import java.util.List;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.AxisBase;

public class BarChartListener implements OnChartValueSelectedListener {
    private static final String TAG = "BarChartListener";
    /**
     * Every onValueSelected call reuses this rectangle and overwrites it with the tapped bar's
     * bounds, so no new one is allocated per tap.
     */
    private RectF bounds = new RectF();
    private Context context;
    private Typeface typeface;
    private static String FONT_FILE = "OpenSans-Regular.ttf";
    /**
     * horizontalChart, data and ranges are set only by the four-argument constructor; barChart and
     * chartData are set only by the three-argument one.
     */
    private HorizontalBarChart horizontalChart;
    private ChartData<?> data;
    private BarChart barChart;
    private BarData chartData;
    private List<LpcInvoiceRecord> ranges;

    public BarChartListener(Context context, ChartData<?> data, HorizontalBarChart barChart, List<LpcInvoiceRecord> ranges) {
        this.context = context;
        this.data = data;
        this.horizontalChart = barChart;
        this.ranges = ranges;
        initChart();
    }

    private void initChart() {
        typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);

        horizontalChart.setOnChartValueSelectedListener(this);
        horizontalChart.setDrawBarShadow(false);
        horizontalChart.setDrawValueAboveBar(true);
        horizontalChart.setScaleEnabled(false);
        horizontalChart.getDescription().setEnabled(false);
        // MPAndroidChart stops drawing value labels once more than 60 values are visible.
        horizontalChart.setMaxVisibleValueCount(60);
        horizontalChart.setPinchZoom(false);
        horizontalChart.setDrawGridBackground(false);
        // The lambda set two calls later replaces this formatter, so only the lambda's labels
        // appear on the axis.
        MonthAxisFormatter xAxisFormatter = new MonthAxisFormatter(horizontalChart);
        XAxis xAxis = horizontalChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Granularity 1 keeps labels on whole numbers, so each label maps to exactly one list
        // index.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);
        xAxis.setValueFormatter((value, axis) -> {
            // The float is truncated, so 2.0 gives index 2 and that record's range text. An index
            // at or past the end of ranges gives an empty label.
            int index = (int) value;
            if (index < ranges.size())
                return ranges.get(index).getLpcRange();
            return "";
        });

        YAxis leftAxis = horizontalChart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = horizontalChart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        // data must really be a BarData. Any other ChartData type throws
        // ClassCastException here.
        horizontalChart.setData((BarData) data);
        // This runs after setData, so the one-second animation plays on the data just set.
        configureLegend(horizontalChart);
    }

    /**
     * This is the finishing step shared by both constructors. It fits bars inside the axis range
     * and animates the Y values over 1000 ms. It also positions the legend, which ends up
     * disabled.
     */
    private void configureLegend(BarChart barChart) {
        barChart.setFitBars(true);
        barChart.animateY(1000);

        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);
        legend.setEnabled(false);
    }

    @Override
    public void onValueSelected(Entry e, Highlight highlight) {
        // A null entry is ignored. Any other entry must be a BarEntry, or the cast below throws
        // ClassCastException.
        if (e == null)
            return;
        RectF bounds = this.bounds;
        BarEntry entry1 = (BarEntry) e;
        horizontalChart.getBarBounds(entry1, bounds);
        // The data set is looked up by the highlight's index, so the point is computed against the
        // axis that set is plotted on.
        MPPointF position = horizontalChart.getPosition(e,
                horizontalChart.getData().getDataSetByIndex(highlight.getDataSetIndex()).getAxisDependency());
        SalesHelper.getInstance().logDebug("bounds", bounds.toString());
        SalesHelper.getInstance().logDebug("position", position.toString());
        // The point comes from MPAndroidChart's pool and is returned to it here, so it must not be
        // used after this line.
        MPPointF.recycleInstance(position);
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Builds a vertical chart labelled by week. This constructor never registers the listener and
     * leaves horizontalChart, data and ranges null.
     */
    public BarChartListener(Context context, BarChart barChart, BarData chartData) {
        this.context = context;
        this.chartData = chartData;
        this.barChart = barChart;
        typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
        this.barChart.setDrawBarShadow(false);
        this.barChart.setDrawValueAboveBar(true);
        this.barChart.setScaleEnabled(false);
        this.barChart.getDescription().setEnabled(false);
        this.barChart.setMaxVisibleValueCount(60);
        this.barChart.setPinchZoom(false);
        this.barChart.setDrawGridBackground(false);
        XAxis xAxis = this.barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(5);
        xAxis.setValueFormatter((value, axis) -> {
            return formatWeekLabel(context, value, axis);
        });
        YAxis leftAxis = this.barChart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        // Unlike the horizontal chart, this chart keeps the left axis visible and hides the right
        // one.
        leftAxis.setEnabled(true);
        leftAxis.setDrawZeroLine(false);
        YAxis rightAxis = this.barChart.getAxisRight();
        rightAxis.setTypeface(typeface);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setEnabled(false);
        this.barChart.setData(this.chartData);
        configureLegend(barChart);
    }

    /**
     * Value 0 becomes the wk string followed by 1, and 3.0 becomes the wk string followed by 4.
     * Any exception, such as a missing resource, is logged and yields an empty label, so axis
     * drawing continues.
     */
    private static String formatWeekLabel(Context context, float value, AxisBase axis) {
        try {
            return context.getString(R.string.wk) + " " + ((int) value + 1);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getFormattedValue: " + e.getMessage(), e);
        }
        return "";
    }

}
