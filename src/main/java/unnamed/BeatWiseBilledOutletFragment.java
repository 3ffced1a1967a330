/*
 * Shows one bar per route with billed sales, a header card for the selected bar, and the outlet
 * rows behind it. onCreate gets the database helper, preferences and optional arguments.
 * onViewCreated binds the views. onViewStateRestored then calls loadRouteData and setupChart, in
 * that order. loadRouteData fills three collections that must stay aligned: routeSummaries and
 * outletCounts share an index, and each summary's route code keys its outlet list in
 * routeOutletsMap. setupChart builds the chart, registers this fragment with BarChartBinder and
 * shows index 0. Later bar taps come back through onValueSelected with the bar label, which is
 * parsed as that same index.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Implements BarChartBinder.ValueSelectedListener so that bar selections arrive in
 * onValueSelected.
 */
public class BeatWiseBilledOutletFragment extends BaseFragment implements BarChartBinder.ValueSelectedListener {

    private final static String TAG = BeatWiseBilledOutletFragment.class.getSimpleName();
    private RecyclerView outletRecyclerView;
    BilledRetailerAdapter outletAdapter;

    private TextView emptyChartView;
    private TextView emptyTextView;
    private BarChart outletChart;
    private LinearLayout headerCard;
    private TextView totalView;
    private TextView salesValueView;
    private TextView beatNameView;
    private TextView coveragePercentView;
    private TextView billedCountView;
    private TextView initialBadge;
    private TextView totalOutletCountView;
    /**
     * Keyed by route code; each value is that route's outlet sales rows, stored only for routes
     * that returned at least one row.
     */
    private HashMap<String, List<SalesRecord>> routeOutletsMap = new HashMap<>();
    /**
     * One built summary per non-empty route, in the order the database returned the routes; a
     * summary's position is both its bar's x value and the index updateBarSummary reads.
     */
    private ArrayList<SalesRecord> routeSummaries = new ArrayList<>();
    /**
     * Total outlet count per route, at the same index as routeSummaries; used as the coverage
     * denominator.
     */
    private List<Integer> outletCounts = new ArrayList<>();
    /**
     * Replaced from the arguments when present; its "id" entry is the enterprise code for online
     * users.
     */
    private HashMap<String, String> onlineInputs = new HashMap<>();
    private PreferenceManager prefs;
    private ProductDbHelper salesRepository;
    private String salesmanCode = "";
    private AppUtils appUtil;
    /**
     * The exact list the current adapter displays, so sorting it in place and notifying the
     * adapter reorders the rows.
     */
    List<SalesRecord> currentOutlets = new ArrayList<>();
    /**
     * Direction the next toggleSort applies; it starts false, so the first tap sorts descending.
     */
    private boolean sortAscending = false;

