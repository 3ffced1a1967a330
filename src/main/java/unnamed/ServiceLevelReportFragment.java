/*
 * Fragment showing a service level report for one sales force member chosen from a spinner: a
 * per-salesman list, order and invoice totals with a percentage, and a two-set bar chart. onCreate
 * reads the distributor labels and hierarchy from its arguments, and queries the database for the
 * hierarchy when none is passed. onCreateView finds the views and wires the spinner, whose
 * selection triggers loadData. Each load queries on the io scheduler and delivers on the main
 * thread, where only the newest load's result is shown. Clicking the invoice or order header
 * re-sorts the shown rows.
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class ServiceLevelReportFragment extends BaseFragment {

    /**
     * Spinner labels read from the arguments in onCreate, so setupSpinner depends on onCreate
     * having run first.
     */
    private List<String> distrList;
    private TextView emptyText;
    private RecyclerView salesmanRecyclerView;
    private Spinner distSpinner;

    /**
     * Indexed by spinner position to pick the sales force code for each load.
     */
    private List<SalesForceLevel> hierarchyList = new ArrayList<>();
    /**
     * The code the next load queries; createLoader copies it when the Observable is built.
     */
    private String salesForceCode = "";

    private View loadingLayout;

    private BarChart barChart;
    private TextView emptyChartText;
    private TextView orderCountText;
    private TextView invoiceCountText;
    private ProductDbHelper service;
    private TextView invoicePerText;
    private TextView dsrInvoiceNoText;
    private TextView dsrOrderNoText;

    /**
     * Both sort handlers share this one toggle, so clicking invoice and then order continues the
     * same alternation instead of starting each column fresh.
     */
    private boolean sortAscending = false;

    /**
     * Assigned and read on the main thread in onDataLoaded, from the latest load's result.
     */
    List<AttributeItem> dataList = new ArrayList<>();

    /**
     * Incremented on the main thread for each load; only the latest load's result is shown.
     */
    private int loadGeneration = 0;

    /**
     * Must run before setupSpinner and before any load, since both use these views.
     */
    private void initViews(View view) {
        loadingLayout = view.findViewById(R.id.layoutLoading);
        barChart = (BarChart) view.findViewById(R.id.service_level_bar_chart);
        emptyChartText = (TextView) view.findViewById(R.id.emptyChartTxt);
        orderCountText = (TextView) view.findViewById(R.id.service_order_count_txt);
        invoiceCountText = (TextView) view.findViewById(R.id.service_invoice_count_txt);
        invoicePerText = (TextView) view.findViewById(R.id.service_invoice_per_txt);
        dsrInvoiceNoText = (TextView) view.findViewById(R.id.dsr_inovice_no_txt);
        dsrOrderNoText = (TextView) view.findViewById(R.id.dsr_order_no_txt);
        emptyText = (TextView) view.findViewById(R.id.service_level_empty_txt);
        distSpinner = (Spinner) view.findViewById(R.id.spinner_service_dist);
        salesmanRecyclerView = (RecyclerView) view.findViewById(R.id.service_level_salesman_recyclerview);
        // The layout manager is set once here; the adapter is attached only in showSummary, and
        // only when there are rows.
        salesmanRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        service = ProductDbHelper.getInstance(getActivity());
        if (getArguments() != null) {
            distrList = getArguments().getStringArrayList("distrList");
            hierarchyList = SalesHelper.getParcelableArrayListCompat(getArguments(), "salesHierarchyList", SalesForceLevel.class);
        }
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        // Falls back to the hierarchy query when the argument is missing or empty and an SO level
        // preference exists.
        if ((hierarchyList == null || hierarchyList.isEmpty()) &&
                preferenceManager.getHierarchyLevel("pref_hierarchy_so_level") != null) {
            String level = preferenceManager.getHierarchyLevel("pref_hierarchy_so_level").getSalesForceCode();
            hierarchyList = service.getSalesHierarchyList(preferenceManager.getString("PREF_CMP_CODE"),
                    level,
                    SalesHelper.REQUEST_CODE_SECONDARY,
                    null,
                    preferenceManager.getString("PREF_SALESMANCODE"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_leve_report, container, false);
        initViews(view);
        setupSpinner();
        return view;
    }

    /**
     * Sorts the shown list in place by invoice count and refreshes the adapter. With the toggle
     * false it sorts ascending and sets it true, otherwise descending, so counts 3,1,2 become
     * 1,2,3 and then 3,2,1.
     */
    private void sortByInvoice(List<AttributeItem> orderDataList, ServiceLevelAdapter orderReportAdapter, View view) {
        if (sortAscending) {
            Collections.sort(orderDataList, (ItemList1, ItemList2) -> ItemList2.getNoOfInvoice().compareTo(ItemList1.getNoOfInvoice()));
            orderReportAdapter.notifyDataSetChanged();
            sortAscending = false;
        } else {
            Collections.sort(orderDataList, (ItemList1, ItemList2) -> ItemList1.getNoOfInvoice().compareTo(ItemList2.getNoOfInvoice()));
            orderReportAdapter.notifyDataSetChanged();
            sortAscending = true;
        }
    }

    /**
     * Same alternation as sortByInvoice, keyed on order count.
     */
    private void sortByOrder(List<AttributeItem> orderDataList, ServiceLevelAdapter orderReportAdapter, View view) {
        if (sortAscending) {
            Collections.sort(orderDataList, (ItemList1, ItemList2) -> ItemList2.getNoOfOrders().compareTo(ItemList1.getNoOfOrders()));
            orderReportAdapter.notifyDataSetChanged();
            sortAscending = false;
        } else {
            Collections.sort(orderDataList, (ItemList1, ItemList2) -> ItemList1.getNoOfOrders().compareTo(ItemList2.getNoOfOrders()));
            orderReportAdapter.notifyDataSetChanged();
            sortAscending = true;
        }
    }


    /**
     * The query runs inside the Observable so subscribeOn moves it off the main thread. Each load
     * emits its own rows, or FALSE when the query returns none.
     */
    private Observable<Object> createLoader() {
        // Copies the code now, so a later spinner change cannot alter what this load queries.
        final String code = salesForceCode;
        return Observable.create(emitter -> {
            List<AttributeItem> rows = loadRows(service, code);
            // RxJava 2 rejects null emissions, so a null result is sent as FALSE, which
            // onDataLoaded turns back into null.
            emitter.onNext(rows != null ? rows : Boolean.FALSE);
            emitter.onComplete();
        });
    }

    @SuppressWarnings("unchecked")
    private void onDataLoaded(Object result) {
        loadingLayout.setVisibility(View.GONE);
        // Anything other than a List, such as FALSE, leaves dataList null, and showData then
        // changes nothing on screen.
        dataList = result instanceof List ? (List<AttributeItem>) result : null;
        showData(dataList);
    }

    private void onLoadError(Throwable throwable) {
        loadingLayout.setVisibility(View.GONE);
        // Errors are only logged, so whatever was shown before stays on screen.
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + throwable);
    }

    public void loadData() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Each load takes a new number, and results from older loads are dropped on arrival.
        // Picking A and then B quickly shows only B, even if A finishes last; both the increment
        // and the check run on the main thread.
        final int generation = ++loadGeneration;
        Observable<Object> observable = createLoader();
        // DisposableManager holds the subscription. The query runs on io and the callbacks run on
        // the main thread, which the view updates need.
        DisposableManager.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (generation == loadGeneration) onDataLoaded(result);
                }, throwable -> {
                    if (generation == loadGeneration) onLoadError(throwable);
                }));
    }


    private BarData buildChart(List<AttributeItem> attributeItems) {
        // The typeface is loaded from assets again on every chart build.
        Typeface mTf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        ArrayList<BarEntry> noOfOrdersValues = new ArrayList<>();
        ArrayList<BarEntry> noOfInvoiceValues = new ArrayList<>();

        // Each entry's x is the row index, so bar i in both sets belongs to row i; y is that row's
        // order or invoice count.
        for (int i = 0; i < attributeItems.size(); i++) {
            float val1 = i;
            noOfOrdersValues.add(new BarEntry(val1, attributeItems.get(i).getNoOfOrders()));
            noOfInvoiceValues.add(new BarEntry(val1, attributeItems.get(i).getNoOfInvoice()));
        }
        BarDataSet set1 = new BarDataSet(noOfOrdersValues, getResources().getString(R.string.no_of_orders));
        // This setColors overload treats the ints as color resource ids and resolves them through
        // the activity.
        set1.setColors(new int[]{R.color.tertiary}, getActivity());
        BarDataSet set2 = new BarDataSet(noOfInvoiceValues, getResources().getString(R.string.no_of_invoice));
        set2.setColors(new int[]{R.color.color_accent_light}, getActivity());
        BarData barChartData = new BarData(set1, set2);
        barChartData.setValueFormatter(new OneDecimalValueFormatter());
        barChartData.setValueTypeface(mTf);

        // The entry count covers both sets, so it is zero only when there are no rows; in that
        // case the empty-chart text replaces the chart.
        if (barChartData.getEntryCount() == 0) {
            emptyChartText.setVisibility(View.VISIBLE);
            barChart.setVisibility(View.GONE);
        } else {
            emptyChartText.setVisibility(View.GONE);
            barChart.setVisibility(View.VISIBLE);
        }
        return barChartData;
    }

    private void showSummary(int totalOrder, int totalInvoice, ServiceLevelAdapter orderReportAdapter) {
        // The adapter is attached only when it has rows. With none, the recycler is hidden and
        // keeps whatever adapter it had before.
        if (orderReportAdapter.getItemCount() > 0) {
            salesmanRecyclerView.setAdapter(orderReportAdapter);
            emptyText.setVisibility(View.GONE);
            salesmanRecyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            salesmanRecyclerView.setVisibility(View.GONE);
        }
        orderCountText.setText(String.valueOf(totalOrder));
        invoiceCountText.setText(String.valueOf(totalInvoice));
        // percentageInt is called with the invoice total, the order total and 501, and its int
        // result is inserted as text into percent_string.
        invoicePerText.setText(String.format(getResources().getString(R.string.percent_string), String.valueOf(AppUtils.percentageInt(totalInvoice, totalOrder, 501))));
    }


    private void setupSpinner() {
        // Labels come from distrList, while a selection is resolved through hierarchyList in the
        // listener below.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, distrList);
        adapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        distSpinner.setAdapter(adapter);
        // The spinner fires this listener for its initial selection once laid out, so the first
        // load normally starts without any user input.
        distSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!hierarchyList.isEmpty()) {
                    // The spinner position indexes hierarchyList, not distrList. Both lists must
                    // share order, and hierarchyList needs at least as many entries. An empty
                    // hierarchy loads nothing.
                    salesForceCode = hierarchyList.get(position).getSalesForceCode();
                    loadData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void showData(List<AttributeItem> attributeItems) {
        if (attributeItems != null) {
            // A new adapter is built for each result and wraps the list itself, so sorting that
            // list in place reorders the adapter.
            ServiceLevelAdapter orderReportAdapter = new ServiceLevelAdapter(attributeItems, rowMode());
            int totalOrder = 0;
            int totalInvoice = 0;
            // Totals are summed as ints over every row.
            for (int i = 0; attributeItems.size() > i; i++) {
                totalOrder = totalOrder + attributeItems.get(i).getNoOfOrders();
                totalInvoice = totalInvoice + attributeItems.get(i).getNoOfInvoice();
            }
            showSummary(totalOrder, totalInvoice, orderReportAdapter);
            // buildChart also switches between the chart and the empty-chart text before the
            // styler receives the data.
            new BarChartStyler(getActivity(), barChart, buildChart(attributeItems), false);

            // Sort listeners are bound only for a non-empty result and are replaced by each later
            // one. An empty result leaves any earlier listeners in place.
            if (!attributeItems.isEmpty()) {
                dsrInvoiceNoText.setOnClickListener(view -> sortByInvoice(attributeItems, orderReportAdapter, view));
                dsrOrderNoText.setOnClickListener(view -> sortByOrder(attributeItems, orderReportAdapter, view));
            }
        }
    }

    /**
     * @return the rows for the selected sales force member: one per salesman
     */
    protected List<AttributeItem> loadRows(ProductDbHelper service, String salesForceCode) {
        // Runs on the io thread from createLoader, so an override must not touch views. A null
        // return leaves the screen unchanged.
        return service.getServiceLevelData(salesForceCode);
    }

    /**
     * @return how ServiceLevelAdapter names the rows
     */
    protected int rowMode() {
        // Passed to each new ServiceLevelAdapter; subclasses can return a different value.
        return 0;
    }
}
