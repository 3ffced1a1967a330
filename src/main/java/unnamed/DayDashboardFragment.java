/*
 * Loads and shows a per-distributor day summary of route visits for a chosen hierarchy node and
 * coverage date. On view creation, online users load at once: CMP-type users use their stored
 * codes, and other users use a stored SO level while a prompt asks them to pick one from the
 * filter. Choosing a filter result or a new date repeats the load. Each load starts a remote
 * tracker request; on success, a background Rx task groups the cached rows by distributor name,
 * builds one total row per group, tallies visit outcomes, and the main thread binds the grouped
 * fields to an expandable list. Disposables are collected so onDestroy can cancel pending work.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import androidx.activity.result.ActivityResult;
import com.google.android.material.snackbar.Snackbar;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Day Dashboard Screen.
 * Displays route-wise sales summary with tracker data after user selects
 * hierarchy filter and date.
 */
public class DayDashboardFragment extends BaseFragment
        implements IntentLauncher.ResultListener,
                   ActivityResultListener {

    private static final String TAG = DayDashboardFragment.class.getSimpleName();

    // ── UI ───────────────────────────────────────────────────────────────────────
    private LinearLayout rootlayout;
    private TextView hierselectionmessage;
    private TextView emptymessage;
    private ExpandableListView expandleList;
    /**
     * Shows the current coverage date and opens the picker; it is disabled while the picker is
     * open and re-enabled in onDatePicked.
     */
    private Button selecteddate;

    // ── Data ─────────────────────────────────────────────────────────────────────
    private List<SalesForceLevel> salesforceList = new ArrayList<>();
    private List<RouteVisitSummary> trackerData = new ArrayList<>();
    /**
     * Distributor name to its rows, in cache order; the LinkedHashMap keeps distributors in
     * first-seen order, so group positions match listRouteCode and listrouteAchlise.
     */
    private Map<String, List<RouteVisitSummary>> distrWiseData = new LinkedHashMap<>();
    /**
     * One total row per distributor, appended in the same order as distrWiseData is iterated.
     */
    private List<RouteVisitSummary> listrouteAchlise = new ArrayList<>();
    /**
     * Holds the distributor-name keys, appended alongside listrouteAchlise so index i in both
     * refers to the same group.
     */
    private ArrayList<String> listRouteCode = new ArrayList<>();
    /**
     * Every tracker fetch is added here and all are disposed in onDestroy.
     */
    private List<Disposable> subscriptions = new ArrayList<>();

    // ── State ────────────────────────────────────────────────────────────────────
    private String coverageDate;
    /**
     * Hierarchy node picked in the filter; null until a filter result arrives and reset when the
     * filter opens, so onDatePicked falls back to the default hierarchy while it is null.
     */
    private SalesForceLevel salesForce;

    private PreferenceManager prefManager;
    private ProductDbHelper dbController;

    /**
     * Created in initializeViews; the filter launch goes through it and its results come back to
     * onResult.
     */
    private ActivityLauncher<Intent, ActivityResult> launcher;

    /**
     * Outcome tallies, reset in hierarchyRequest and incremented once per route change during the
     * background fetch.
     */
    private int productive = 0;
    private int nonProductive = 0;
    private int noorder = 0;

    // Running totals for the current distributor while building the summaries
    private double dTotalAmount = 0.0;
    private int iTotalOutlet = 0;
    private int iTotalInvoiceAmt = 0;
    /**
     * Route code of the last counted row; consecutive rows with the same code, compared ignoring
     * case, are counted once, and it is reset only once per fetch, not per distributor.
     */
    private String actualbeatCode = "";

    // ════════════════════════════════════════════════════════════════════════════
    // Lifecycle
    // ════════════════════════════════════════════════════════════════════════════

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the fragment receives onCreateOptionsMenu and onOptionsItemSelected.
        setHasOptionsMenu(true);
        // Both helpers must exist before onCreateView, because setHierarchyandDate reads
        // preferences there.
        dbController = ProductDbHelper.getInstance(getActivity());
        prefManager  = PreferenceManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beat_wise_fragment_day_dashboard, container, false);
        initializeViews(view);
        // Starts the first load as soon as the views exist, using the default hierarchy.
        setHierarchyandDate();
        return view;
    }

    // ════════════════════════════════════════════════════════════════════════════
    // Initialization
    // ════════════════════════════════════════════════════════════════════════════

    private void initializeViews(View view) {
        // Created before any menu click can reach launcher.launch.
        launcher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        rootlayout           = (LinearLayout) view.findViewById(R.id.rootlayout);
        hierselectionmessage = (TextView) view.findViewById(R.id.tvHierSelectionMsg);
        emptymessage         = (TextView) view.findViewById(R.id.txtEmpty);
        expandleList         = (ExpandableListView) view.findViewById(R.id.expandaleView);
        coverageDate         = DateUtils.getCurrentDate();
        selecteddate         = (Button) view.findViewById(R.id.tvDate);
        selecteddate.setText(coverageDate);
        // The picker result comes back through onDatePicked.
        selecteddate.setOnClickListener(v -> showDatePicker(v));
    }

    // ════════════════════════════════════════════════════════════════════════════
    // Menu
    // ════════════════════════════════════════════════════════════════════════════

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the host so only the filter menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_sales_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_filter:
                // Cleared so a cancelled filter leaves no stale node; onResult then reloads the
                // default hierarchy.
                salesForce = null;
                Intent intent = new Intent(getContext(), MainFilterActivity.class);
                intent.putExtra("screenName", "Beat Wise Day Dashboard");
                intent.putExtra("REMOVE_LEVEL", "DSR");
                // Request code 200 is passed, but onResult only checks resultCode and data.
                launcher.launch(intent, 200, this);
                return true;

            case R.id.menu_refresh:
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // ════════════════════════════════════════════════════════════════════════════
    // Activity Launcher Callbacks
    // ════════════════════════════════════════════════════════════════════════════

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Anything but an OK result with data, including a cancel, reloads the default hierarchy
        // instead.
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                salesForce = SalesHelper.getParcelableExtraCompat(
                        data, "finalSalesHier", SalesForceLevel.class);
                hierDataCall();
            } catch (Exception e) {
                // A failed extraction or load is only logged; the list keeps its previous
                // contents.
                SalesHelper.getInstance().logException(
                        TAG, "onActivityResult: " + e.getMessage(), e);
            }
        } else {
            setHierarchyandDate();
        }
    }

    // ════════════════════════════════════════════════════════════════════════════
    // Date Picker
    // ════════════════════════════════════════════════════════════════════════════

    private void showDatePicker(View v) {
        // Prevents a second picker from opening before the first one reports back.
        selecteddate.setEnabled(false);
        DateUtils.showDatePicker(
                getChildFragmentManager(), this);
    }

    @Override
    public void onDatePicked(String date) {
        selecteddate.setEnabled(true);
        // An empty string means no date was chosen, so the date and data stay as they were.
        if (!date.isEmpty()) {
            coverageDate = date;
            selecteddate.setText(date);
            // Reloads with the filter-picked node when there is one, otherwise with the default
            // hierarchy.
            if (salesForce != null) {
                hierDataCall();
            } else {
                setHierarchyandDate();
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════════════
    // Data Loading — Hierarchy
    // ════════════════════════════════════════════════════════════════════════════

    private void setHierarchyandDate() {
        // Offline users get no load here; the view stays as inflated.
        if (AppUtils.isOnlineUser()) {
            try {
                // CMP users load directly from preferences, with the mapped code serving as both
                // the id and the distributor code.
                if ("CMP".equalsIgnoreCase(prefManager.getString("pref_user_type"))) {
                    String cMpCode      = prefManager.getString(
                            "pref_mapped_code");
                    String sFCode       = prefManager.getString(
                            "pref_user_code");
                    String lastLevelName = prefManager.getString(
                            "pref_hier_level");
                    String hierSlo      = prefManager.getString(
                            "pref_user_type");
                    Boolean lastLevelCode = prefManager.getBoolean(
                            "pref_is_last_level");
                    String distrCode = prefManager.getString(
                            "pref_mapped_code");

                    hierSFAReport(cMpCode, sFCode, lastLevelName, hierSlo, lastLevelCode, distrCode);
                } else {
                    // Non-CMP users see the prompt; if the stored SO level is non-null, dataCall
                    // goes on to hierSFAReport, which hides the prompt again.
                    rootlayout.setVisibility(View.GONE);
                    hierselectionmessage.setVisibility(View.VISIBLE);
                    hierselectionmessage.setText(
                            getString(R.string.select_the_so_from_the_filter_to_see_the_report));

                    dataCall(prefManager.getSalesForceLevel(
                            "pref_hierarchy_so_level"));
                }
            } catch (Exception ex) {
                // Errors are only logged, so the screen keeps whatever state the earlier steps
                // set.
                Log.e(TAG, "onViewCreated: " + ex.getMessage());
            }
        }
    }

    /**
     * Builds the request parameters from the filter-picked node and database lookups, then calls
     * hierarchyRequest directly, so the salesforceList reload in hierSFAReport is not part of this
     * path.
     */
    private void hierDataCall() {
        try {
            String cMpCode       = salesForce.getSalesForceCode();
            String sFCode        = prefManager.getString(
                    "pref_user_code");
            // The last-level name, the type and the isLastLevel flag all come from the node's
            // level code.
            String lastLevelName = dbController.getHierarchyValue(
                    salesForce.getSflevelCode(), "shLastLevelName");
            String hierSlo       = dbController.getHierarchyValue(
                    salesForce.getSflevelCode(), "type");
            Boolean lastLevelCode = dbController.isLastLevel(
                    hierSlo, salesForce.getSflevelCode());
            // The node's parent code is sent as the distributor code.
            String distrCode     = salesForce.getParentCode();

            // Without a network, only a snackbar is shown and no request is made.
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                hierarchyRequest(cMpCode, sFCode, hierSlo, lastLevelCode, lastLevelName, distrCode);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootlayout,
                        getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(
                    TAG, "onActivityResult: " + e.getMessage(), e);
        }
    }

    /**
     * Same parameter derivation as hierDataCall, but guarded against a null level and routed
     * through hierSFAReport.
     */
    private void dataCall(SalesForceLevel salesForce) {
        if (salesForce != null) {
            String cMpCode       = salesForce.getSalesForceCode();
            String sFCode        = prefManager.getString(
                    "pref_user_code");
            String lastLevelName = dbController.getHierarchyValue(
                    salesForce.getSflevelCode(), "shLastLevelName");
            String hierSlo       = dbController.getHierarchyValue(
                    salesForce.getSflevelCode(), "type");
            Boolean lastLevelCode = dbController.isLastLevel
                    (hierSlo, salesForce.getSflevelCode());
            String distrCode     = salesForce.getParentCode();

            hierSFAReport(cMpCode, sFCode, lastLevelName, hierSlo, lastLevelCode, distrCode);
        }
    }


    /**
     * Reloads salesforceList from the database, shows the content area, then starts the request if
     * a network is available.
     */
    private void hierSFAReport(String cMpCode, String sFCode, String lastLevelName,
                               String hierSlo, Boolean lastLevelCode, String distrCode) {

        salesforceList.clear();
        salesforceList = dbController.getSalesForceList(
                prefManager.getString("PREF_CMP_CODE"), cMpCode,
                SalesHelper.REQUEST_CODE_SECONDARY, null,
                prefManager.getString("PREF_SALESMANCODE"));

        hierselectionmessage.setVisibility(View.GONE);
        rootlayout.setVisibility(View.VISIBLE);

        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            hierarchyRequest(cMpCode, sFCode, hierSlo, lastLevelCode, lastLevelName, distrCode);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootlayout,
                    getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    // ════════════════════════════════════════════════════════════════════════════
    // Data Loading — Tracker
    // ════════════════════════════════════════════════════════════════════════════

    private void hierarchyRequest(String cMpCode, String sFCode, String hierSlo,
                                  Boolean lastLevelCode, String lastLevelName, String distrCode) {
        // Hides the prompt here too, because hierDataCall reaches this method without passing
        // through hierSFAReport.
        hierselectionmessage.setVisibility(View.GONE);
        rootlayout.setVisibility(View.VISIBLE);
        String cmpCode   = prefManager.getString(
                "PREF_CMP_CODE");
        String authToken = prefManager.getString(
                "pref_auth_token");
        // This dialog is dismissed on request failure, in processTrackerData or prepareList, in
        // onError, or in onDestroy.
        AppUtils.getInstance().showProgressDialog(getActivity(),
                getString(R.string.MSG_LOADING));

        // Tallies restart on every request so they reflect a single load.
        productive = 0;
        noorder    = 0;
        nonProductive = 0;

        // Names and values are paired by position, eight of each, so both arrays must keep the
        // same order; String.valueOf turns a null lastLevelCode into the text "null".
        DataSyncManager.getInstance().getSalesmanDayWiseTracker(
                authToken,
                "master",
                "fetchdaydashboardreport", new String[]{"coverageDt", "id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"}, new String[]{
                        coverageDate, cMpCode, hierSlo, String.valueOf(lastLevelCode), lastLevelName, distrCode, cmpCode, sFCode},
                (message, isSuccess, requestType) -> {
                    // On success, showLoading shows the progress dialog again and starts the
                    // background read of the cached tracker rows.
                    if (isSuccess) {
                        showLoading();
                    } else {
                        AppUtils.getInstance().dismissProgressDialog();
                        MessageUtils.showSnackbar(getSFAFragmentActivity(), rootlayout,
                                message, Snackbar.LENGTH_SHORT);
                    }
                });
    }

    private void loadTrackerData() {
        // Grouping runs on an io thread, and results are delivered on the main thread so the
        // adapter and views can be touched.
        final Disposable request =
                fetchTrackerRequest()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RetailerObserver<List<RouteVisitSummary>>() {
                            @Override
                            public void onError(Throwable e) {
                                Log.e(TAG, e.toString());
                                AppUtils.getInstance().dismissProgressDialog();
                                // The fragment may already be detached when the error arrives, so
                                // the toast is skipped then.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(),
                                            getActivity().getResources().getString(R.string.no_chart_datas_found),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onNext(List<RouteVisitSummary> listObject) {
                                processTrackerData(listObject);
                            }
                        });
        subscriptions.add(request);
    }

    private Observable<List<RouteVisitSummary>> fetchTrackerRequest() {
        // Emits exactly one list and then completes, unless an exception sends it to onError
        // first.
        return Observable.create(singleSubscriber -> {
            List<RouteVisitSummary> listRsl = new ArrayList<>();
            if (trackerData != null) {
                trackerData.clear();
            }
            // Fresh containers are built on each fetch; bindListView later hands them to a new
            // adapter.
            listrouteAchlise = new ArrayList<>();
            distrWiseData = new LinkedHashMap<>();
            listRouteCode = new ArrayList<>();

            // A null list here throws and reaches onError, which dismisses the dialog and shows
            // the no-data message.
            trackerData            = MasterDataCache.getInstance().getDistrSalesmanTrackerList();
            // Groups rows by distributor name, keeping row order; for example, rows with names A,
            // B, A give A holding rows 1 and 3 and B holding row 2.
            Iterator<RouteVisitSummary> itr = trackerData.iterator();
            while (itr.hasNext()) {
                RouteVisitSummary trackerlist = itr.next();
                List<RouteVisitSummary> list;
                if (distrWiseData.containsKey(trackerlist.getDistrName())) {
                    list = distrWiseData.get(trackerlist.getDistrName());
                } else {
                    list = new ArrayList<>();
                }
                list.add(trackerlist);
                distrWiseData.put(trackerlist.getDistrName(), list);
            }

            // The last route code is reset once per fetch. The totals are reset once per
            // distributor.
            actualbeatCode   = "";

            for (Map.Entry<String, List<RouteVisitSummary>> entry : distrWiseData.entrySet()) {
                List<RouteVisitSummary> rmList = entry.getValue();
                if (rmList == null || rmList.isEmpty()) {
                    continue;
                }
                // Totals restart for each distributor, so each summary row holds only that
                // distributor's counted rows.
                dTotalAmount     = 0.00d;
                iTotalOutlet     = 0;
                iTotalInvoiceAmt = 0;

                Iterator<RouteVisitSummary> listItr = rmList.iterator();
                while (listItr.hasNext()) {
                    RouteVisitSummary List = listItr.next();
                    // Only the first row of a run with the same route code adds to the totals; for
                    // example, routes R1, R1, R2 with order values 10, 20, 5 give a total of 15.
                    if (!actualbeatCode.equalsIgnoreCase(List.getActualRouteCode())) {
                        actualbeatCode = List.getActualRouteCode();
                        dTotalAmount     = dTotalAmount + List.getOrderValue();
                        iTotalOutlet     = iTotalOutlet + List.getCoveredOutlets();
                        iTotalInvoiceAmt = iTotalInvoiceAmt + List.getNoOfOrderTaken();

                        // Both sides use the same day pattern, so only the calendar day of the
                        // sync is compared and the time of day is ignored.
                        String sSyncDt         = DateUtils.formatDate(List.getSyncDt(), "dd/MM/yyyy");
                        String currentDateTime = DateUtils.formatDate(
                                System.currentTimeMillis(), "dd/MM/yyyy");

                        // Synced today with any positive outlets, order value or invoice value
                        // counts as productive; synced today with zero outlets counts as no order;
                        // every other case, including any row not synced today, counts as
                        // non-productive.
                        if (sSyncDt.equals(currentDateTime) && (List.getCoveredOutlets() > 0 ||
                                List.getOrderValue() > 0 ||
                                List.getInvoiceValue() > 0)) {
                            productive = productive + 1;
                        } else if (sSyncDt.equals(currentDateTime) && List.getCoveredOutlets() == 0) {
                            noorder = noorder + 1;
                        } else {
                            nonProductive = nonProductive + 1;
                        }
                    }
                }

                // An empty row that holds only the distributor's totals and name.
                RouteVisitSummary summaryData = getListItems();
                summaryData.setOrderValue(dTotalAmount);
                summaryData.setNoOfOrderTaken(iTotalInvoiceAmt);
                summaryData.setCoveredOutlets(iTotalOutlet);
                summaryData.setDistrName(entry.getKey());
                listrouteAchlise.add(summaryData);
                // Appended in step with listrouteAchlise so the two lists stay index-aligned.
                listRouteCode.add(entry.getKey());
            }

            // The raw rows are emitted, but the adapter reads the grouped fields built above
            // rather than this list.
            listRsl.addAll(trackerData);
            singleSubscriber.onNext(listRsl);
            singleSubscriber.onComplete();
        });
    }

    private RouteVisitSummary getListItems() {
        return new RouteVisitSummary();
    }

    /**
     * A null list dismisses the dialog and shows the no-data toast; otherwise the list is bound.
     */
    private void processTrackerData(List<RouteVisitSummary> listObject) {
        trackerData = listObject;
        if (listObject == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(),
                    getResources().getString(R.string.no_chart_datas_found),
                    Toast.LENGTH_SHORT).show();
        } else {
            prepareList(listObject);
        }
    }

    private void prepareList(List<RouteVisitSummary> listObject) {
        trackerData = listObject;
        // The dialog is dismissed only after binding, so it covers the whole update.
        bindListView();
        AppUtils.getInstance().dismissProgressDialog();
    }

    // ════════════════════════════════════════════════════════════════════════════
    // Expandable List Binding
    // ════════════════════════════════════════════════════════════════════════════

    void bindListView() {
        // Skipped while detached; in that case the dialog is still dismissed by prepareList.
        if (getActivity() != null) {
            BeatWiseExpandableAdapter adapter = new BeatWiseExpandableAdapter(
                    getActivity(), listRouteCode, distrWiseData, listrouteAchlise);
            adapter.setInflater((LayoutInflater) getSFAFragmentActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

            ExpandableAdapterWrapper adapterwrapper = new ExpandableAdapterWrapper(adapter);
            // Shows the list with every group expanded when there is at least one group; otherwise
            // it shows the empty message.
            if (adapterwrapper.getGroupCount() > 0) {
                expandleList.setVisibility(View.VISIBLE);
                expandleList.setAdapter(adapterwrapper);
                for (int i = 0; i < adapterwrapper.getGroupCount(); i++) {
                    expandleList.expandGroup(i);
                }
                emptymessage.setVisibility(View.GONE);
            } else {
                expandleList.setVisibility(View.GONE);
                emptymessage.setVisibility(View.VISIBLE);
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════════════
    // Loading State
    // ════════════════════════════════════════════════════════════════════════════

    private void showLoading() {
        // The dialog needs a live activity; the fetch below starts either way.
        if (getSFAFragmentActivity() != null) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
                    getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
        }
        loadTrackerData();
    }

    // ════════════════════════════════════════════════════════════════════════════
    // Lifecycle cleanup
    // ════════════════════════════════════════════════════════════════════════════

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending fetches so their callbacks do not touch a destroyed fragment, then
        // closes any dialog still open.
        SubscriptionUtils.disposeAll(subscriptions);
        AppUtils.getInstance().dismissProgressDialog();
    }
}
