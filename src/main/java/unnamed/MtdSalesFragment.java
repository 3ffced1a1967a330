/*
 * Shows a line chart of sales records received through fragment arguments, plus their total and a
 * label for each tapped point. onCreate reads the mode name and the list of records. onViewCreated
 * runs initViews, which finds the views, sets the JC or plain heading and installs the tap
 * listener, and then renderChart. createChartData plots one point per record at x = 1..n, or shows
 * the empty text when there are none. It then calls populateEntries, which fills xLabelValues and
 * returns the total. The tap listener depends on this shared list: a point at x reads
 * xLabelValues.get(x - 1), so the list must hold one entry per record in the same order.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MtdSalesFragment extends BaseFragment {

    /**
     * Set in initViews and read again by the tap listener to choose the label format.
     */
    private boolean jcEnabled;
    private static final String TAG = MtdSalesFragment.class.getSimpleName();
    private List<SalesRecord> salesList = new ArrayList<>();
    private String fragmentName;
    private TextView salesValuesText, emptyChartText;
    private LineChart lineChart;
    private TextView barSalesValuesText;
    /**
     * Holds one x label per record: a week number in week-wise mode, otherwise the report day. The
     * tap listener reads it by the point's x minus one.
     */
    private List<Integer> xLabelValues = new ArrayList<>();
    /**
     * Number of days between the JC start and end dates. It stays 0 when either preference is
     * missing or empty.
     */
    private Integer dayDiff = 0;
    /**
     * Day-of-month strings from the JC start onward, dayDiff + 1 of them; a dayDiff of 3 gives
     * four labels.
     */
    ArrayList<String> dateLabels = new ArrayList<>();

    /**
     * For each record, adds its value at index i and records an x label, then returns the starting
     * value plus the sum of all values. For example, values 100 and 250 with a start of 0 return
     * 350. In week-wise mode an empty weeks string falls back to position i + 1, and a non-numeric
     * one throws NumberFormatException out of the chart build.
     */
    private double populateEntries(List<SalesRecord> salesList, ArrayList<BarEntry> barEntries, double salesValue) {
        for (int i = 0; i < salesList.size(); i++) {
            double value = salesList.get(i).getCurrentSalesValue();
            barEntries.add(new BarEntry(i, (float) value));
            // The mode is chosen by a case-insensitive match of the argument against a string
            // resource.
            if (fragmentName.equalsIgnoreCase(getResources().getString(R.string.mtdWeekWise))) {
                if (!salesList.get(i).getWeeks().equalsIgnoreCase(""))
                    xLabelValues.add(Integer.valueOf(salesList.get(i).getWeeks()));
                else
                    xLabelValues.add(i + 1);
            } else {
                xLabelValues.add(salesList.get(i).getReportDay());
            }
            salesValue += value;
        }
        return salesValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, salesList stays empty. The chart then shows its empty text, and
        // populateEntries never reaches the null fragmentName.
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
            salesList = SalesHelper.getParcelableArrayListCompat(getArguments(), "salesList", SalesRecord.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mtd_sales, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews must come first, because createChartData writes to the text views and chart it
        // looks up.
        initViews(view);
        renderChart();
    }

    private void initViews(View view) {
        PreferenceManager sharedPreferences = PreferenceManager.getInstance();
        salesValuesText = view.findViewById(R.id.sales_values_txt);
        barSalesValuesText = view.findViewById(R.id.bar_sales_values_txt);
        emptyChartText = view.findViewById(R.id.emptyChartTxt);
        lineChart = view.findViewById(R.id.line_chart);
        TextView tvMtdSales = view.findViewById(R.id.tv_mtd_sales_label);
        LinearLayout llJcDuration = view.findViewById(R.id.ll_jc_duration);
        TextView tvJcDuration = view.findViewById(R.id.tv_jc_duration_value);
        jcEnabled = AppUtils.getInstance().isJcEnabled(getActivity());
        String jcStartDate = sharedPreferences.getString("pref_jc_start_date");
        String jcEndDate = sharedPreferences.getString("pref_jc_end_date");
        // Both dates must be present and non-empty; otherwise the day count keeps its previous
        // value.
        if (jcStartDate != null && jcEndDate != null && !jcStartDate.equalsIgnoreCase("") && !jcEndDate.equalsIgnoreCase("")) {
            //Calculate Number of days between two dates.
            dayDiff = DateUtils.daysBetween(DateUtils.parseDate(jcStartDate, "yyyy-MM-dd"),
                    DateUtils.parseDate(jcEndDate, "yyyy-MM-dd"));
            SalesHelper.getInstance().logDebug(TAG, "***************************jcStartDate" + jcStartDate);
            SalesHelper.getInstance().logDebug(TAG, "***************************jcEndDate" + jcEndDate);
            SalesHelper.getInstance().logDebug(TAG, "***************************jcDayDiff" + dayDiff);
        }
        if (jcEnabled) {
            tvMtdSales.setText(getString(R.string.sales_value_jtd));
            llJcDuration.setVisibility(View.VISIBLE);
            try {
                tvJcDuration.setText(DateUtils.formatDate(jcStartDate, "yyyy-MM-dd", "dd MMM yyyy")
                        + " - "
                        + DateUtils.formatDate(jcEndDate, "yyyy-MM-dd", "dd MMM yyyy"));
                // Starts from the JC start date and adds one day per iteration. For example,
                // dayDiff 2 gives the start day plus two following days.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sd = new SimpleDateFormat("dd");
                Calendar c = Calendar.getInstance();
                c.setTime(simpleDateFormat.parse(jcStartDate));
                dateLabels.clear();
                dateLabels.add(sd.format(c.getTime()));
                for (int i = 0; i < dayDiff; i++) {
                    c.add(Calendar.DAY_OF_MONTH, 1);  // number of days to add
                    dateLabels.add(sd.format(c.getTime()));
                }
                SalesHelper.getInstance().logDebug(TAG, "***************************dates" + dateLabels);
            } catch (Exception e) {
                // Any parse or format failure is only logged. The rest of the block is skipped, so
                // the duration text or the day labels can be left partly set.
                SalesHelper.getInstance().logVerbose(TAG, "init exp : " + e);
            }
        } else {
            tvMtdSales.setText(getString(R.string.sales_value));
            llJcDuration.setVisibility(View.GONE);
        }
        // Points are placed at x = 1..n, so the tapped x minus one indexes xLabelValues. For
        // example, tapping the second point reads xLabelValues.get(1). The text shows the
        // formatted day, adds the current month's name outside JC mode, and ends with the currency
        // symbol and the rounded value.
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The month comes from today's date, not from the tapped record, and its number
                // minus one is passed to getMonthName.
                String currentMonth = DateUtils.getMonth(DateUtils.convertDate(Calendar.getInstance().getTime()));
                String MonthText = AppUtils.getInstance().getMonthName(Integer.parseInt(currentMonth) - 1);
                if (jcEnabled)
                    barSalesValuesText.setText(String.valueOf(AppUtils.formatDay(Integer.parseInt(Utils.formatNumber(xLabelValues.get((int) e.getX() - 1), 0, true))) + "  : " + AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatAmount(AppUtils.getInstance().roundOff(e.getY()))));
                else
                    barSalesValuesText.setText(String.valueOf(AppUtils.formatDay(Integer.parseInt(Utils.formatNumber(xLabelValues.get((int) e.getX() - 1), 0, true))) + " " + MonthText + " : " + AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatAmount(AppUtils.getInstance().roundOff(e.getY()))));

            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private LineData createChartData(List<SalesRecord> salesList) {
        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < salesList.size(); i++) {
            // Record i is plotted at x = i + 1, the offset the tap listener undoes.
            entries.add(new BarEntry((i + (float) 1), salesList.get(i).getCurrentSalesValue().floatValue()));
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setColor(ContextCompat.getColor(getActivity(), R.color.lpc1));
        lineDataSet.setCircleColor(ContextCompat.getColor(getActivity(), R.color.lpc1));
        lineDataSet.setCircleHoleColor(Color.WHITE);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setFillAlpha(255);
        lineDataSet.setFillColor(Color.WHITE);
        // 0 is a fully transparent colour, so a selection does not draw a visible highlight line.
        lineDataSet.setHighLightColor(0);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setDrawFilled(true);
        // Uses the gradient drawable as the fill on API 18 and above, and a solid blue fill below
        // that.
        if (Utils.getSDKInt() >= 18)
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_chart_gradient));
        else
            lineDataSet.setFillColor(Color.BLUE);
        // An empty LineData is kept when there are no entries, so setDrawValues and the returned
        // value still work while the empty text is shown.
        LineData cd = new LineData();
        if (lineDataSet.getEntryCount() > 0) {
            cd = new LineData(lineDataSet);
            emptyChartText.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            lineChart.setTouchEnabled(true);
        } else {
            emptyChartText.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.GONE);
        }
        cd.setDrawValues(false);
        double salesValue = 0.0;
        // The total is computed even when the chart is hidden; an empty list shows a total of 0.
        salesValue = populateEntries(salesList, barEntries, salesValue);
        salesValuesText.setText(String.format("%s %s", AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatAmount(AppUtils.getInstance().roundOff(salesValue))));
        return cd;
    }

    private void renderChart() {
        // The chart gets its data only after createChartData has set the visibility and the total
        // text.
        LineData lineData = createChartData(salesList);
        // applies the chart setup and data to the line chart
        new LineChartView(lineChart, lineData, requireActivity());
    }
}
