/*
 * Shows the sales records passed in the fragment arguments as a bar chart with a summed total.
 * onCreate reads the record list and the fragment name. onViewCreated then runs initViews, which
 * binds views, sets isJtd and fills the day-number list dates, before loadChart orders the
 * records, builds bar entries and axis labels, and hands them to BarChartHelper. initViews must
 * run first because buildChartData reads isJtd, dates and the bound text views.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;

public class MtdWeekWiseSalesFragment extends BaseFragment {

    private static final String TAG = MtdSalesFragment.class.getSimpleName();
    private TextView salesValuesText;
    private TextView barSalesValuesText;
    private TextView emptyChartText;
    private BarChart barChart;
    private List<SalesRecord> salesList = new ArrayList<>();
    private boolean isJtd;
    private String fragmentName;
    /**
     * X-axis labels, one per bar in bar order: week numbers in week-wise mode, report days
     * otherwise.
     */
    private List<Integer> weekDays = new ArrayList<>();
    private Integer dayDiff = 0;
    /**
     * Two-digit day-of-month strings covering the JC period, filled by initViews and used to order
     * the records when isJtd is set.
     */
    ArrayList<String> dates = new ArrayList<>();

    private String getChartTitle(String currentMonth, String currentYear) {
        // The month string is 1-based, so "03" becomes index 2 for getMonthAbbreviation; the JTD
        // title uses neither month nor year.
        return isJtd ? getString(R.string.jtd_sales_jc) : getString(R.string.mtd_sales_for) + " " + AppUtils.getInstance().getMonthAbbreviation((Integer.parseInt(currentMonth) - 1)) + " " + currentYear;
    }

    private double addEntries(List<SalesRecord> salesList, ArrayList<BarEntry> barEntries, double salesValues) {
        for (int i = 0; i < salesList.size(); i++) {
            double currentSalesValue = salesList.get(i).getCurrentSalesValue();
            // The bar's x value is its list position, not its day; the matching label goes into
            // weekDays at the same position.
            barEntries.add(new BarEntry(i, (float) currentSalesValue));
            // fragmentName must be non-null here, and it stays null when the fragment had no
            // arguments.
            if (fragmentName.equalsIgnoreCase(getResources().getString(R.string.mtdWeekWise))) {
                if (!salesList.get(i).getWeeks().equalsIgnoreCase("")) {
                    // A week string that is not numeric throws NumberFormatException from
                    // Integer.valueOf.
                    weekDays.add(Integer.valueOf(salesList.get(i).getWeeks()));
                } else {
                    // A record with an empty week string is labelled by its 1-based position, so
                    // the first bar gets 1.
                    weekDays.add((i+1));
                }
            } else {
                weekDays.add(salesList.get(i).getReportDay());
            }
            salesValues += currentSalesValue;
        }
        return salesValues;
    }

    private BarData buildChartData(List<SalesRecord> salesList) {
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        String currentMonth = DateUtils.getMonth(DateUtils.formatDate(Calendar.getInstance().getTime()));

        String currentYear = DateUtils.getYear(DateUtils.formatDate(Calendar.getInstance().getTime()));

        if (isJtd) {
            // order the records by the days of the JC period
            List<SalesRecord> jcSalesList = new ArrayList<>();
            jcSalesList.addAll(salesList);
            // The list passed in is the salesList field, so the field is emptied and refilled in
            // place and keeps the new order.
            salesList.clear();
            // Records follow the order of dates and are matched on day of month only; records
            // whose day is absent are dropped. For dates 28, 29, 30, 01 the day-1 records come
            // last, and an empty dates list leaves no bars.
            for (int k =0; k<dates.size(); k++) {
                int dd = Integer.parseInt(dates.get(k));
                for (int m =0; m< jcSalesList.size(); m++) {
                    if (dd == jcSalesList.get(m).getReportDay()) {
                        salesList.add(jcSalesList.get(m));
                    }
                }
            }
        } else {
            Collections.sort(salesList, (lhs, rhs) -> compareByReportDay(lhs, rhs));
        }

        // Cleared first because addEntries appends; without this a second load would keep stale
        // labels that no longer line up with the bars.
        weekDays.clear();
        double salesValues = addEntries(salesList, barEntries, 0);

        // Shows the summed value of all bars, prefixed with the currency symbol.
        salesValuesText.setText(String.format("%s %s", AppUtils.getInstance().getCurrencySymbol(), AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(salesValues))));
        return createBarChart(barEntries, getChartTitle(currentMonth,currentYear));
    }

    private BarData createBarChart(ArrayList<BarEntry> barEntries, String chartTitle) {
        BarDataSet barDataSet = new BarDataSet(barEntries, chartTitle);

        // Passing a context makes the chart treat the array as colour resource ids and resolve
        // them.
        barDataSet.setColors(new int[]{R.color.white}, getActivity());
        barDataSet.setHighLightColor(androidx.core.content.ContextCompat.getColor(requireActivity(),
                R.color.color_primary));

        BarData combinedChartData = new BarData(barDataSet);

        combinedChartData.setDrawValues(false);

        // Bars sit at integer x values, so a width of 0.9 leaves a 0.1 gap between neighbours.
        combinedChartData.setBarWidth(0.9f);

        // With no entries, the empty-state text replaces the chart.
        if (combinedChartData.getEntryCount() == 0) {
            emptyChartText.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else {
            emptyChartText.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        }

        return combinedChartData;
    }

    private void initViews(View view) {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        salesValuesText = view.findViewById(R.id.sales_values_txt);
        barSalesValuesText = view.findViewById(R.id.bar_sales_values_txt);
        emptyChartText = view.findViewById(R.id.emptyChartTxt);
        barChart = view.findViewById(R.id.bar_chart);
        TextView mtdSalesLabel = view.findViewById(R.id.tv_mtd_sales_label);
        LinearLayout llJcDuration = view.findViewById(R.id.ll_jc_duration);
        TextView tvJcDurationValue = view.findViewById(R.id.tv_jc_duration_value);

        isJtd = AppUtils.getInstance().isJcAvailable(getActivity());
        String jcStartDate = preferenceManager.getString("pref_jc_start_date");
        String jcEndDate = preferenceManager.getString("pref_jc_end_date");

        // dayDiff keeps its previous value, initially 0, unless both preference dates are present
        // and non-empty.
        if (jcStartDate != null && jcEndDate != null && !jcStartDate.equalsIgnoreCase("") && !jcEndDate.equalsIgnoreCase("")) {
            dayDiff = DateUtils.getDaysBetween(DateUtils.parseDate(jcStartDate, "yyyy-MM-dd"), DateUtils.parseDate(jcEndDate, "yyyy-MM-dd"));
            SalesHelper.getInstance().logDebug(TAG, "***************************jcStartDate" + jcStartDate);
            SalesHelper.getInstance().logDebug(TAG, "***************************jcEndDate" + jcEndDate);
            SalesHelper.getInstance().logDebug(TAG, "***************************jcDayDiff" + dayDiff);
        }

        if (isJtd) {
            mtdSalesLabel.setText(getString(R.string.sales_value_jtd));
            llJcDuration.setVisibility(View.VISIBLE);
            try {
                tvJcDurationValue.setText(DateUtils.convertDateFormat(jcStartDate, "yyyy-MM-dd",
                        "dd MMM yyyy") + " - " + DateUtils.convertDateFormat(jcEndDate, "yyyy-MM-dd", "dd MMM yyyy"));

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatter = new SimpleDateFormat("dd");

                Calendar calendar = Calendar.getInstance();

                // Setting the date to the given date
                calendar.setTime(simpleDateFormat.parse(jcStartDate));

                dates.clear();
                dates.add(formatter.format(calendar.getTime()));

                // Adds dayDiff more days after the start, dayDiff + 1 in all. DAY_OF_MONTH rolls
                // into the next month, so a start on day 29 of a 30-day month with dayDiff 2
                // yields 29, 30, 01.
                for (int i = 0; i<dayDiff; i++) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    dates.add(formatter.format(calendar.getTime()));
                }
                SalesHelper.getInstance().logDebug(TAG, "***************************dates" + dates);
            } catch (Exception exception) {
                SalesHelper.getInstance().logVerbose(TAG, "init exp : " + exception);
            }
        } else {
            mtdSalesLabel.setText(getString(R.string.sales_value));
            llJcDuration.setVisibility(View.GONE);
        }
    }

    private static int compareByReportDay(SalesRecord lhs, SalesRecord rhs) {
        // Negative when lhs has the earlier report day, which gives ascending order.
        return lhs.getReportDay() - rhs.getReportDay();
    }

    private void loadChart() {
        // buildChartData also fills weekDays, so it must run before the helper receives the
        // labels.
        BarData combinedChartData = buildChartData(salesList);

        new BarChartHelper(getActivity(), combinedChartData, barChart, 108,
                barSalesValuesText, fragmentName, weekDays);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the list stays empty and fragmentName stays null.
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
            salesList = SalesHelper.getParcelableArrayListCompat(getArguments(),
                    "salesList", SalesRecord.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mtd_sales_week_wise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadChart();
    }
}
