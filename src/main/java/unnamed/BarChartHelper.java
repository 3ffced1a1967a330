package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.util.AppUtils;

import java.util.List;

/**
 * Shows day-wise or week-wise sales as bars labelled with their day or week number; tapping a bar
 * writes its sales value into the value text.
 */
public class BarChartHelper {

    private final Context context;
    private final TextView valueText;
    private final List<Integer> labels;

    /**
     * @param chartCode    the report the chart belongs to
     * @param valueText    shows the value of the tapped bar
     * @param fragmentName the week-wise screen name labels bars "Wk" plus the week number
     * @param labels       the day or week number of each bar, by bar position
     */
    public BarChartHelper(Context context, BarData data, BarChart chart, int chartCode, TextView valueText,
                          String fragmentName, List<Integer> labels) {
        this.context = context;
        this.valueText = valueText;
        this.labels = labels;
        boolean weekWise = fragmentName != null
                && fragmentName.equalsIgnoreCase(context.getString(R.string.mtdWeekWise));

        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.getLegend().setEnabled(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setValueFormatter((value, axis) -> label((int) value, weekWise));

        YAxis left = chart.getAxisLeft();
        left.setDrawGridLines(false);
        left.setTextColor(Color.WHITE);
        left.setAxisMinimum(0f);
        chart.getAxisRight().setEnabled(false);

        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                showValue(e.getY());
            }

            @Override
            public void onNothingSelected() {
                valueText.setText("");
            }
        });
        chart.setData(data);
        chart.setFitBars(true);
        chart.animateY(700);
        chart.invalidate();
    }

    private String label(int position, boolean weekWise) {
        if (position < 0 || position >= labels.size()) {
            return "";
        }
        return weekWise ? "Wk" + labels.get(position) : String.valueOf(labels.get(position));
    }

    private void showValue(float value) {
        valueText.setText(String.format("%s %s", AppUtils.getInstance().getCurrencySymbol(),
                AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(value))));
    }
}
