/*
 * Shows, for the current month, the number of outlet records per route as a bar chart above an
 * expandable list of those records, grouped by route. onViewCreated calls bindViews and then
 * initMonthAndLoad, which clears the shared collections and subscribes loadRoutes on an io thread.
 * That background work fills routeSummaries and outletsByRoute and then emits the route list. The
 * list reaches onRoutesLoaded and showChart on the main thread, which build the bars and the list
 * adapter from those same collections. Tapping a bar expands the matching list group, and
 * onDestroyView disposes the subscription.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class UnbilledBeatChartFragment extends BaseFragment {

    private static final String TAG = UnbilledBeatChartFragment.class.getSimpleName();
    
   
    /**
     * Holds one summary per route that returned outlet records, in route order. Its index is both
     * the list group position and the bar's x value.
     */
    private List<CustomerRecord> routeSummaries = new ArrayList<>();

    /**
     * Holds outlet records keyed by route code. Every key has a non-empty list and a matching
     * entry in routeSummaries.
     */
    private HashMap<String, List<SalesRecord>> outletsByRoute = new HashMap<>();
    
  
    private ProductDbHelper salesRepository;
    private TextView emptyListText;
    private ExpandableListView expandableListView;
    private AppUtils appUtils;

  
    /**
     * Used for the repository queries only when the user is online; offline users take the
     * salesman code from preferences.
     */
    private String salesmanCode = "";
    private PreferenceManager preferences;
    /**
     * For online users, its "id" entry supplies the distributor code.
     */
    private HashMap<String, String> onlineParams = new HashMap<>();
    /**
     * Disposed together in onDestroyView, so background loading stops along with the view.
     */
    private List<Disposable> subscriptions = new ArrayList<>();

    private BarChart chart;
    private TextView emptyChartText;
    private View loadingLayout;

    /**
     * The current month as a three-letter English month followed by a four-digit year. It filters
     * the outlet query for every route.
     */
    String month = "";

    /**
     * Holds all routes for the distributor, loaded on the io thread. onRoutesLoaded later replaces
     * it with the emitted copy.
     */
    private List<CustomerRecord> routes = new ArrayList<>();

    /**
     * Holds only the latest route's query result while buildRouteSummaries iterates.
     */
    List<SalesRecord> outlets;

    private void setupAdapter() {
        // The adapter reads the same routeSummaries and outletsByRoute objects the chart uses, so
        // group positions line up with bar indexes.
        RouteOutletAdapter adapter = new RouteOutletAdapter(getSFAFragmentActivity(), routeSummaries, outletsByRoute);
        adapter.setInflater((LayoutInflater) getSFAFragmentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        ExpandableAdapterWrapper wrapper = new ExpandableAdapterWrapper(adapter);

        // With no groups the wrapper is not set as the adapter, and only the empty text shows.
        if (wrapper.getGroupCount() > 0) {
            expandableListView.setAdapter(wrapper);
            expandableListView.setVisibility(View.VISIBLE);
            emptyListText.setVisibility(View.GONE);
        } else {
            emptyListText.setVisibility(View.VISIBLE);
            expandableListView.setVisibility(View.GONE);
        }

        // keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Stays -1 until the first expansion; after that it holds the group that was opened
            // last.
            int lastExpandedGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpandedGroup) {
                    expandableListView.collapseGroup(lastExpandedGroup);
                }
                lastExpandedGroup = groupPosition;
            }
        });
    }

    private void loadChartData() {
        // loadRoutes runs on an io thread when subscribed. Results and errors come back on the
        // main thread, where views can be touched.
        Disposable subscription = createRouteObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<CustomerRecord>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged, then the loading layout is hidden and the empty
                        // chart text is shown.
                        SalesHelper.getInstance().logVerbose(TAG, e.toString());
                        hideLoading();
                        emptyChartText.setVisibility(View.VISIBLE);
                        chart.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<CustomerRecord> list) {
                        onRoutesLoaded(list);
                    }
                });
        // Kept so onDestroyView can dispose it. Disposal stops a running load at its next
        // isDisposed check and blocks callbacks on a destroyed view.
        subscriptions.add(subscription);
    }

    private void loadChart(BarData barData, int chartType, final List<CustomerRecord> summaryDetails) {
        // onChartValueSelected is handed over as the selection callback, together with the chart
        // type it later checks. The binder object is not stored here.
        new BarChartBinder(this, barData, chart, chartType, summaryDetails, this::onChartValueSelected);
    }

    private void buildRouteSummaries(String distributorCode, String salesmanCode, ObservableEmitter<List<CustomerRecord>> emitter) {
        // Runs on the io thread. The color index is the route's position among all routes, not
        // among summaries, and buildChartData later reassigns colors by summary position.
        for (int i = 0; i < routes.size(); i++) {
            // Returning here skips emitRoutes, so a disposed subscription receives no items.
            if (emitter.isDisposed()) {
                return;
            }

            outlets = salesRepository.loadRowsByThreeKeysD(
                    distributorCode,
                    salesmanCode,
                    routes.get(i).getRouteCode(),
                    month);

            // A route with a null or empty result gets neither a map entry nor a summary, so it
            // appears in neither the chart nor the list.
            if(outlets!=null&&outlets.size()>0) {
                if (emitter.isDisposed()) {
                    return;
                }

                outletsByRoute.put(routes.get(i).getRouteCode(), outlets);

                // cycle through the color sequence when there are more routes than colors
                int color;
                // With five colors, route 7 takes color 7 % 5 = 2.
                if (i < appUtils.getColorSequence().size()) {
                    color = appUtils.getColorSequence().get(i);
                } else {
                    color = appUtils.getColorSequence().get(i % appUtils.getColorSequence().size());
                }

                CustomerRecord summary = new CustomerRecord();
                summary.setRouteCode(routes.get(i).getRouteCode());
                summary.setRouteName(routes.get(i).getRouteName());
                summary.setBarColor(color);

                routeSummaries.add(summary);
            }


        }
        // Emits all routes, including those without outlets. showChart relies on outletsByRoute,
        // not on this list, to decide whether anything can be drawn.
        emitRoutes(routes, emitter);
    }

    private void onRoutesLoaded(List<CustomerRecord> result) {
        routes = result;
        // A null result only shows a toast. The loading layout stays visible, because hideLoading
        // is reached only through showChart or onError.
        if (result == null) {
            Toast.makeText(
                    getContext(),
                    getResources().getString(R.string.no_chart_datas_found),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            showChart(result);
        }
    }

    private void showChart(List<CustomerRecord> routes) {
        this.routes = routes;
        hideLoading();

        // The chart stays hidden when outletsByRoute is empty even if routes exist, for example
        // ten routes that all have no outlets for the month.
        if (this.routes == null || routes.isEmpty() || outletsByRoute == null || outletsByRoute.size() <= 0) {
            emptyChartText.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        } else {
            BarData barData = buildChartData();
            // 23 is the chart type handed back in onChartValueSelected
            loadChart(barData, 23, routeSummaries);
        }

        // Runs on both branches, so the list shows its own empty text when no route had outlets.
        setupAdapter();
    }

    private void loadRoutes(ObservableEmitter<List<CustomerRecord>> emitter) {
        String distributorCode;
        String salesmanCode;

        // Online users take the distributor code from the fragment arguments and the salesman code
        // from the field; others read both codes from preferences.
        if (AppUtils.isOnlineUser()) {
            distributorCode = onlineParams.get("id");
            salesmanCode = this.salesmanCode;
        } else {
            distributorCode = preferences.getString("PREF_DISTRCODE");
            salesmanCode = preferences.getString("PREF_SALESMANCODE");
        }

        // With a null or empty distributor code, routes stays the empty list set by
        // initMonthAndLoad, so nothing is summarized and an empty list is emitted.
        if (distributorCode != null && !distributorCode.isEmpty())
            routes = salesRepository.loadCustomersForDistributor(distributorCode, salesmanCode);

        buildRouteSummaries(distributorCode, salesmanCode, emitter);
    }

    private Observable<List<CustomerRecord>> createRouteObservable() {
        // Nothing runs until subscription, and each subscription triggers a fresh loadRoutes call.
        return Observable.create(this::loadRoutes);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void emitRoutes(List<CustomerRecord> routes, ObservableEmitter<List<CustomerRecord>> emitter) {
        // Emits a copy, so the list handed to the main thread is a separate object from the routes
        // field. One item is sent, then completion.
        emitter.onNext(new ArrayList<>(routes));
        emitter.onComplete();
    }

    private BarData buildChartData() {
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        // Bar i stands for routeSummaries entry i: x is i, the height is the route's outlet count
        // and the route name is attached as entry data. The map lookup always finds a list,
        // because each summary was added together with its map entry.
        for (int i = 0; i < routeSummaries.size(); i++) {
            barEntries.add(new BarEntry(
                    i,
                    outletsByRoute.get(routeSummaries.get(i).getRouteCode()).size(),
                    routeSummaries.get(i).getRouteName()
            ));

            // Colors are reassigned by summary position so they match setColors below, which
            // MPAndroidChart applies to entries by index modulo the list size.
            if (i < appUtils.getColorSequence().size()) {
                routeSummaries.get(i).setBarColor(appUtils.getColorSequence().get(i));
            } else {
                routeSummaries.get(i).setBarColor(appUtils.getColorSequence().get(i % appUtils.getColorSequence().size()));
            }
        }

        BarDataSet bds = new BarDataSet(barEntries, getResources().getString(R.string.unbilled_Outles_in_Beats));
        bds.setColors(appUtils.getColorSequence());
        BarData barData = new BarData(bds);
        barData.setDrawValues(true);
        // The x values step by one, so a width of 0.5 leaves half of each slot empty between bars.
        barData.setBarWidth(0.5f);

        if (barData.getEntryCount() == 0) {
            emptyChartText.setVisibility(View.VISIBLE);
            chart.setVisibility(View.GONE);
        } else {
            emptyChartText.setVisibility(View.GONE);
            chart.setVisibility(View.VISIBLE);
        }

        return barData;
    }

    private void bindViews(View parent) {
        expandableListView = parent.findViewById(R.id.mtd_detail_explistview);
        emptyListText = parent.findViewById(R.id.mtd_detail_txtEmpty);
        emptyChartText = parent.findViewById(R.id.emptyChartTxt);
        loadingLayout = parent.findViewById(R.id.layoutLoading);
        chart = parent.findViewById(R.id.unbilled_bar_chart);

        appUtils = AppUtils.getInstance();

        // Must run after the view lookups above, because it shows loadingLayout and its callbacks
        // touch the chart and the list.
        initMonthAndLoad();
    }

    /**
     * label is the bar's x value, which equals the group position in routeSummaries.
     */
    private void onChartValueSelected(String label, int chartType, float value) {
        if (chartType == 23) {
            // A label of "2.0" becomes group 2, which expands with animation.
            expandableListView.expandGroup((int) Float.parseFloat(label), true);
        }
    }

    private void initMonthAndLoad() {
        // Fresh collections each time, so a reload does not add to the results of an earlier load.
        outlets = new ArrayList<>();
        routes = new ArrayList<>();
        routeSummaries = new ArrayList<>();
        outletsByRoute = new HashMap<>();

        loadingLayout.setVisibility(View.VISIBLE);

        try {
            String inputFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            // The current time goes through DateUtils.formatMillis as a yyyy-MM-dd string and is
            // parsed back into a Date before being formatted as the month label.
            Date date = sdf.parse(DateUtils.formatMillis(String.valueOf(System.currentTimeMillis()), inputFormat));
            sdf = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
            month = sdf.format(date);

            SalesHelper.getInstance().logVerbose(TAG, "Month: " + month);
        } catch (Exception ex) {
            // On failure month keeps its previous value, which is empty on first use, and loading
            // still goes ahead with it.
            SalesHelper.getInstance().logException(
                    TAG,
                    "onPreExecute: " + ex.getMessage(),
                    ex
            );
        }

        loadChartData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        salesRepository = ProductDbHelper.getInstance(getActivity());
        preferences = PreferenceManager.getInstance();

        // Without arguments, onlineParams stays an empty map and salesmanCode stays empty.
        if (getArguments() != null) {
            onlineParams = (HashMap<String, String>) SalesHelper.getSerializableCompat(getArguments(), "onlineInputs");
            salesmanCode = getArguments().getString("SalesmanCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment framework.
        return inflater.inflate(R.layout.fragment_unbilled_beat_wise, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void onDestroyView() {
        // Disposing before the view is torn down keeps late onNext or onError calls from touching
        // released views.
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroyView();
    }
}
