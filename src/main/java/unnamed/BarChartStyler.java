/*
 * Styles a BarChart for grouped bars once, in the constructor, and sets its data. Both modes use
 * the OpenSans font, a hidden right axis, a disabled legend and a left value axis that starts at 0
 * with OneDecimalValueFormatter labels. When showLabels is true, the x-axis gets centered week
 * labels, highlighting is turned off and bars are 0.4 wide. Otherwise the labels are plain
 * integers and bars are 0.2 wide.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import com.lantalio.productsfa.avl.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.components.AxisBase;

public class BarChartStyler {
    private final Context context;
    private final BarChart barChart;
    private final boolean showLabels;

    public BarChartStyler(Context context, BarChart barChart, BarData data, boolean showLabels) {
        this.context = context;
        this.barChart = barChart;
        this.showLabels = showLabels;
        applyStyle(data);
    }

    private void applyStyle(BarData data) {
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");

        // Basic chart setup
        barChart.setDrawBorders(false);
        barChart.setMaxVisibleValueCount(50);
        barChart.setPinchZoom(true);
        barChart.getDescription().setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setScaleEnabled(true);

        // Legend
        Legend legend = barChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setTypeface(typeface);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);
        legend.setTextSize(8f);
        legend.setEnabled(false);

        // X-axis
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawLabels(true);
        // This minimum is overridden to 0 after the data is set and before the bars are grouped.
        xAxis.setAxisMinimum(1);
        // This formatter stays only when showLabels is false; the branch below replaces it.
        xAxis.setValueFormatter((value, axis) -> formatIndex(value, axis));

        // Left Y-axis
        YAxis yAxisLeft = barChart.getAxisLeft();
        yAxisLeft.setTypeface(typeface);
        yAxisLeft.setValueFormatter(new OneDecimalValueFormatter());
        yAxisLeft.setDrawGridLines(false);
        // Leaves 35 percent headroom above the tallest bar.
        yAxisLeft.setSpaceTop(35f);
        yAxisLeft.setEnabled(true);
        yAxisLeft.setAxisMinimum(0f);

        // Right Y-axis
        YAxis yAxisRight = barChart.getAxisRight();
        yAxisRight.setEnabled(false);

        float groupSpace, barWidth;

        if (showLabels) {
            xAxis.setValueFormatter((value, axis) -> formatWeekLabel(value, axis));
            xAxis.setCenterAxisLabels(true);
            data.setHighlightEnabled(false);
            // With two data sets, one group spans 0.08 + 2 × (0.4 + 0.03) = 0.94 x units here and
            // 0.08 + 2 × (0.2 + 0.03) = 0.54 in the other branch. Either way a group fits inside
            // one unit step.
            groupSpace = 0.08f;
            barWidth = 0.4f;
        } else {
            groupSpace = 0.08f;
            barWidth = 0.2f;
        }

        barChart.setFitBars(true);
        barChart.setData(data);
        // The width is set on the data after setData because groupBars below lays out the bars
        // using it.
        barChart.getBarData().setBarWidth(barWidth);
        barChart.getXAxis().setAxisMinimum(0f);
        // Moves each data set's bars into groups that start at x 0, with 0.03 between bars.
        // MPAndroidChart refuses to group data with fewer than two data sets.
        barChart.groupBars(0f, groupSpace, 0.03f);
        barChart.invalidate();
    }

    /**
     * The value is truncated, so 2.7 is labelled 2.
     */
    private static String formatIndex(float value, AxisBase axis) {
        return String.valueOf((int) value);
    }

    /**
     * Value 0 is labelled as the week_small string followed by 1.
     */
    private String formatWeekLabel(float value, AxisBase axis) {
        return context.getString(R.string.week_small) + " " + ((int) value + 1);
    }

}
