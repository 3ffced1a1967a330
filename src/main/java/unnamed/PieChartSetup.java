package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lantalio.productsfa.support.SalesHelper;

/**
 * Styles a PieChart for a report screen, hands it the data and reports tapped slices.
 */
public class PieChartSetup {

    private static final String TAG = "PieChartSetup";

    private final PieChart chart;
    private OnSliceSelectedListener listener;

    /**
     * Told the label, value and index of a tapped slice.
     */
    public interface OnSliceSelectedListener {
        void onSliceSelected(String label, float value, int index);
    }

    /**
     * Sets up the chart without a title and without a legend.
     */
    public PieChartSetup(Context context, PieChart chart, PieData data) {
        this.chart = chart;
        applyStyle(null, false);
        bind(data);
    }

    /**
     * Sets up the chart with the title in its centre and a legend under it.
     */
    public PieChartSetup(Context context, PieData data, PieChart chart, String title) {
        this.chart = chart;
        applyStyle(title, true);
        bind(data);
    }

    /**
     * Sets up the chart; mode 1 shows the legend.
     */
    public PieChartSetup(Context context, PieChart chart, int mode, PieData data) {
        this.chart = chart;
        applyStyle(null, mode == 1);
        bind(data);
    }

    /**
     * @param listener told of every tapped slice
     * @return this setup
     */
    public PieChartSetup setOnSliceSelected(OnSliceSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    private void applyStyle(String title, boolean showLegend) {
        chart.getDescription().setEnabled(false);
        chart.setUsePercentValues(true);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setHoleRadius(45f);
        chart.setTransparentCircleRadius(50f);
        chart.setRotationEnabled(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setDrawEntryLabels(false);
        if (title != null) {
            chart.setCenterText(title);
        }
        Legend legend = chart.getLegend();
        legend.setEnabled(showLegend);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setWordWrapEnabled(true);
        legend.setDrawInside(false);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (listener != null && e instanceof PieEntry) {
                    PieEntry entry = (PieEntry) e;
                    listener.onSliceSelected(entry.getLabel(), entry.getValue(), (int) h.getX());
                }
            }

            @Override
            public void onNothingSelected() {
                SalesHelper.getInstance().logDebug(TAG, "onNothingSelected");
            }
        });
    }

    private void bind(PieData data) {
        chart.setData(data);
        chart.animateY(1000);
        chart.invalidate();
    }
}
