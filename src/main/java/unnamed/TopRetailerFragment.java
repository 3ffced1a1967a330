/*
 * Shows a distributor's outlets by month-to-date sales as a list and a pie chart. onCreate fetches
 * the database helper, the preference store, the saved flag and the arguments. onCreateView then
 * inflates the layout, and initViews loads the outlets, builds the adapter and hands chart data to
 * PieChartSetup. Tapping the header re-sorts the shared salesList in alternating directions, and
 * the map menu button toggles the chart.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

public class TopRetailerFragment extends BaseFragment {

    private LinearLayout chartLayout;
    private RecyclerView recyclerView;
    private PieChart pieChart;
    private ProductDbHelper dataService;
    private PreferenceManager preferenceStore;
    TopRetailerAdapter adapter;
    /**
     * Persisted in onSaveInstanceState and restored in onCreate under the key screenName.
     */
    private boolean screenName = true;

    private TextView emptyListText;
    /**
     * Starts empty, so get("id") returns null rather than throwing when onCreate receives no
     * arguments.
     */
    private HashMap<String, String> onlineInputs = new HashMap<>();
    private String salesmanCode = "";

    /**
     * Shared by the adapter, the chart builder and the sort toggle. Because the adapter holds this
     * same reference, in-place sorts show after notifyDataSetChanged.
     */
    private List<BilledOutletItem> salesList = new ArrayList<>();

    /**
     * False until the first header tap, so that tap sorts descending.
     */
    private boolean sortedDescending = false;

    private void initViews(View view) {
        chartLayout = view.findViewById(R.id.l3m_chart_layout);
        emptyListText = view.findViewById(R.id.l3m_empty_list_txt);

        recyclerView = view.findViewById(R.id.l3m_retailer_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        pieChart = view.findViewById(R.id.pie_chart);

        TextView title = view.findViewById(R.id.headerTxt);
        title.setOnClickListener(v -> onHeaderClick(v));
        // Must run before buildChartData, which reads the salesList filled here and the pieChart
        // found above. It also creates the adapter that onHeaderClick needs.
        loadSalesData();

        new PieChartSetup(getContext(), pieChart, 1, buildChartData());
    }

    /**
     * Orders by getMtdSalesValue through its compareTo; compareDescending swaps the operands to
     * reverse the order.
     */
    private static int compareAscending(BilledOutletItem a, BilledOutletItem b) {
        return a.getMtdSalesValue().compareTo(b.getMtdSalesValue());
    }

    private static int compareDescending(BilledOutletItem a, BilledOutletItem b) {
        return b.getMtdSalesValue().compareTo(a.getMtdSalesValue());
    }

    // Toggles the sort order of the list by MTD sales value
    private void onHeaderClick(View v) {

        // With values 5, 20, 10, the first tap gives 20, 10, 5 and the next gives 5, 10, 20. The
        // pie chart is not rebuilt, so only the list changes.
        if (sortedDescending) {
            Collections.sort(salesList, (a, b) -> compareAscending(a, b));
            adapter.notifyDataSetChanged();
            sortedDescending = false;
        } else {
            Collections.sort(salesList, (a, b) -> compareDescending(a, b));
            adapter.notifyDataSetChanged();
            sortedDescending = true;
        }
    }


    /**
     * Picks the codes and the total by user type, then loads the outlets and sets list, empty-text
     * and chart visibility from the row count.
     */
    private void loadSalesData() {
        String distrCode;
        String salesmanCode;
        Double totalCostValue;

        // Online users take the distributor code from the argument map and the total from
        // loadClaimTotal. Others read both codes from preferences and get the total from
        // sumValuesByKeys over r_mtdMonthTrendsSales with key Value.
        if (AppUtils.isOnlineUser()) {
            distrCode = onlineInputs.get("id");
            // The local salesmanCode shadows the field, so this. is needed to read the value taken
            // from the arguments.
            salesmanCode = this.salesmanCode;
            totalCostValue = dataService.loadClaimTotal(distrCode);
        } else {
            distrCode = preferenceStore.getString("PREF_DISTRCODE");
            salesmanCode = preferenceStore.getString("PREF_SALESMANCODE");

            totalCostValue = dataService.sumValuesByKeys( "r_mtdMonthTrendsSales",
                preferenceStore.getString("PREF_DISTRCODE"),
                preferenceStore.getString("PREF_SALESMANCODE"), "Value");
        }

        salesList = new ArrayList<>();
        // Replaces the list reference, so the adapter built next and later sorts all act on this
        // result.
        salesList = dataService.loadTopOutlets(distrCode, salesmanCode);
        adapter = new TopRetailerAdapter(salesList, totalCostValue, getActivity());

        // With no rows the adapter is never attached, only the empty text shows, and the chart
        // layout is hidden below.
        if (adapter.getItemCount() > 0) {
            emptyListText.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        } else {
            emptyListText.setVisibility(View.VISIBLE);
        }

        if (adapter.getItemCount() > 0) {
            chartLayout.setVisibility(View.VISIBLE);
        } else {
            chartLayout.setVisibility(View.GONE);
        }

    }

    private PieData buildChartData() {
        ArrayList<PieEntry> values = new ArrayList<>();

        // count and index advance together, so the loop stops at the list size or after 11
        // entries, as count runs 0 through 10. With 3 outlets it makes 3 slices. index stays below
        // the size, so index % size equals index.
        for (int count = 0, index = 0; (index < salesList.size()) && (count <= 10); count++, index++) {
            String label;// use this for charts label
            String customerName = salesList.get(index % salesList.size()).getCustomerName();

            // The label is the first three characters of the name, uppercased in the default
            // locale; "Corner Mart" gives "COR". Names of three characters or fewer fall back to
            // the first three characters of the customer code.
            if ((!customerName.isEmpty()) && (customerName.length() > 3)) {
                label = customerName.substring(0, 3).toUpperCase(Locale.getDefault());
            } else {
                label = salesList.get(index % salesList.size()).getCustomerCode().substring(0, 3).toUpperCase(Locale.getDefault());
            }

            // Each slice's size is the outlet's MTD sales value as a float, and the customer code
            // is attached as the entry's data.
            values.add(new PieEntry(salesList.get(index % salesList.size()).getMtdSalesValue().floatValue(),
                    label, salesList.get(index).getCustomerCode()));
        }

        PieDataSet pieDataSet = new PieDataSet(values, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setIconsOffset(new MPPointF(0f, 40f));
        pieDataSet.setSelectionShift(5f);
        List<Integer> colorSequence = AppUtils.getInstance().getColorSequence() ;
        pieDataSet.setColors(colorSequence);

        ChartData pieChartData2 = new PieData(pieDataSet);
        pieChartData2.setValueFormatter(new PercentFormatter());
        pieChartData2.setValueTextSize(12f);


        PieData pieChartData = new PieData(pieDataSet);
        pieChartData.setDrawValues(true);

        // Hides the chart when there are no entries, so an empty list shows no blank pie.
        if (pieChartData.getEntryCount() == 0) {
            pieChart.setVisibility(View.GONE);
        } else {
            pieChart.setVisibility(View.VISIBLE);
        }
        // This styling still reaches the returned PieData, which wraps this same pieDataSet
        // object.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setValueLinePart1Length(0.53f);
        pieDataSet.setValueLinePart2Length(0.2f);
        pieDataSet.setValueLineColor(0);

        pieDataSet.setColors(colorSequence);
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieChart.setEntryLabelColor(Color.BLUE);
        return pieChartData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers must be set before onCreateView, because loadSalesData reads them.
        dataService = ProductDbHelper.getInstance(getActivity());
        preferenceStore = PreferenceManager.getInstance();
        if (savedInstanceState != null) {
            screenName = savedInstanceState.getBoolean("screenName");
        }
        if (getArguments() != null) {
            // Replaces the default map; loadSalesData reads the id key from it for online users.
            onlineInputs = (HashMap<String, String>) SalesHelper.getSerializableCompat(getArguments(), "onlineInputs");
            salesmanCode = getArguments().getString("SalesmanCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("screenName", screenName);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes existing items so the map menu inflated next is the only one shown.
        menu.clear();
        inflater.inflate(R.menu.menu_map, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_l3mtop_retailer, container, false);

        initViews(view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.map_menu_btn:
                // Toggles the chart independently of the list; loadSalesData sets the chart's
                // starting visibility from the row count.
                if (chartLayout.getVisibility() == View.VISIBLE) {
                    chartLayout.setVisibility(View.GONE);
                } else {
                    chartLayout.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
