/*
 * Service level report for retailers. A distributor spinner picks a sales force code, and each
 * pick reloads per-retailer order and invoice counts from ProductDbHelper on an IO thread. When
 * loading finishes on the main thread, renderData fills the list, shows the order and invoice
 * totals with their percentage, draws a two-series bar chart, and wires the two column headers to
 * toggle sorting. The background load and the main-thread render share the loaded list through the
 * retailerStats field.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class ServiceLevelFragment extends BaseFragment {

    private TextView emptyChartText;
    private BarChart barChart;
    private TextView orderCountText, invoiceCountText, invoicePerText, emptyText;
    private Spinner distributorSpinner;
    private RecyclerView recyclerView;
    /**
     * These are the spinner labels, and a spinner position is used as an index into
     * salesHierarchy, so the two lists must line up.
     */
    private List<String> distributorNames;
    private List<SalesForceLevel> salesHierarchy;
    /**
     * Stays empty until the spinner reports a selection while a non-empty hierarchy is loaded.
     */
    private String selectedCode = "";
    private View loadingView;
    private ProductDbHelper preferences;
    private TextView invoiceNoText, orderNoText;
    /**
     * One flag serves both sort headers, so clicking orders after invoices continues from the
     * direction the invoice sort left.
     */
    private boolean sortedAscending = false;
    /**
     * Replaced by loadData on the IO thread and read by onDataLoaded on the main thread after the
     * emission.
     */
    List<AttributeItem> retailerStats = new ArrayList<>();

    private void bindViews(View view) {
        loadingView = view.findViewById(R.id.layoutLoading);
        emptyChartText = view.findViewById(R.id.emptyChartTxt);
        barChart = view.findViewById(R.id.service_level_retailer_bar_chart);
        orderCountText = view.findViewById(R.id.service_retailer_order_count_txt);
        invoiceCountText = view.findViewById(R.id.service_retailer_invoice_count_txt);
        invoicePerText = view.findViewById(R.id.service_retailer_invoice_per_txt);
        emptyText = view.findViewById(R.id.service_retailer_empty_txt);
        distributorSpinner = view.findViewById(R.id.spinner_service_retailer_dist);
        recyclerView = view.findViewById(R.id.service_level_retailer_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        invoiceNoText = view.findViewById(R.id.dsr_inovice_no_txt);
        orderNoText = view.findViewById(R.id.dsr_order_no_txt);
    }

    /**
     * Runs on the IO scheduler; the emitted true is only a signal that loading finished, and
     * onDataLoaded ignores it.
     */
    private void loadData(ObservableEmitter<Object> emitter) {
        retailerStats = preferences.loadStockByKeyAlt(selectedCode);
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Runs on the main thread and renders the field set by loadData, not the emitted value.
     */
    private void onDataLoaded(Object data) {
        loadingView.setVisibility(View.GONE);
        renderData(retailerStats);
    }

    /**
     * Only logs the error, so after a failed load the loading view stays visible.
     */
    private static void onLoadError(Throwable throwable) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + throwable);

    }

    /**
     * The parameters are named in reverse, so this sorts descending: for invoice counts 3 and 5,
     * comparing (3, 5) returns compare(5, 3) = 1, which puts 5 first.
     */
    private static int compareByInvoiceDesc(AttributeItem b, AttributeItem a) {
        return Integer.compare(a.getNoOfInvoice(), b.getNoOfInvoice());
    }

    private static int compareByInvoiceAsc(AttributeItem a, AttributeItem b) {
        return Integer.compare(a.getNoOfInvoice(), b.getNoOfInvoice());
    }

    /**
     * Sorts the given list in place and redraws; the first click gives ascending order, and each
     * later click flips the direction.
     */
    private void sortByInvoice(List list, ServiceLevelAdapter adapter, View view) {
        if (sortedAscending) {
            // The flag means the list is currently ascending, so this click switches it to
            // descending.
            Collections.sort(list, (b, a) -> compareByInvoiceDesc((AttributeItem) b, (AttributeItem) a));
            adapter.notifyDataSetChanged();
            sortedAscending = false;
        } else {
            Collections.sort(list, (a, b) -> compareByInvoiceAsc((AttributeItem) a, (AttributeItem) b));
            adapter.notifyDataSetChanged();
            sortedAscending = true;
        }
    }

    /**
     * Uses the same reversed parameter names as compareByInvoiceDesc, here applied to order
     * counts.
     */
    private static int compareByOrdersDesc(AttributeItem b, AttributeItem a) {
        return Integer.compare(a.getNoOfOrders(), b.getNoOfOrders());
    }

    private static int compareByOrdersAsc(AttributeItem a, AttributeItem b) {
        return Integer.compare(a.getNoOfOrders(), b.getNoOfOrders());
    }

    /**
     * Mirrors sortByInvoice for order counts and flips the same shared flag.
     */
    private void sortByOrders(List list, ServiceLevelAdapter adapter, View view) {
        if (sortedAscending) {
            Collections.sort(list, (b, a) -> compareByOrdersDesc((AttributeItem) b, (AttributeItem) a));
            adapter.notifyDataSetChanged();
            sortedAscending = false;
        } else {
            Collections.sort(list, (a, b) -> compareByOrdersAsc((AttributeItem) a, (AttributeItem) b));
            adapter.notifyDataSetChanged();
            sortedAscending = true;
        }
    }

    /**
     * Each row adds one bar to both series at x index i, so row 0's orders and invoices share x =
     * 0.
     */
    private BarData buildChart(List<AttributeItem> retailerStats) {
        // The font is read from the app assets each time a chart is built.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        ArrayList<BarEntry> ordersEntries = new ArrayList<>();
        ArrayList<BarEntry> invoiceEntries = new ArrayList<>();
        for (int i = 0; i < retailerStats.size(); i++) {
            ordersEntries.add(new BarEntry(i, retailerStats.get(i).getNoOfOrders()));
            invoiceEntries.add(new BarEntry(i, retailerStats.get(i).getNoOfInvoice()));
        }
        BarDataSet set1Orders = new BarDataSet(ordersEntries, getResources().getString(R.string.no_of_orders));
        // Passing a context lets setColors resolve these color resource ids into actual colors.
        set1Orders.setColors(new int[]{R.color.tertiary}, getActivity());
        BarDataSet set1Invoice = new BarDataSet(invoiceEntries, getResources().getString(R.string.no_of_invoice));
        set1Invoice.setColors(new int[]{R.color.color_accent_light}, getActivity());
        BarData combinedChartData = new BarData(set1Orders, set1Invoice);
        combinedChartData.setValueFormatter(new OneDecimalValueFormatter());
        combinedChartData.setValueTypeface(typeface);
        // Each row adds two entries, so the count is zero only for an empty list; in that case the
        // empty text replaces the chart.
        if (combinedChartData.getEntryCount() == 0) {
            emptyChartText.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else {
            emptyChartText.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        }


        return combinedChartData;

    }

    /**
     * Builds a new adapter on every load, while the sort direction in sortedAscending carries over
     * between loads.
     */
    private void renderData(List<AttributeItem> retailerStats) {
        // The same list object is passed here and to the sort listeners below.
        ServiceLevelAdapter serviceLevelAdapter = new ServiceLevelAdapter(retailerStats, 2);
        int totalOrders = 0;
        int totalInvoice = 0;
        // Example: rows with orders 4, 2, 0 and invoices 3, 1, 0 give totals of 6 orders and 4
        // invoices.
        for (int i = 0; retailerStats.size() > i; i++) {
            totalOrders += retailerStats.get(i).getNoOfOrders();
            totalInvoice += retailerStats.get(i).getNoOfInvoice();
        }
        // An empty list hides the list view and shows the empty text instead.
        if (serviceLevelAdapter.getItemCount() > 0) {
            recyclerView.setAdapter(serviceLevelAdapter);
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        orderCountText.setText(String.valueOf(totalOrders));
        invoiceCountText.setText(String.valueOf(totalInvoice));
        // The invoice and order totals go to AppUtils.percentageInt, and its result is inserted
        // into the percent_string format.
        invoicePerText.setText(String.format(getResources().getString(R.string.percent_string), String.valueOf(AppUtils.percentageInt(totalInvoice, totalOrders, 501))));

        // The styler is constructed with the chart and the freshly built data, and the instance is
        // not kept.
        new BarChartStyler(getActivity(), barChart, buildChart(retailerStats), false);
        // Sort listeners are attached only when there are rows to sort.
        if (!retailerStats.isEmpty()) {

            invoiceNoText.setOnClickListener(view -> sortByInvoice(retailerStats, serviceLevelAdapter, view));
            orderNoText.setOnClickListener(view -> sortByOrders(retailerStats, serviceLevelAdapter, view));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = ProductDbHelper.getInstance(getActivity());
        if (getArguments() != null) {
            distributorNames = getArguments().getStringArrayList("distrList");
            // Names and hierarchy come from the arguments; without arguments, distributorNames
            // stays null.
            salesHierarchy = SalesHelper.getParcelableArrayListCompat(getArguments(), "salesHierarchyList", SalesForceLevel.class);
        }
        PreferenceManager manager = PreferenceManager.getInstance();
        // Falls back to the stored hierarchy when none was passed, but only if a stored SO level
        // exists; otherwise spinner picks load nothing.
        if (salesHierarchy == null || salesHierarchy.isEmpty()) {
            if (manager.getSalesForceLevel("pref_hierarchy_so_level") != null) {
                salesHierarchy = preferences.loadSalesHierarchy(manager.getString("PREF_CMP_CODE"),
                        manager.getSalesForceLevel("pref_hierarchy_so_level").getSalesForceCode(),
                        SalesHelper.REQUEST_CODE_SECONDARY, null, manager.getString("PREF_SALESMANCODE"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retailer_service_level, container, false);
        // Views are bound before the spinner is set up, because a selection starts a reload that
        // uses loadingView.
        bindViews(view);
        setupSpinner();
        return view;
    }

    private void setupSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, distributorNames);
        adapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        distributorSpinner.setAdapter(adapter);
        distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // With no hierarchy, a selection is ignored and no data is loaded.
                if (salesHierarchy != null && !salesHierarchy.isEmpty()) {
                    // The spinner position indexes the hierarchy directly, so the hierarchy must
                    // be at least as long as the name list.
                    selectedCode = salesHierarchy.get(position).getSalesForceCode();
                    reloadData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private Observable<Object> createLoadObservable() {
        return Observable.create(this::loadData);
    }

    /**
     * Shows the loading view, loads on the IO scheduler and delivers the result on the main
     * thread; the subscription is handed to DisposableManager.
     */
    public void reloadData() {
        loadingView.setVisibility(View.VISIBLE);
        DisposableManager.add(
                createLoadObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onDataLoaded,
                                ServiceLevelFragment::onLoadError));
    }
}