    /**
     * Fills the header card for the bar at index, truncating the float to an int. It does nothing
     * when there are no summaries. An index out of range throws, and both callers catch and log
     * that.
     */
    private void updateBarSummary(int chart_type, float index) {
        if (!routeSummaries.isEmpty()) {
            String beatName = routeSummaries.get((int) index).getRouteName();
            int barColor = routeSummaries.get((int) index).getBarColor();
            Double salesValue = routeSummaries.get((int) index).getSalesValues();
            // The map entry exists for every summary because loadRouteData adds both in the same
            // iteration.
            List<SalesRecord> outletList = new ArrayList<>(routeOutletsMap.get(routeSummaries.get((int) index).getRouteCode()));
            Integer dsrCount = outletCounts.get((int) index);

            // The badge shows the upper-cased first letter of the route name; an empty name would
            // throw at substring.
            if (initialBadge.getVisibility() == View.VISIBLE) {
                String initial = beatName.substring(0,1);
                initialBadge.setText(initial.toUpperCase(Locale.getDefault()));
                setInitialBadgeColor(barColor);
            }
            // Type 106 relabels the header as the week string plus the 1-based index, so index 2
            // gives the week string followed by "3". It also hides the outlet total and forces
            // white text. setupChart passes 105.
            if (chart_type == 106) {
                beatName = getResources().getString(R.string.week) + ((int) index + 1);
                beatNameView.setText(beatName.toUpperCase(Locale.getDefault()));
                totalOutletCountView.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.VISIBLE);
                beatNameView.setTextColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.white));
                totalView.setTextColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.white));
            } else {
                SalesHelper.getInstance().logInfo(TAG, "bar Color 1 : " + barColor);
                beatNameView.setText(beatName.toUpperCase(Locale.getDefault()));
            }
            List<SalesRecord> billedOutletList = filterNonZeroSales(outletList);
            headerCard.setBackgroundTintList(ColorStateList.valueOf(barColor));
            totalView.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(salesValue)));
            billedCountView.setText(String.valueOf(billedOutletList.size()));
            // Only ISR or DSR users (case-insensitive) get "/count". Because this runs after the
            // 106 branch, it makes the total visible again even for weekly bars.
            if (prefs.getString("pref_user_type").equalsIgnoreCase("ISR") || prefs.getString("pref_user_type").equalsIgnoreCase("DSR")) {
                totalOutletCountView.setText(String.format("/%s", String.valueOf(dsrCount)));
                totalOutletCountView.setVisibility(View.VISIBLE);
            }

            // Float division, then truncation: 3 billed of 8 gives 37.5, shown as "37%". With a
            // count of zero the division gives Infinity or NaN, which the int cast turns into
            // Integer.MAX_VALUE or 0.
            float percent = ((float) billedOutletList.size() / dsrCount) * 100f;
            String percentText = MessageFormat.format("{0}%", (int) percent);
            coveragePercentView.setText(percentText);
        }
    }

    /**
     * Tints the circle drawable with the bar colour. API 29 and up uses a SRC_ATOP
     * BlendModeColorFilter; older versions go through SalesHelper.tintDrawable. Any exception is
     * logged and the badge keeps its previous background.
     */
    private void setInitialBadgeColor(int barColor) {
        try {
            Drawable drawable = ContextCompat.getDrawable(getSFAFragmentActivity(), R.drawable.blue_circle_btn);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.setColorFilter(new BlendModeColorFilter(barColor, BlendMode.SRC_ATOP));
            } else {
                SalesHelper.tintDrawable(drawable, barColor);
            }
            initialBadge.setBackground(drawable);
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "Exception : " + ex.getMessage(), ex);
        }

    }

    /**
     * Each value passes through String.valueOf and Float.parseFloat, so it is rounded to float and
     * summed as float. An empty list gives 0, and a null sales value makes parseFloat throw.
     */
    private Float sumSales(List<SalesRecord> retailerRecords) {
        float sum = 0;
        for (SalesRecord salesRecord : retailerRecords) {
            String sales = String.valueOf(salesRecord.getSalesValues());
            sum += Float.parseFloat(sales);
        }
        return sum;
    }

    /**
     * Keeps rows with strictly positive sales; zero and negative rows are not counted as billed.
     */
    private List<SalesRecord> filterNonZeroSales(List<SalesRecord> items) {
        List<SalesRecord> filtered = new ArrayList<>();
        for (SalesRecord item : items) {
            if (item.getSalesValues() > 0.0) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * Builds one entry per summary: x is the index, y is the sales as a float, and the data object
     * is the route name. It also reassigns each summary's bar colour by summary position. Needs
     * routeSummaries already filled and views already bound.
     */
    private BarData buildChartData() {

        ArrayList<BarEntry> barEntries = new ArrayList<>();

        for (int i = 0; i < routeSummaries.size(); i++) {
            BarEntry barEntry = new BarEntry(i, routeSummaries.get(i).getSalesValues().floatValue(), routeSummaries.get(i).getRouteName());
            barEntries.add(barEntry);
            // For i below the sequence length, i % size equals i, so both branches pick the same
            // colour. Past it the colours wrap: with 5 colours, route 7 gets colour 2.
            if (i < appUtil.getColorSequence().size()) {
                routeSummaries.get(i).setBarColor(appUtil.getColorSequence().get(i));
            } else {
                int index = i % appUtil.getColorSequence().size();
                routeSummaries.get(i).setBarColor(appUtil.getColorSequence().get(index));
            }
        }

        BarDataSet barDataSet = new BarDataSet(barEntries, getResources().getString(R.string.beatList_Head));
        // The data set cycles through the same list by entry index, so each bar matches the
        // barColor stored on its summary.
        barDataSet.setColors(appUtil.getColorSequence());
        barDataSet.setHighLightColor(ContextCompat.getColor(requireActivity(), R.color.color_primary));
        BarData barData = new BarData(barDataSet);
        barData.setValueTextColor(ContextCompat.getColor(requireActivity(), R.color.white));
        barData.setDrawValues(true);
        barData.setBarWidth(0.90f);
        // With no routes the chart is hidden and the empty-chart text is shown instead.
        if (barData.getEntryCount() == 0) {
            emptyChartView.setVisibility(View.VISIBLE);
            outletChart.setVisibility(View.GONE);
        } else {
            emptyChartView.setVisibility(View.GONE);
            outletChart.setVisibility(View.VISIBLE);
        }
        Legend legend = outletChart.getLegend();
        legend.setFormSize(12f);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white));
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(4f);
        legend.setYOffset(3f);
        legend.setXOffset(10f);
        return barData;
    }

    /**
     * Must run before any other method touches these fields, which onViewCreated guarantees by
     * running before onViewStateRestored.
     */
    private void bindViews(View view) {
        outletRecyclerView = view.findViewById(R.id.mtd_detail_recyclerview);
        headerCard = view.findViewById(R.id.cardBeatHeader);
        emptyTextView = view.findViewById(R.id.mtd_detail_txtEmpty);
        emptyChartView = view.findViewById(R.id.emptyChartTxt);
        initialBadge = view.findViewById(R.id.tvBeatsInitial);
        beatNameView = view.findViewById(R.id.header_beat_name_txt);
        coveragePercentView = view.findViewById(R.id.coverage_percent_txt);
        totalView = view.findViewById(R.id.beat_total_txt);
        billedCountView = view.findViewById(R.id.billed_count_txt);
        totalOutletCountView = view.findViewById(R.id.totalOutetCount);
        outletChart = view.findViewById(R.id.mtd_detail_bar_chart);
        salesValueView = view.findViewById(R.id.tvSalesValue);
    }

    /**
     * Compares the boxed Double sales values; a null value throws NullPointerException.
     */
    private static int compareAscending(SalesRecord val1, SalesRecord val2) {
        return val1.getSalesValues().compareTo(val2.getSalesValues());
    }

    /**
     * Swaps the arguments to give descending order.
     */
    private static int compareDescending(SalesRecord val1, SalesRecord val2) {
        return val2.getSalesValues().compareTo(val1.getSalesValues());
    }

    /**
     * Sorts currentOutlets in place, refreshes the adapter, flips the direction and swaps the
     * arrow icon. This works only because showRouteOutlets built outletAdapter on this same list.
     */
    private void toggleSort(TextView valueText, View view) {
        if (sortAscending) {
            Collections.sort(currentOutlets, (val1, val2) -> compareAscending(val1, val2));
            outletAdapter.notifyDataSetChanged();
            sortAscending = false;
            valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_down, 0);
        } else {
            Collections.sort(currentOutlets, (val1, val2) -> compareDescending(val1, val2));
            outletAdapter.notifyDataSetChanged();
            sortAscending = true;
            valueText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the database helper and preferences must be ready here because loading runs later,
        // from onViewStateRestored.
        salesRepository = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        appUtil = AppUtils.getInstance();
        if (getArguments() != null) {
            // Unchecked cast: the caller must have stored a HashMap<String, String> under
            // "onlineInputs". Without arguments, the field defaults (an empty map and an empty
            // string) stay in place.
            onlineInputs = (HashMap<String, String>) SalesHelper.getSerializableCompat(getArguments(), "onlineInputs");
            salesmanCode = getArguments().getString("SalesmanCode");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_beat_wise_billed_outlet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Loading happens here rather than in onViewCreated; it runs after views are bound and
        // again whenever view state is restored.
        outletRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadRouteData();
        setupChart();
    }

    /**
     * Online users take the enterprise code from the "id" argument and the salesman code from the
     * "SalesmanCode" argument; everyone else reads both from preferences.
     */
    private void loadRouteData() {
        String enterpriseCode;
        String salesmanCode2;

        if (AppUtils.isOnlineUser()) {
            enterpriseCode = onlineInputs.get("id");
            salesmanCode2 = salesmanCode;
        } else {
            enterpriseCode = prefs.getString("PREF_DISTRCODE");
            salesmanCode2 = prefs.getString("PREF_SALESMANCODE");
        }

        List<SalesRecord> routeList = salesRepository.getBilledRoutes(enterpriseCode, salesmanCode2);
        // Clearing first makes a repeated call replace the data instead of appending duplicate
        // bars.
        routeSummaries.clear();
        outletCounts.clear();
        routeOutletsMap.clear();
        for (int i = 0; i < routeList.size(); i++) {

            List<SalesRecord> outletList = salesRepository.getRouteOutletSales(enterpriseCode, salesmanCode2, routeList.get(i).getRouteCode());

            // Skipped routes leave gaps, so a summary's position can be lower than its routeList
            // index i.
            if (outletList.isEmpty()) {
                continue;
            }
            // The count is recorded after the empty check. As a result, outletCounts holds one
            // entry per route summary, in the same order.
            Integer count = salesRepository.getRouteOutletCount(enterpriseCode, salesmanCode2, routeList.get(i).getRouteCode());
            outletCounts.add(count);
            routeOutletsMap.put(routeList.get(i).getRouteCode(), outletList);

            // Picked by routeList index i, which can differ from the summary's position after
            // skips; buildChartData overwrites it using the position.
            int color;
            if (i < appUtil.getColorSequence().size()) {
                color = appUtil.getColorSequence().get(i);
            } else {
                int index = i % appUtil.getColorSequence().size();
                color = appUtil.getColorSequence().get(index);
            }

            SalesRecord summary = new SalesRecord();
            summary.setRouteCode(routeList.get(i).getRouteCode());
            summary.setRouteName(routeList.get(i).getRouteName());
            // The Float total is widened back to double, so it keeps float rounding.
            summary.setSalesValues((double) sumSales(outletList));
            summary.setBarColor(color);
            routeSummaries.add(summary);
        }
    }

    /**
     * Copies the selected route's outlets into a fresh currentOutlets and builds a new adapter on
     * it. When summaries is empty, the previous list (initially empty) stays, so the empty message
     * shows. sortAscending is not reset, so the sort direction carries over between routes.
     */
    private void showRouteOutlets(int selectedIndex,
                                  RecyclerView outletList,
                                  TextView salesValueText,
                                  TextView emptyMessage,
                                  ArrayList<SalesRecord> summaries
    ) {
        if (!summaries.isEmpty()) {
            currentOutlets = new ArrayList<>();
            currentOutlets.addAll(routeOutletsMap.get(summaries.get(selectedIndex).getRouteCode()));
        }

        outletAdapter = new BilledRetailerAdapter(currentOutlets, getActivity());
        // Setting the listener again replaces the earlier one, so it always sorts the newest list.
        salesValueText.setOnClickListener(v -> toggleSort(salesValueText, v));
        // When the list is empty, no adapter is set; the RecyclerView keeps any earlier adapter
        // but is hidden.
        if (outletAdapter.getItemCount() > 0) {
            outletList.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
            outletList.setAdapter(outletAdapter);
        } else {
            emptyMessage.setVisibility(View.VISIBLE);
            outletList.setVisibility(View.GONE);
        }
    }

    private void setupChart() {
        // buildChartData runs as an argument, so colours and visibility are settled before the
        // binder is built. The binder is not kept; it receives type 105, the summaries and this
        // fragment as listener.
        new BarChartBinder(
                getActivity(),
                buildChartData(),
                outletChart,
                105,
                routeSummaries,
                this
        );

        try {
            // Coverage text starts hidden even though updateBarSummary still fills it.
            coveragePercentView.setVisibility(View.GONE);
            outletChart.setVisibility(View.VISIBLE);
            // Selects the first route; with no routes, updateBarSummary does nothing and
            // showRouteOutlets shows the empty message.
            updateBarSummary(105, 0);
            showRouteOutlets(0,
                    outletRecyclerView,
                    salesValueView,
                    emptyTextView,
                    routeSummaries
            );
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadRecyclerViewData: " + e.getMessage(), e);
        }
    }

    /**
     * Header updates happen for any type, but the outlet list only refreshes for types 105 and
     * 106.
     */
    @Override
    public void onValueSelected(String label, int seriesType, float value) {
        try {
            // The label must be the bar index as text, such as "2.0", which selects index 2.
            // Non-numeric text throws NumberFormatException, which is caught and logged.
            float index = Float.parseFloat(label);
            updateBarSummary(seriesType, index);
            if (seriesType == 106 || seriesType == 105) {
                showRouteOutlets((int) index,
                        outletRecyclerView,
                        salesValueView,
                        emptyTextView,
                        routeSummaries
                );
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onItemClick: " + e.getMessage(), e);
        }
    }
}
