/*
 * Sets up a bubble chart from a list of sales items as soon as it is constructed. The constructor
 * stores the chart, context and data, then configureChart styles the legend and axes and ends by
 * calling setChartData, which builds one bubble per item and hands the result to the chart. Each
 * item's list index becomes its x value, its sales value the y value, and its outlet count the
 * bubble size. The chart is fully configured and animated before the constructor returns, so the
 * list must be ready and non-null at construction time.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;
import com.github.mikephil.charting.charts.BubbleChart;

import java.util.ArrayList;
import java.util.List;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

public class BubbleChartConfigurator {

    private BubbleChart chart;
    private Context context;
    private Typeface typeface;
    private List<AttributeItem> salesData;

    public BubbleChartConfigurator(Context context, BubbleChart chart, List<AttributeItem> salesData) {
        this.chart = chart;
        this.context = context;
        this.salesData = salesData;
        configureChart();
    }

    private void configureChart() {
        int count = salesData.size();

        // The font is loaded from the app's assets each time a configurator is built, and
        // createFromAsset throws if no asset has this name.
        typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");

        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);

        chart.setTouchEnabled(true);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // Value labels are drawn only while the number of visible entries stays under this limit.
        chart.setMaxVisibleValueCount(200);

        chart.setPinchZoom(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setTypeface(typeface);
        // The legend is styled but then disabled, so the settings above only take effect if it is
        // enabled again.
        l.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(typeface);
        // Leaves 30 percent of the axis range as padding above and below the data, which gives
        // large bubbles near the extremes room to be drawn.
        leftAxis.setSpaceTop(30f);
        leftAxis.setSpaceBottom(30f);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisMinimum(0f);

        chart.getAxisRight().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(typeface);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Half-unit margins around the indices 0 to count-1 keep the first and last bubbles off
        // the edges: with 4 items the x range is -0.5 to 3.5.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setAxisMaximum(count - 0.5f);

        setChartData();
    }

    private void setChartData() {
        ArrayList<BubbleEntry> entries = new ArrayList<>();
        for (int i = 0; i < salesData.size(); i++) {
            float val = (float) salesData.get(i).getSalesValue();
            // The outlet count arrives as a string, so a non-numeric or empty value throws
            // NumberFormatException and a null throws NullPointerException, which aborts the whole
            // chart setup.
            float returnsCount = Float.parseFloat(salesData.get(i).getNoOfOutlets());
            entries.add(new BubbleEntry(i, val, returnsCount));
        }

        BubbleDataSet set = new BubbleDataSet(entries, context.getString(R.string.products));
        set.setDrawValues(true);

        BubbleData data;
        // An empty list gets a BubbleData with no data sets, rather than one that holds an empty
        // set.
        if (!salesData.isEmpty()) {
            data = new BubbleData(set);
        } else {
            data = new BubbleData();
        }

        set.setColors(ColorTemplate.COLORFUL_COLORS);

        data.setDrawValues(true);
        data.setValueTypeface(typeface);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.WHITE);
        data.setHighlightCircleWidth(1.5f);

        chart.setData(data);

        // Animate the chart
        chart.animateXY(3000, 3000);

        // Refresh the chart
        chart.invalidate();
    }
}
