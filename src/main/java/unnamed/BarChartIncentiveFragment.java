/*
 * Shows a salesman's incentive figures for recent months as a bar chart and a list, each shown or
 * hidden by display settings read from the local database. onCreate reads the company, distributor
 * and salesman codes from preferences, and onViewCreated sets the toolbar title and binds the
 * views. A refresh posted 100 ms later on the main thread first applies the display settings to
 * view visibility and captions, then loads the month items into both the list adapter and the
 * chart. The chart always spans at least six slots, padded with blank, zero-height bars.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.MonthDisplayItem;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartIncentiveFragment extends BaseFragment {

    private BarChart barChart;
    /**
     * Read from preferences in onCreate and used as filters for the month-item query; companyCode
     * also filters the display settings.
     */
    private String companyCode, distributorCode, salesmanCode;
    private ProductDbHelper database;
    private RecyclerView recyclerView;
    /**
     * Column captions of the list header, filled from the CDCH001 display setting.
     */
    private TextView monthLabel, salIncLabel, edgeLabel, e2eLabel, soLabel, totalLabel, headerLabel;
    private LinearLayout incentiveHeaderLayout;

    /**
     * True only for a config of module 1 whose screen number equals which and whose checked flag
     * reads "true" in any letter case.
     */
    private boolean isScreenChecked(ScreenConfig screenInfo, int which) {
        if (screenInfo.getModuleNo() == 1
                && screenInfo.getScreenNo() == which
                && screenInfo.getChecked().equalsIgnoreCase("true")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies visibility and captions first, then fills the list and chart with data.
     */
    private void refreshViews() {
        loadIncentiveSummary();
        loadChartData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        database = ProductDbHelper.getInstance(getActivity());
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        companyCode = preferenceManager.getString("PREF_CMP_CODE");
        distributorCode = preferenceManager.getString("PREF_DISTRCODE");
        salesmanCode = preferenceManager.getString("PREF_SALESMANCODE");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the host or earlier fragments before inflating the main menu, so
        // entries are not duplicated; the login action is then hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.last_6months_incentives_earned, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every matching config sets the title, so if several match, the last one in list order
        // wins; with none, the title is left unchanged.
        List<?> holidays = DataSyncManager.getInstance().getScreenConfigs();
        for (int i = 0; i < holidays.size(); i++) {
            ScreenConfig screenInfo = (ScreenConfig) holidays.get(i);
            if (isScreenChecked(screenInfo, 59)) {
                getSFAFragmentActivity().setToolbarTitle(screenInfo.getScreenName());
            }
        }
        initViews(view);
    }

    void initViews(View view) {
        barChart = view.findViewById(R.id.barchart);
        headerLabel = view.findViewById(R.id.last6months_incentives_header);
        monthLabel = view.findViewById(R.id.incentive_month_label);
        salIncLabel = view.findViewById(R.id.incentive_sal_inc_label);
        edgeLabel = view.findViewById(R.id.incentive_edge_label);
        e2eLabel = view.findViewById(R.id.incentive_e2e_label);
        soLabel = view.findViewById(R.id.incentive_so_label);
        totalLabel = view.findViewById(R.id.incentive_total_label);
        incentiveHeaderLayout = view.findViewById(R.id.last_6_months_list_header);
        recyclerView = view.findViewById(R.id.incentive_recycler);

        // Nested scrolling is off so the list does not scroll on its own inside a scrolling
        // parent; fixed size lets RecyclerView skip re-measuring itself when adapter contents
        // change.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // The data load is posted 100 ms later on the main looper rather than run now, so the
        // database queries also run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this::refreshViews, 100);
    }

    private void loadIncentiveSummary() {
        // Settings are filtered by company and the screen key "1-59"; all four views start hidden,
        // so an empty list or no enabled setting leaves chart, header and list hidden.
        List<DisplayItem> incentiveDetails = database.getDisplayConfigs(companyCode, "1-59");
        barChart.setVisibility(View.GONE);
        headerLabel.setVisibility(View.GONE);
        incentiveHeaderLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        if (!incentiveDetails.isEmpty()) {
            for (DisplayItem incentiveDetail : incentiveDetails) {
                // CDCH001 turns on the header and the list and fills the column captions from
                // display values 1 to 6; the total caption takes value 5 and the SO caption value
                // 6.
                if (incentiveDetail.getDisplayCode().equals("CDCH001") && incentiveDetail.getDisplayEnable().equalsIgnoreCase("Y")) {
                    headerLabel.setVisibility(View.VISIBLE);
                    incentiveHeaderLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    monthLabel.setText(incentiveDetail.getDisplayValue1());
                    salIncLabel.setText(incentiveDetail.getDisplayValue2());
                    edgeLabel.setText(incentiveDetail.getDisplayValue3());
                    e2eLabel.setText(incentiveDetail.getDisplayValue4());
                    totalLabel.setText(incentiveDetail.getDisplayValue5());
                    soLabel.setText(incentiveDetail.getDisplayValue6());
                } else if (incentiveDetail.getDisplayCode().equals("CDCR001") && incentiveDetail.getDisplayEnable().equalsIgnoreCase("Y")) {
                    barChart.setVisibility(View.VISIBLE);
                    headerLabel.setVisibility(View.VISIBLE);
                    headerLabel.setText(incentiveDetail.getDisplayDescription());
                }
            }
        }
    }

    private void loadChartData() {
        List<MonthDisplayItem> incentiveList = new ArrayList<>();
        // Keeps only month items with code CDCR001, in database order; the list and the chart get
        // the same items, so row i matches the bar at x = i.
        List<MonthDisplayItem> displayItems = database.getMonthDisplayItems(companyCode, distributorCode, salesmanCode, "1-59");
        if (!displayItems.isEmpty()) {
            for (MonthDisplayItem displayItem : displayItems) {
                if (displayItem.getDisplayCode().equals("CDCR001")) {
                    incentiveList.add(displayItem);
                }
            }
        }
        recyclerView.setAdapter(new Last6MonthsIncentivesAdapter(incentiveList));
        setupBarChart(barChart, incentiveList);
    }

    private void setupBarChart(BarChart barChart, List<MonthDisplayItem> list) {
        // Each item i gives label i and, if display value 4 is not empty, a bar at x = i whose
        // height is that value parsed, passed through formatTwoDecimals and parsed back to float;
        // items with an empty value 4 keep their label but get no bar.
        List<BarEntry> barEntries = new ArrayList<>();
        ArrayList labels = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            labels.add(list.get(i).getDisplayName());
            if (!list.get(i).getDisplayValue4().isEmpty()) {
                barEntries.add(new BarEntry(i, Float.parseFloat(AppUtils.getInstance().
                        formatTwoDecimals(Double.parseDouble(list.get(i).getDisplayValue4())))));
            }
        }
        // Pad the chart to six bars
        if (list.size() < 6) {
            // With fewer than six items the remaining slots get blank labels and zero bars, so the
            // axis always spans six slots: 4 items add slots 4 and 5. With six or more nothing is
            // added and every item is shown.
            for (int i = list.size(); i < 6; i++) {
                labels.add("");
                barEntries.add(new BarEntry(i, 0.0F));
            }
        }
        // The formatter looks labels up by x value, so labels must hold one entry per slot index.
        barChart.getXAxis().setValueFormatter(
                (f, axisBase) -> formatXLabel(labels, f, axisBase)
        );
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        YAxis axis = barChart.getAxisLeft();
        // Starts the y axis at zero so the padded zero bars sit on the baseline.
        axis.setAxisMinimum(0f);
        axis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axis.setDrawGridLines(false);

        BarDataSet dataSet = new BarDataSet(barEntries, "");
        BarData data = new BarData(dataSet);
        // Bar width is in x-axis units, where slots are 1 apart, leaving a gap between
        // neighbouring bars.
        data.setBarWidth(0.55f);
        // A granularity of 0.1 lets the axis ask for labels at fractional x values; formatXLabel
        // returns blank for those.
        barChart.getXAxis().setGranularity(0.1f);
        data.setValueTextSize(12f);
        data.setValueFormatter(
                (value, entry, dataSetIndex, viewPortHandler) ->
                        formatYLabel(value, entry, dataSetIndex, viewPortHandler)
        );
        barChart.setData(data);
        // Six colors, applied to the bars in turn and repeating after the sixth.
        dataSet.setColors(Color.rgb(142, 202, 230), Color.rgb(33, 158, 188), Color.rgb(255, 183, 3),
                Color.rgb(145, 199, 105), Color.rgb(251, 133, 0), Color.rgb(55, 108, 206));
        // Extends the x range by half a bar on each side so the edge bars are not cut off.
        barChart.setFitBars(true);

        // General chart settings
        barChart.getDescription().setEnabled(false);

        barChart.getAxisLeft().setDrawLabels(true);
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setDrawAxisLine(true);
        barChart.getLegend().setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setPinchZoom(false);
        barChart.setDrawBorders(false);
        barChart.getAxisRight().setEnabled(false);
        // Redraws the chart with the new data and settings.
        barChart.invalidate();
    }

    /**
     * Returns the label only for whole, non-negative indices inside the list: with six labels, 2.0
     * gives labels[2], while 2.5, 6.0 and -1 give blank.
     */
    private static String formatXLabel(ArrayList list, float value, AxisBase axisValueFormatter) {
        if (value < 0) {
            return "";
        }
        if (value % 1 == 0 && value < list.size()) {
            return (String) list.get((int) value);
        } else {
            return "";
        }
    }

    /**
     * Hides labels on zero and negative bars, including the padding; positive values are cut to
     * whole numbers, so 12.75 shows as 12.
     */
    private static String formatYLabel(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        if (value <= 0.0f) {
            return "";
        }
        return String.valueOf((int) value);
    }
}
