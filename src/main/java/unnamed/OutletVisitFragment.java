/*
 * Builds and shows the outlet visit list for the current route, with search, voice search, a map
 * link and a supervisor visit dialog. When the view is created or a route is selected, a progress
 * dialog is shown and, after 400 ms, the route code is saved to preferences. buildRetailerList
 * then runs on the RxJava io scheduler and turns each retailer row plus its month-to-date summary
 * into a RetailerVisitData, and the result is delivered on the main thread to setupOutletList. The
 * search box and voice results filter the adapter that setupOutletList created. Location callbacks
 * feed the coordinates used for per-retailer distance.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.VoiceToStringActivity;
import com.lantalio.productsfa.models.ProductBilledStatus;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import androidx.activity.result.ActivityResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OutletVisitFragment extends BaseFragment implements LocationCallback, SelectionListener, IntentLauncher.ResultListener {

    /**
     * Log tag shared by every log call in this class except the navigation messages.
     */
    private static final String TAG = OutletVisitFragment.class.getSimpleName();

    /**
     * Device longitude from onLocationChanged, read by buildRetailerList on the io thread; it
     * stays 0.0 until a location arrives.
     */
    private double longitude;

    private String salesmanCode;
    private String distributorCode;
    private String routeCode;
    /**
     * Recreated on every load by setupOutletList; it stays null until the first load finishes, and
     * search and voice results are ignored until then.
     */
    private OutletSummaryAdapter outletAdapter;
    // DB
    private ProductDbHelper dataRepository;
    private PreferenceManager prefsManager;
    // Location
    private SfaLocationTracker locationTracker;
    /**
     * Device latitude, paired with longitude above; both go into locationA for the distance
     * calculation.
     */
    private double latitude;

    /**
     * Gates onLocationChanged: coordinates are stored only while this is true. onLocationStart
     * sets it false and onLocationStop sets it true.
     */
    private boolean locationListening;
    /**
     * Created in onViewCreated, so startVoiceSearch depends on the view having been created.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    /**
     * Every load adds one Disposable here, and all of them are disposed together in onDestroy.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    /**
     * A value above 0 makes setupOutletList scroll to that row once the list is laid out, after
     * which restoreScrollPosition resets it to 0.
     */
    private int scrollPosition = 0;

    /**
     * Last search text, upper-cased with the default locale in onQueryTextChange.
     */
    private String searchQuery = "";
    /**
     * Attribute-to-color map passed to the adapter; onCreate replaces it with the
     * "attributeColorMap" argument when arguments exist.
     */
    Map<String, Integer> attributeColors = new HashMap<>();

    /**
     * Kept in a field so isDialogShowing can stop a second dialog from opening and the button
     * handlers can dismiss it.
     */
    private Dialog supervisorDialog;

    /**
     * Supervisors in reversed database order; list positions from the dialog adapter and the
     * spinner index refer to this order.
     */
    private List<SalesmanInfo> supervisors;

    /**
     * Saved in onViewCreated so onSelected can start a reload; it is null before that.
     */
    private View rootView;

    /**
     * Set to this fragment only by the argument constructor; the no-argument constructor leaves it
     * null.
     */
    private SelectionListener listener;
    private ReasonClickListener reasonClickListener;

    /**
     * Gives callers this fragment as the route selection callback, or null if the no-argument
     * constructor was used.
     */
    public SelectionListener getListener() {
        return listener;
    }

    /**
     * Wires this fragment as its own SelectionListener and keeps the listener that handles reason
     * clicks on list rows.
     */
    public OutletVisitFragment(ReasonClickListener reasonClickListener) {
        listener = this;

        this.reasonClickListener=reasonClickListener;

    }

    /**
     * The framework re-creates fragments through a public no-argument constructor. On that path
     * listener stays null, and onCreate takes reasonClickListener from the parent fragment.
     */
    public OutletVisitFragment() {
    }

    /**
     * Wraps buildRetailerList as a cold Observable: each subscription runs the database work
     * again, emits one list and then completes. An exception thrown inside it reaches the
     * observer's onError.
     */
    private Observable<List<RetailerVisitData>> createRetailerObservable() {
        return Observable.create(OutletVisitFragment.this::buildRetailerList);
    }

    @Override
    public void onSelected(final String routeCode) {
        // A null route is ignored, so the previous route and list stay as they are.
        if (routeCode == null) return;
        this.routeCode = routeCode;
        // Before the view exists only the code is stored; onViewCreated will then load with it.
        if (rootView != null) {
            loadSummaryWithDelay(rootView);
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // 600 is the request code used by startVoiceSearch. A missing "voiceTxt" extra throws
        // inside the try and is only logged.
        if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    Log.d(TAG, "onActivityResult 1 : " + data.getStringExtra("voiceTxt"));
                    String voiceText = data.getStringExtra("voiceTxt");
                    // Empty voice text is ignored, so the current filter stays in place.
                    if (voiceText.length() > 0) {
                        if (outletAdapter != null) {
                            applySearchText(voiceText);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e.getMessage(), e);
                }
            }
        }
    }

    private void applySearchText(String query) {
        // Only a null query returns early; blank text is still passed to the adapter's filter.
        if (query == null || query.trim().length() < 0) {
            return;
        }
        if (outletAdapter != null) {
            if (outletAdapter.getItemCount() >= 0) {
                outletAdapter.filter(query);
            }
        }
    }

    private void startVoiceSearch() {
        Intent checklistScreenIntent = new Intent(getActivity(), VoiceToStringActivity.class);
        // Request code 600 is the value onResult matches, and this fragment receives the result as
        // the ResultListener.
        this.activityLauncher.launch(checklistScreenIntent, 600, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the search, voice, map and supervisor items
        // appear.
        setHasOptionsMenu(true);

        // Single shared database helper; every data load in this class, including the supervisor
        // dialog, goes through it.
        dataRepository = ProductDbHelper.getInstance(getActivity());
        // On the framework's re-creation path the listener is taken from the parent fragment; the
        // cast fails if the parent does not implement ReasonClickListener.
        if (reasonClickListener == null) {
            reasonClickListener = (ReasonClickListener) getParentFragment();
        }
        // The tracker reports back through the LocationCallback methods at the end of this class,
        // and the lifecycle methods below forward start, resume, pause and stop to it.
        this.locationTracker = new SfaLocationTracker(getSFAFragmentActivity(),
                this.getSFAFragmentActivity().getSavedInstanceBundle(), this);
        prefsManager = PreferenceManager.getInstance();

        if (getArguments() != null) {
            this.routeCode = getArguments().getString("routeCode");
            // The map is read as a Serializable and cast unchecked to Map<String, Integer>.
            this.attributeColors = (Map<String, Integer>) SalesHelper.getSerializableCompat(getArguments(), "attributeColorMap");
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only the items from menu_pending
        // remain.
        menu.clear();
        inflater.inflate(R.menu.menu_pending, menu);
        MenuItem otherSearchItem = menu.findItem(R.id.menu_othersearch);
        MenuItem menuOtherBeat = menu.findItem(R.id.menu_otherbeat);
        // The "other beat" item shows the coverage_msg layout instead of a plain title.
        menuOtherBeat.setActionView(R.layout.coverage_msg);

        // Menu Items
        MenuItem mapRetailerOutlet = menu.findItem(R.id.menu_show_map);
        MenuItem voiceSearch = menu.findItem(R.id.product_voice_search);
        MenuItem supervisorWindow = menu.findItem(R.id.menu_supervisor_windown);
        // The supervisor item starts hidden, so its dialog cannot be opened from the menu while it
        // stays invisible.
        supervisorWindow.setVisible(false);

        mapRetailerOutlet.setOnMenuItemClickListener(this::showRetailersOnMap);
        voiceSearch.setOnMenuItemClickListener(this::onVoiceSearchClick);
        supervisorWindow.setOnMenuItemClickListener(this::onSupervisorClick);

        SearchView searchView = (SearchView) otherSearchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on every text change, so submitting only closes the
                // keyboard focus.
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Upper-casing here means the adapter is always given upper-case text from the
                // search box, while voice text is passed as returned.
                searchQuery = newText.toUpperCase(Locale.getDefault());
                try {
                    applySearchText(searchQuery);
                } catch (Exception e) {
                    Log.e(TAG, "onQueryTextChange: " + e.getMessage(), e);
                }
                return true;
            }
        });
    }

    private boolean showRetailersOnMap(MenuItem item) {
        Bundle bundle = new Bundle();
        // Uses the route code saved by saveRouteAndReload, so the map shows the route that was
        // loaded last, not one selected but not yet loaded.
        bundle.putString("routeCode", prefsManager.getString("PREF_ROUTECODE"));
        // An empty retailer code together with the "All Retailers" label asks the map screen to
        // show every retailer of the route.
        bundle.putString("retailerCode", "");
        bundle.putString("retailerName", "All Retailers");
        if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.SHOW_RETAILERS_IN_MAP,
                true, getSFAFragmentActivity(), bundle)) {
            Log.e("Pending fragment", "creating fragment");
        } else {
            Log.e("Pending fragment", "Error in creating fragment");
        }
        // The click counts as handled whether or not navigation succeeded.
        return true;
    }

    private boolean onVoiceSearchClick(MenuItem item) {
        startVoiceSearch();
        return true;
    }

    private boolean onSupervisorClick(MenuItem item) {
        showSupervisorDialog();
        return true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_outlet_visit_summary,
                container, false);
    }

    @Override
    public void onDestroy() {
        // Cancels any retailer load still running, so its result is not delivered to a destroyed
        // fragment.
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (locationTracker != null) {
            locationTracker.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationTracker != null) {
            locationTracker.onResume();
            // Checked on every resume, so location settings are checked again after the user
            // returns from the settings screen.
            locationTracker.checkLocationSettings();
        }
        // Marks the shared data as not loaded each time this screen resumes.
        SalesHelper.getInstance().setDataLoaded(false);
    }

    @Override
    public void onStart() {
        if (locationTracker != null) {
            locationTracker.onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (locationTracker != null) {
            locationTracker.onStop();
        }
        super.onStop();
        // Closes a loading dialog left open if the fragment stops before the load finishes.
        AppUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        // Starts the first load using the route code from the arguments, or the one set by an
        // earlier onSelected.
        loadSummaryWithDelay(view);
    }

    void loadSummaryWithDelay(View v) {
        // Without an attached activity no progress dialog is shown, but the delayed load is still
        // posted.
        if (getSFAFragmentActivity() != null)
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
                    getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
        // The 400 ms delay runs on the view's message queue, so the load begins only if the view
        // is still attached when the delay ends.
        v.postDelayed(() -> {
            saveRouteAndReload(v);
        }, 400);
    }

    private void saveRouteAndReload(View view) {
        // Saving the route before loading lets showRetailersOnMap and later screens read the same
        // route code.
        prefsManager.putString("PREF_ROUTECODE", routeCode);
        loadOutletSummary(view);
    }

    private void loadOutletSummary(View view) {
        // Distributor and salesman codes are read on the main thread before subscribing, because
        // buildRetailerList reads these fields on the io thread.
        distributorCode = prefsManager.getString("PREF_DISTRCODE");
        salesmanCode = prefsManager.getString("PREF_SALESMANCODE");

        Disposable subscription=
                createRetailerObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RetailerObserver<List<RetailerVisitData>>() {

                            @Override
                            public void onError(Throwable e) {
                                // Any failure, including an exception thrown inside
                                // buildRetailerList, ends up here and shows the error toast
                                // through showOutletList(null).
                                Log.e(TAG, e.toString());
                                showOutletList(null, view);
                            }

                            @Override
                            public void onNext(List<RetailerVisitData> retailerPlans) {
                                showOutletList(retailerPlans, view);
                            }
                        });
        subscriptions.add(subscription);
    }

    /**
     * Runs on the io thread. It loads retailer rows, MTD summaries, geo-tag approvals, channel
     * names and, when enabled, billed-product status, then builds one RetailerVisitData per
     * retailer. Sub-channel, group, class and last-order lookups are repeated for each retailer.
     * The finished list gets defaults, is sorted, and is emitted once before the emitter
     * completes.
     */
    private void buildRetailerList(ObservableEmitter itemEmitter) {

        boolean otp_visible_for_edit;
        List<ProductBilledStatus> billedStatusList = new ArrayList<>();
        List<RetailerDetail> retailerDetailList = dataRepository.loadRetailerDetails(distributorCode, salesmanCode, routeCode);

        List<MtdSummary> mtdSummaryList = dataRepository.loadMtdSummaries(distributorCode, salesmanCode, routeCode);

        HashSet<String> approvedRetailerList = dataRepository.loadGeoTaggedRetailerCodes();
        HashMap<String, String> categoryMap = dataRepository.loadChannelMap(distributorCode);


        // This setting decides the color rule further down: "Y" colors rows by billed-product
        // matches, anything else colors them by MTD sales.
        String isBilled = dataRepository.lookupStringByKey("MustSellBilledProducts");
        if (isBilled.equals("Y")) {
            billedStatusList = dataRepository.loadBilledStatusList(prefsManager.getString("PREF_CMP_CODE"), prefsManager.getString("PREF_CMP_CODE"));
        }


        ArrayList<RetailerVisitData> retailerVisitData = new ArrayList<>();

        // Numbers rows in database order before sorting, so after sortByFs the shown order can
        // differ from seqNo.
        int seqNo = 1;
        // When the "RetailerEditAllFields" setting is "Y", OTP status comes from the scheme outlet
        // record; otherwise it comes from hasRowForKeys for the salesman and retailer.
        otp_visible_for_edit = "Y".equalsIgnoreCase(dataRepository.lookupStringByKey("RetailerEditAllFields"));
        for (RetailerDetail retailer : retailerDetailList) {
            String retailerCode = retailer.getStrCustomerCode();
            // The summary is used below without a null check, so findSummary must return an object
            // for every retailer code.
            MtdSummary mtdSummary = RetailerUtils.findSummary(retailerCode, mtdSummaryList);
            RetailerVisitData visitData = new RetailerVisitData();
            visitData.setRetailerCode(retailerCode);
            visitData.setRetailerName(retailer.getStrRetailerName());
            visitData.setRetailerAddress1(retailer.getAddress1());
            visitData.setMustCustomer(retailer.getMustCustomer());
            visitData.setRemarks(retailer.getRemarks());
            visitData.setVerifiedFlag(retailer.getVerifiedFlag());
            // A null or empty customer code also takes the scheme outlet branch, even when the
            // setting is off.
            if (otp_visible_for_edit || retailer.getStrCustomerCode() == null || retailer.getStrCustomerCode().isEmpty()) {
                if (!dataRepository.loadSchemeOutlet(retailer.getStrCustomerCode()).getOtpVerified().isEmpty()) {
                    visitData.setOTPSubmitted("SY");
                }
            } else {
                if (dataRepository.hasRowForKeys(prefsManager.getString("PREF_SALESMANCODE"),
                        retailer.getStrCustomerCode())) {
                    visitData.setOTPSubmitted("SY");
                }
            }
            // A positive order amount marks the row as an order visit; zero or negative leaves the
            // flag unset.
            if (retailer.getAmount() > 0) {
                visitData.setOrderVisit("Y");
            }
            // The row is marked verified if the stored flag is not "Y" but either repository check
            // finds a record; both checks test the retailer's original flag, not the value set
            // here.
            if (!"Y".equalsIgnoreCase(retailer.getVerifiedFlag())) {
                if (dataRepository.hasRowForKeys(prefsManager.getString("PREF_SALESMANCODE"),
                        retailerCode)) {
                    visitData.setVerifiedFlag("Y");
                }
            }
            if (!"Y".equalsIgnoreCase(retailer.getVerifiedFlag())) {
                if (dataRepository.isRetailerVerified(prefsManager.getString("PREF_DISTRCODE"),
                        prefsManager.getString("PREF_SALESMANCODE"),
                        retailerCode)) {
                    visitData.setVerifiedFlag("Y");
                }
            }
            /*
            Sub Channel & categories
             */
            String categoryCode = retailer.getChannelCode();
            visitData.setCategoryCode(categoryCode);
            visitData.setCategoryName(categoryMap.get(categoryCode));
            String subCategoryCode = retailer.getSubChannelCode();
            // Sub-channel names are looked up per retailer's channel, so each retailer triggers
            // one query here and one each for groups and classes.
            HashMap<String, String> subCategoryMap = dataRepository.loadRouteMap(distributorCode,
                    categoryCode);
            visitData.setSubCategoryCode(subCategoryCode);
            visitData.setSubCategoryName(subCategoryMap.get(subCategoryCode));

            String groupCode = retailer.getGroupCode();
            Map groupMap = dataRepository.loadGroupMap(distributorCode,
                    categoryCode);
            visitData.setGroupName((String) groupMap.get(groupCode));
            visitData.setGroupCode(groupCode);

            String classCode = retailer.getClassCode();
            Map classMap = dataRepository.loadClassMap(distributorCode,
                    categoryCode, groupCode);
            visitData.setClassCode(classCode);
            visitData.setClassName((String) classMap.get(classCode));

            visitData.setRouteCode(retailer.getStrRouteCode());

            Double l3m = mtdSummary.getL3mAvgSales();
            Double mtdValue = mtdSummary.getMtdSales();
            visitData.setL3mAvg(l3m);
            visitData.setMtd(mtdValue);


            // Achievement is MTD sales measured against the last-three-month average, computed by
            // PercentUtils.percentOf.
            visitData.setAchievedPercentMtd(PercentUtils.percentOf(mtdValue, l3m));
            visitData.setActualMonthCoverage(mtdSummary.getActualMonthCoverage());
            visitData.setActualMonthProductivity(mtdSummary.getActualMonthProductivity());
            visitData.setMtdValTarget(mtdSummary.getMtdValTarget());

            visitData.setLastBilledDate(dataRepository.loadLastOrder(distributorCode, salesmanCode,
                    retailerCode).getOrderDate());
            // Billed means MTD sales above zero; exactly 0.0 counts as not billed.
            visitData.setBilled(mtdSummary.getMtdSales() > 0.0);
            // A visit status of "C" (any case) marks the retailer as visited.
            visitData.setVisited(retailer.getStrIsVisit().equalsIgnoreCase("C"));
            visitData.setPendingAmount(retailer.getStrPendingAmount());
            String latitude = retailer.getLatitude();
            String longitude = retailer.getLongitude();
            visitData.setLatitude(latitude);
            visitData.setLongitude(longitude);

            // Distance from the device to the retailer. A missing or non-numeric retailer
            // coordinate makes parseDouble throw, which is logged, and the distance stays unset.
            // distanceTo returns meters, so 2500 m is stored as 2.5 km. Before any location update
            // the device point is 0.0, 0.0.
            try {
                Location locationA = new Location("locationA");
                locationA.setLatitude(this.latitude);
                locationA.setLongitude(this.longitude);
                Location locationB = new Location("locationB");
                locationB.setLatitude(Double.parseDouble(retailer.getLatitude()));
                locationB.setLongitude(Double.parseDouble(retailer.getLongitude()));
                float distance = locationA.distanceTo(locationB);
                visitData.setDistance(distance / 1000.0);
            } catch (Exception e) {
                Log.e(TAG, "getRetailerDistance: " + e.getMessage(), e);
            }

            // Geo-tag status has three outcomes: invalid coordinates, valid and in the geo-tagged
            // set, or valid and not in it.
            if (GeoUtils.isValidLocation(latitude, longitude)) {
                if (approvedRetailerList.contains(retailerCode)) {
                    visitData.setGeoTagStatus(SalesHelper.ValidationStatus.VALID_NOT_APPROVED);
                } else {
                    visitData.setGeoTagStatus(SalesHelper.ValidationStatus.VALID_APPROVED);
                }
            } else {
                visitData.setGeoTagStatus(SalesHelper.ValidationStatus.INVALID);
            }
            visitData.setApprovedFlag(retailer.getApprovedFlag());

            // Colors are stored as "#" plus the hex of the ARGB int, for example 0xFF112233 gives
            // "#ff112233". In the billed-products mode each non-matching entry sets pink text, and
            // a matching customer code sets the green indicator and black text and stops the loop.
            // With an empty list no color is set.
            if (isBilled.equals("Y")) {
                for (ProductBilledStatus p : billedStatusList) {
                    if (retailer.getStrCustomerCode().equals(p.getCustomerCode())) {
                        visitData.setIndicatorColor("#" + Integer.toHexString(ContextCompat.getColor(getSFAFragmentActivity(), R.color.indicator_green)));
                        visitData.setTextColor("#" + Integer.toHexString(ContextCompat.getColor(getSFAFragmentActivity(), R.color.black)));
                        break;
                    } else {
                        visitData.setTextColor("#" + Integer.toHexString(ContextCompat.getColor(getSFAFragmentActivity(), R.color.color_pink)));
                    }
                }

            } else {
                try {
                    // In the MTD mode, sales above zero give the green indicator and new_black1
                    // text; otherwise only the text turns pink.
                    if (mtdSummary.getMtdSales() > 0.0) {
                        visitData.setIndicatorColor("#" + Integer.toHexString(ContextCompat.getColor(getSFAFragmentActivity(), R.color.indicator_green)));
                        visitData.setTextColor("#" + Integer.toHexString(ContextCompat.getColor(getSFAFragmentActivity(), R.color.new_black1)));
                    } else {
                        visitData.setTextColor("#" + Integer.toHexString(ContextCompat.getColor(getSFAFragmentActivity(), R.color.color_pink)));

                    }
                } catch (Exception e) {
                    Log.e(TAG, "loadDataFromDB: " + e.getMessage(), e);
                }
            }

            visitData.setSeqNo(seqNo);
            visitData.setAttributeList(retailer.getAttributeList());

            // Fills in POB availability for the row from the distributor, salesman and retailer
            // codes.
            AppUtils.updatePobAvailability(getContext(),visitData,prefsManager.getString("PREF_DISTRCODE"),prefsManager.getString("PREF_SALESMANCODE"),retailerCode);
            retailerVisitData.add(visitData);
            seqNo++;
        }
        // Defaults are applied before sorting so that sortByFs sees the filled-in values.
        RetailerUtils.assignDefaults(retailerVisitData);
        RetailerUtils.sortByFs(retailerVisitData, false);
        itemEmitter.onNext(retailerVisitData);
        itemEmitter.onComplete();
    }


    private void showOutletList(List<RetailerVisitData> retailerVisitData, View swipeLayout) {
        // A null list only ever comes from onError, so it stands for a failed load, not an empty
        // route.
        if (retailerVisitData == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(),
                    getResources().getString(R.string.error),
                    Toast.LENGTH_SHORT).show();
        } else {
            setupOutletList(swipeLayout, retailerVisitData);
        }
    }

    private void setupOutletList(View swipeLayout, List<RetailerVisitData> retailerVisitData) {
        try {
            // Refreshes the toolbar only while the fragment is attached to an activity.
            if ((MainActivity) getSFAFragmentActivity() != null) {
                ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
            }

            RecyclerView rvOutletSummaryList = swipeLayout.findViewById(R.id.rv_outlet_summary_list);
            TextView noItemsText = swipeLayout.findViewById(R.id.no_items_banner);
            View noItemsBanner = swipeLayout.findViewById(R.id.no_items_banner);
            LinearLayout llFooterAction = swipeLayout.findViewById(R.id.filter_bar);

            // The filter bar under the list is always hidden on this screen.
            llFooterAction.setVisibility(View.GONE);
            rvOutletSummaryList.setLayoutManager(new LinearLayoutManager(swipeLayout.getContext()));

            // The adapter is given a copy made by copyOutlets, so filtering in the adapter does
            // not change the list that was emitted.
            outletAdapter = new OutletSummaryAdapter(rvOutletSummaryList,
                    RetailerUtils.copyOutlets(retailerVisitData, 2),
                    getSFAFragmentActivity(), 2,
                    this.getActivity(),
                    attributeColors);

            // Row clicks are sent to reasonClickListener through handleReasonClick.
            outletAdapter.setVisitClickListener(this::handleReasonClick);

            // This sets the first empty or non-empty state; after that the position listener
            // updates it whenever the adapter reports a new count.
            if (outletAdapter.getItemCount() > 0) {
                rvOutletSummaryList.setVisibility(View.VISIBLE);
                noItemsBanner.setVisibility(View.GONE);
            } else {
                rvOutletSummaryList.setVisibility(View.GONE);
                noItemsBanner.setVisibility(View.VISIBLE);
                if (noItemsText != null) {
                    noItemsText.setText(getString(R.string.retailer_not_available));
                }
            }

            outletAdapter.setItemLongClickListener(this::openRetailerDetails);

            outletAdapter.setPositionListener(position ->
                    updateEmptyState(noItemsBanner, rvOutletSummaryList, noItemsText, position));
            rvOutletSummaryList.setAdapter(outletAdapter);
            // The scroll is posted so it runs after the RecyclerView has its adapter and has laid
            // out its rows.
            if (scrollPosition > 0) {
                swipeLayout.post(() -> restoreScrollPosition(rvOutletSummaryList));
            }
            outletAdapter.setEditClickListener(this::openNewOutlet);

            TextView title = getSFAFragmentActivity().findViewById(R.id.toolbar_title);
            if (title != null) {
                title.setText("Outlet Visit");
                title.setMaxLines(2);
            }
            // Closes the dialog opened by loadSummaryWithDelay. If anything above throws, the
            // catch only logs and the dialog stays open until onStop.
            AppUtils.getInstance().dismissProgressDialog();

        } catch (Exception e) {
            Log.i(TAG, "setupUi:exception- " + e.getMessage());
        }
    }

    /**
     * A long press shows the retailer info and returns true so the long click is consumed.
     */
    private boolean openRetailerDetails(RetailerVisitData orderVisitItem, int position) {
        MessageUtils.showRetailerInfo(orderVisitItem.getRetailerCode(), getActivity());
        return true;
    }

    /**
     * Called with the adapter's current item count: zero or less shows the "retailer not
     * available" banner and hides the list, and any positive count does the reverse.
     */
    private void updateEmptyState(View noItemsBanner, RecyclerView rvOutletSummaryList, TextView noItemsText, int itemCount) {
        if (itemCount <= 0) {
            noItemsBanner.setVisibility(View.VISIBLE);
            rvOutletSummaryList.setVisibility(View.GONE);
            if (noItemsText != null) {
                noItemsText.setText(getString(R.string.retailer_not_available));
            }
        } else {
            noItemsBanner.setVisibility(View.GONE);
            rvOutletSummaryList.setVisibility(View.VISIBLE);
        }
    }

    private void restoreScrollPosition(RecyclerView rvOutletSummaryList) {
        RecyclerView.LayoutManager layoutManager = rvOutletSummaryList.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(scrollPosition);
        }
        // Resetting to 0 makes the restore happen once; later reloads start at the top.
        scrollPosition = 0;
    }


    private void openNewOutlet(RetailerVisitData visitData, int position) {
        String retailerCode = visitData.getRetailerCode();
        Bundle bundle = new Bundle();
        bundle.putString("retailerCode", retailerCode);
        bundle.putString("isFlag", "R");
        // Clears the selected outlet code before opening the new-outlet screen with this
        // retailer's code and the "R" flag.
        SalesHelper.getInstance().setSelectedOutletCode("");
        if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.NEW_OUTLET,
                true, getSFAFragmentActivity(), bundle)) {
            Log.e("NewOutlet", "fragment created ");
        } else {
            Log.e("NewOutlet", "Error in creating fragment");
        }
    }

    private void handleReasonClick(RetailerVisitData visitItem, int position) {

        // Fails with a NullPointerException if neither the constructor nor the parent fragment
        // supplied a listener.
        reasonClickListener.onReasonClick(visitItem,position);
    }

    private void showSupervisorDialog() {
        // Ignores a second request while a dialog is open, so two dialogs are never stacked.
        if (isDialogShowing()) {
            return;
        }

        supervisorDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        supervisorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled by touching outside or by back; only the close, yes and
        // complete buttons dismiss it.
        supervisorDialog.setCanceledOnTouchOutside(false);
        supervisorDialog.setCancelable(false);
        supervisorDialog.setContentView(R.layout.supervisor_selection_dialog_v1);

        supervisors = dataRepository.loadSupervisors();
        // Reversed in place, so list positions reported by the dialog adapter index into the
        // reversed order.
        Collections.reverse(supervisors);

        List<String> supervisorNames = new ArrayList<>();
        for (SalesmanInfo s : supervisors) {
            supervisorNames.add(s.getShLastLevelName());
        }
        TextView yesBtn = supervisorDialog.findViewById(R.id.supervisor_yes_btn);
        TextView completeBtn = supervisorDialog.findViewById(R.id.supervisor_complete_btn);
        TextView tvDesc = supervisorDialog.findViewById(R.id.tvDialogDesc);
        RecyclerView rvList = supervisorDialog.findViewById(R.id.supervisor_rv);
        rvList.setVisibility(View.VISIBLE);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);

        ImageView close = supervisorDialog.findViewById(R.id.supervisor_close_img);
        Spinner tseSpinner = supervisorDialog.findViewById(R.id.tse_name_spinner);
        ArrayAdapter dataAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                android.R.layout.simple_dropdown_item_1line, supervisorNames);
        dataAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        tseSpinner.setAdapter(dataAdapter);

        if (tseSpinner.getAdapter().getCount() > 0)
            tseSpinner.setSelection(0);

        // Seeded from the codes saved in preferences; the check listener adds and removes codes in
        // this same list, which the yes button later saves.
        List<String> checkedSupervisorCodes = new ArrayList<>(); // store checked codes

        if (prefsManager.getList("PREF_SUPERVISOR_CODE") != null && !prefsManager.getList(
                "PREF_SUPERVISOR_CODE").isEmpty()) {
            for (int i = 0; i < prefsManager.getList("PREF_SUPERVISOR_CODE").size(); i++) {
                checkedSupervisorCodes.add(
                        prefsManager.getList("PREF_SUPERVISOR_CODE").get(i).toString());
            }
        }

        SupervisorListAdapter adapter = new SupervisorListAdapter(supervisors,
                checkedSupervisorCodes);
        rvList.setAdapter(adapter);

        adapter.setOnItemCheckedListener((position, isChecked) -> {
            if (isChecked) {
                // Codes are looked up by adapter position in the reversed supervisors list.
                checkedSupervisorCodes.add(supervisors.get(position)
                        .getShLastLevelCode());
            } else {
                // remove(Object) drops the first entry equal to the code.
                checkedSupervisorCodes.remove(supervisors.get(position)
                        .getShLastLevelCode());
            }
        });

        // Saved codes mean a supervisor visit is already in progress, so only completing is
        // allowed and the spinner shows the saved supervisor. With no saved codes the user can
        // pick supervisors and confirm with yes.
        if (!checkedSupervisorCodes.isEmpty()) {
            completeBtn.setEnabled(true);
            tseSpinner.setEnabled(false);
            yesBtn.setEnabled(false);
            tvDesc.setText(getString(R.string.do_you_want_to_complete_with_supervisor));
            tseSpinner.setSelection(findSupervisorIndex());
        } else {
            completeBtn.setEnabled(false);
            tseSpinner.setEnabled(true);
            yesBtn.setEnabled(true);
            tvDesc.setText(getString(R.string.are_you_visiting_the_outlet_with_supervisor));
        }

        completeBtn.setOnClickListener(v -> {
            if (isDialogShowing()) {
                supervisorDialog.dismiss();
            }
            // Clearing the saved list returns the next dialog to its "start visit" state.
            prefsManager.putList("PREF_SUPERVISOR_CODE",
                    new ArrayList<>());
            dataRepository.completeSupervisorVisit();
        });

        close.setOnClickListener(v -> {
            if (isDialogShowing()) {
                supervisorDialog.dismiss();
            }
        });

        yesBtn.setOnClickListener(v -> {
            try {
                if (isDialogShowing()) {
                    supervisorDialog.dismiss();
                }

                // Saves the checked codes, which makes the next dialog open in "complete" mode if
                // any were checked.
                prefsManager.putList("PREF_SUPERVISOR_CODE",
                        checkedSupervisorCodes);
            } catch (Exception e) {
                Log.e(TAG, "onClick: " + e.getMessage(), e);
            }
        });

        supervisorDialog.show();
    }

    /**
     * Compares each supervisor code case-insensitively with the string saved under
     * PREF_SUPERVISOR_CODE and returns the first match, or 0 when nothing matches or the list is
     * empty.
     */
    private int findSupervisorIndex() {
        for (int i = 0; i < supervisors.size(); i++) {
            if (supervisors.get(i).getShLastLevelCode()
                    .equalsIgnoreCase(prefsManager.getString("PREF_SUPERVISOR_CODE"))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * False both before the first dialog is created and after it is dismissed.
     */
    private boolean isDialogShowing() {
        return supervisorDialog != null && supervisorDialog.isShowing();
    }

    @Override
    public void onLocationStart() {
        locationListening = false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are dropped while locationListening is false, so the coordinates keep their last
        // stored values until it is true again.
        if (locationListening) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    @Override
    public void onLocationStop() {
        locationListening = true;
    }

}
