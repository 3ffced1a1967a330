/*
 * Lets a salesman record a no-sale reason against retailers on a chosen route. Picking a route
 * loads that route's visit schedule from the local database into a searchable list. A reason can
 * come from the bottom spinner together with checked rows, or from a per-retailer dialog, which
 * first passes a distance check when both geo-fence settings are on. Checked retailers are saved
 * as visits on an IO thread, and the screen then either reloads the route or, under geo-fencing,
 * closes with RESULT_OK once coverage reaches the configured percentage. Every submit path needs a
 * positive latitude and longitude from the location callbacks.
 */
package com.lantalio.productsfa.main;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.OutletVisit;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import unnamed.DisposableManager;
import unnamed.LocationCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MessageUtils;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ReasonEntry;
import unnamed.RetailerAdapter;
import unnamed.RetailerDetail;
import unnamed.SfaLocationTracker;
import unnamed.VisitTrackEvent;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as the LocationCallback for its own SfaLocationTracker, created in onCreate. The tracker's
 * lifecycle calls are forwarded from onStart, onResume, onPause and onStop.
 */
public class PendingRetailerReasonActivity extends BaseActivity implements LocationCallback {

    private static final String TAG = PendingRetailerReasonActivity.class.getSimpleName();
    private Spinner routeSpinner, reasonSpinner;
    private RecyclerView retailerList;
    private TextView emptyText;
    private Button submitButton;
    private RetailerAdapter retailerAdapter;
    /**
     * Holds the full schedule for the selected route. Save, check-all and focus validation all
     * iterate this list, while clicks and the dialog resolve adapter positions against
     * shownRetailers.
     */
    private List<RetailerDetail> retailers;
    /**
     * The list actually bound to the adapter. Under geo-fencing it is a filtered subset that holds
     * the same RetailerDetail objects, so a check set through it is also seen by loops over
     * retailers.
     */
    private List<RetailerDetail> shownRetailers;
    private List<ReasonEntry> reasons;
    /**
     * Index 0 is the choose-reason prompt, followed by one name per entry in reasons, so spinner
     * position p maps to reasons.get(p - 1).
     */
    private List<String> reasonNames;
    private ArrayList<String> routeCodes;
    /**
     * selectedReasonCode is written by both the bottom spinner and the dialog spinner, and the
     * last one to fire decides the code saved with each visit. "0" marks the prompt entry.
     */
    private String routeCode, salesmanCode, distributorCode, selectedReasonCode = "";
    private PreferenceManager prefs;
    /**
     * latitude and longitude stay 0 until a fix is stored, and every submit path requires both to
     * be above 0. deviationLimit is compared in metres against Location.distanceTo.
     * coveragePercent is the threshold used by syncPendingRetailers.
     */
    private double latitude, longitude, deviationLimit = 100, coveragePercent = 0.0, retailerDistance = 0.0;
    private CheckBox checkAll;
    /**
     * geoFencing and reasonGeoFencing only take effect together: every branch tests both.
     */
    private boolean geoFencing = false, reasonGeoFencing = false, locationRequested;
    private ProductDbHelper dataManager;
    private Menu optionsMenu;
    private View parentLayout;
    private Dialog reasonDialog;
    private SfaLocationTracker locationTracker;
    /**
     * Refilled by showRetailerList with the codes from loadSchemeNames, minus retailers already
     * synced. It is also passed to the adapter and checked by validateFocusOutlets.
     */
    private List<String> focusOutletCodes = new ArrayList<>();
    /**
     * Last search text, already uppercased, kept so that a rebuilt options menu can re-apply the
     * filter.
     */
    private String searchQuery;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_retailer_reason);
        dataManager = ProductDbHelper.getInstance(this);
        // Must precede the tracker creation, which reads the bundle back through
        // getSavedInstanceBundle.
        setSavedInstanceBundle(savedInstanceState);
        prefs = PreferenceManager.getInstance();
        locationTracker = new SfaLocationTracker(this, getSavedInstanceBundle(), this);

        distributorCode = prefs.getString("PREF_DISTRCODE");
        salesmanCode = prefs.getString("PREF_SALESMANCODE");

        // Runs before initViews because initViews reads the two geo-fence flags to decide whether
        // the reason layout is shown.
        loadGeoSettings();
        initViews();

        // reasonNames must exist before the spinner adapter is built from it. The route spinner
        // comes last because its first selection loads the list into views that initViews has
        // already found.
        loadReasons();
        setupReasonSpinner();
        setupRouteSpinner();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = getBaseToolbar();
        TextView toolbar_title = findViewById(R.id.custom_toolbar_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar_title.setText(getString(R.string.no_sale_reason_title));
        applyStatusBarFlags();
    }

    /**
     * From API 19 it clears the translucent status flag, and from API 21 it lets the window draw
     * the system bar backgrounds.
     */
    private void applyStatusBarFlags() {
        Window window = getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 19) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (sdkInt >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search_with_count, menu);

        // Kept so that route changes, the dialog and syncPendingRetailers can refresh the counts
        // later. It is null until the menu is created, and updateCountMenu checks for that.
        optionsMenu = menu;

        final MenuItem prodSearchItem = menu.findItem(R.id.ret_product_search);

        updateCountMenu(menu);

        final SearchView productSearchView = (SearchView) prodSearchItem.getActionView();
        productSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            // This method is invoked when query is being changed
            @Override
            public boolean onQueryTextChange(String query) {

                // The adapter's search always receives uppercased text, using the default locale.
                query = query.toUpperCase(Locale.getDefault());

                if (query.trim().length() >= 0 && retailerAdapter != null) {
                    retailerAdapter.search(query);
                    searchQuery = query;
                    retailerAdapter.notifyDataSetChanged();
                }

                return true;
            }

            // This method is invoked when search query submitted
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on every text change, so submitting only takes focus
                // away from the search view.
                productSearchView.clearFocus();
                return true;
            }
        });

        //Restore Searching State
        if (!TextUtils.isEmpty(searchQuery)) {
            // The value is copied first because expandActionView and setQuery can route through
            // onQueryTextChange, which rewrites searchQuery. Setting the query again re-filters
            // the freshly built list.
            String tmpQry = searchQuery;
            prodSearchItem.expandActionView();
            productSearchView.setQuery(tmpQry, true);
        }

        return true;
    }

    private void initViews() {
        toolbar = findViewById(R.id.custom_toolbar);
        LinearLayout reasonLayout = findViewById(R.id.overall_reason_layout);

        initToolbar();

        routeSpinner = findViewById(R.id.spinner_pending_retailer);
        retailerList = findViewById(R.id.listPendingRetailerReason);
        emptyText = findViewById(R.id.txtPendingRetailerReason);
        submitButton = findViewById(R.id.btnReasonSubmit);
        checkAll = findViewById(R.id.chkAll);
        reasonSpinner = findViewById(R.id.spnReason);
        parentLayout = findViewById(R.id.pending_reason_parent_layout);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        retailerList.setLayoutManager(llm);

        // With both flags on, the bulk reason area is hidden, leaving the per-retailer dialog as
        // the only way to pick a reason.
        if (geoFencing && reasonGeoFencing) {
            //Hide Reason Layout
            reasonLayout.setVisibility(View.GONE);
        } else {
            //Show Reason Layout
            reasonLayout.setVisibility(View.VISIBLE);
        }

        setSubmitListener();
    }

    /**
     * Called from onCreate and again from each onResume, so changed settings take effect when the
     * user returns to the screen.
     */
    private void loadGeoSettings() {
        try {
            // Any value other than "Y", in any letter case, leaves a flag false.
            reasonGeoFencing = "Y".equalsIgnoreCase(dataManager.lookupStringByKey("ReasonGeoFencing"));
            geoFencing = "Y".equalsIgnoreCase(dataManager.lookupStringByKey("GeoFencing"));
            // Double.valueOf throws on a missing or non-numeric value. The catch then leaves that
            // field at its default or at the value from the previous call.
            try {
                deviationLimit = Double.valueOf(dataManager.lookupStringByKey("DeviationLimit"));
            } catch (Exception ex) {
                SalesHelper.getInstance().logException(TAG, "onCreate: " + ex.getMessage(), ex);
            }
            // A failure here is caught by the outer catch. The two flags and deviationLimit have
            // already been set by then, and coveragePercent keeps its previous value.
            coveragePercent = Double.valueOf(dataManager.lookupStringByKey("Coverage%"));
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "onCreate: " + ex.getMessage(), ex);
        }

        // The start_working_time preference is stored as true only when both geo-fence flags are
        // on.
        boolean starBtnEnable;
        if (geoFencing && reasonGeoFencing) {
            starBtnEnable = true;
        } else {
            starBtnEnable = false;
        }
        prefs.putBoolean("start_working_time", starBtnEnable);
    }

    /**
     * Called from the dialog's OK button. It checks the clicked row and then saves every checked
     * entry in retailers, so rows checked earlier with check-all are saved with the dialog's
     * reason too. With no retailers loaded, it goes straight to continueSubmit.
     */
    private void checkRetailerAndSubmit(int position, Spinner reasonSpinner) {

        if (retailers != null && !retailers.isEmpty()) {
            shownRetailers.get(position).setChecked(true);
            submitReason(reasonSpinner);
        } else {
            continueSubmit();
        }
    }

    @Override
    public void onLocationStop() {
        // Opens the gate in onLocationChanged, so fixes are stored only after this callback and
        // before the next onLocationStart.
        locationRequested = true;
    }

    private void setupRouteSpinner() {

        String userType = prefs.getString("pref_user_type");
        List<String> routeNames = new ArrayList<>();
        routeCodes = new ArrayList<>();

        // The first query passes "true". The block below repeats the query with "false" only for
        // ISR or DSR users whose first result is empty and whose market-visit setting is "Y".
        ArrayList<CustomerRecord> routeList = (ArrayList<CustomerRecord>) dataManager.getRouteList(prefs.getString("PREF_DISTRCODE"),
                prefs.getString("PREF_SALESMANCODE"),
                String.valueOf(true));

        String ISRMarketRoute = "";
        // ISR users read ISRMarketVisit, and every other user type, DSR included, reads
        // DSRMarketVisit.
        if ("ISR".equalsIgnoreCase(userType)) {
            ISRMarketRoute = dataManager.lookupStringByKey("ISRMarketVisit");
        } else {
            ISRMarketRoute = dataManager.lookupStringByKey("DSRMarketVisit");
        }

        if (!userType.isEmpty() && ("ISR".equalsIgnoreCase(userType)
                || "DSR".equalsIgnoreCase(userType))
                && routeList.isEmpty()
                && "Y".equalsIgnoreCase(ISRMarketRoute)) {
            routeList.clear();
            routeList = (ArrayList<CustomerRecord>) dataManager.getRouteList(prefs.getString("PREF_DISTRCODE"),
                    prefs.getString("PREF_SALESMANCODE"),
                    String.valueOf(false));
        }

        // Names and codes are filled in step, so a spinner position also indexes routeCodes.
        for (int i = 0; i < routeList.size(); i++) {
            routeNames.add(routeList.get(i).getRouteName());
            routeCodes.add(routeList.get(i).getRouteCode());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_list_item, routeNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        routeSpinner.setAdapter(dataAdapter);

        routeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // Spinner also reports its first item once laid out, so the first route's
                // retailers load without the user touching the spinner.
                routeCode = routeCodes.get(position);
                reloadRetailers(routeCode);
                updateCountMenu(optionsMenu);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

    }

    private void setSubmitListener() {
        // The checks run in order: network, focus outlets, location fix, then submission. With an
        // empty retailer list, continueSubmit runs without saving anything.
        submitButton.setOnClickListener(v -> {
            if (SalesHelper.isNetworkAvailable(PendingRetailerReasonActivity.this)) {

                    //For Validate the Focused Outlet
                    if (!validateFocusOutlets()) {
                        return;
                    }

                    if (latitude > 0 && longitude > 0) {
                        if (retailers != null && !retailers.isEmpty()) {
                            submitReason(reasonSpinner);
                        } else {
                            continueSubmit();
                        }
                    } else {
                        MessageUtils.showSnackBar(PendingRetailerReasonActivity.this,parentLayout,
                                getResources().getString(R.string.location_capture_err), Snackbar.LENGTH_SHORT);
                    }
            } else {
                MessageUtils.showSnackBar(this, parentLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        });
    }

    /**
     * setButtonTintList on CompoundButton exists only from Lollipop, so older devices go through
     * CompoundButtonCompat. Grey marks check-all as disabled and tertiary marks it as enabled.
     */
    private void setCheckBoxColor(int color) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CompoundButtonCompat.setButtonTintList(checkAll, ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), color)));
            } else {
                checkAll.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), color)));
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "setCheckBoxColor: " + ex.getMessage(), ex);
        }
    }

    /**
     * Sets the flag on every entry in retailers, including rows that the geo-fence filter keeps
     * out of the adapter.
     */
    private void onCheckAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (!retailers.isEmpty()) {
            for (RetailerDetail ret : retailers) {
                if (isChecked) {
                    ret.setChecked(true);
                } else {
                    ret.setChecked(false);
                }
            }
            retailerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used when the bottom spinner returns to the prompt, so that no row stays checked without a
     * reason.
     */
    private void unCheckAll() {

        try {
            if (retailers != null && !retailers.isEmpty()) {
                for (RetailerDetail ret : retailers) {
                    ret.setChecked(false);
                }

                if (retailerAdapter != null && retailerAdapter.getItemCount() > 0)
                    retailerAdapter.notifyDataSetChanged();

            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "unCheckAll: " + ex.getMessage(), ex);
        }
    }

    private boolean saveSelectedVisits(Spinner reasonSpinner) {
        // The array lets the lambda below write the flag, because a captured local must be
        // effectively final.
        final Boolean[] success = {false};
        String selectedReason = reasonSpinner.getSelectedItem().toString();
        AppUtils.getInstance().showProgressDialog(this, getResources()
                .getString(R.string.MSG_LOADING));

        // The database work runs on the IO scheduler, and the result comes back on the main
        // thread. It then either continues the flow, when at least one visit was saved, or shows
        // the no-retailer-selected message. Errors only close the progress dialog and log.
        DisposableManager.add(createReasonSingle(selectedReason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSuccess -> {
                    AppUtils.getInstance().dismissProgressDialog();
                    success[0] = isSuccess;
                    if (isSuccess) {
                        continueSubmit();
                    } else {
                        MessageUtils.showSnackBar(PendingRetailerReasonActivity.this,parentLayout,
                                getResources().getString(R.string.ERR_No_retailer_select), Snackbar.LENGTH_SHORT);
                    }
                }, err -> {
                    AppUtils.getInstance().dismissProgressDialog();
                    SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + err);
                }));
        return success[0];
    }

    private Observable<Boolean> createReasonSingle(String selectedReason) {
        // Wrapping saveVisitsToDb in Observable.create moves it onto the subscribeOn thread. Any
        // exception it throws reaches the error handler in saveSelectedVisits.
        return Observable.create(emitter -> saveVisitsToDb(selectedReason, emitter));
    }

    /**
     * Inserts one visit per checked retailer, carrying the shared selectedReasonCode, the
     * spinner's reason name, the device and retailer coordinates, and the distance between them.
     * It then emits whether any visit was inserted. For example, three checked rows give three
     * inserts and true, while none gives false.
     */
    private void saveVisitsToDb(String selectedReason, ObservableEmitter<Boolean> emitter) {

        int submitCount = 0;
        for (RetailerDetail retailer : retailers) {
            if (retailer.isChecked()) {
                String parentCode = retailer.getStrCustomerCode();

                submitCount += 1;
                OutletVisit vis = new OutletVisit(prefs.getString("PREF_CMP_CODE"), distributorCode, salesmanCode, retailer.getStrCustomerCode(),
                        retailer.getStrRouteCode(), selectedReasonCode, selectedReason, prefs.getString("PREF_YEAR_MONTH_DATE"), String.valueOf(latitude),
                        String.valueOf(longitude), retailer.getLatitude(), retailer.getLongitude());
                // Double.valueOf throws on empty or non-numeric retailer coordinates, which ends
                // the loop and goes to onError. Rows inserted before that stay saved.
                retailerDistance = getRetailerDistance(Double.valueOf(retailer.getLatitude()), Double.valueOf(retailer.getLongitude()));
                dataManager.insertRetailerVisit("syncVisit", "Y", vis, String.valueOf(retailerDistance));

                // A tracking event is recorded for each saved visit, keyed by the stored customer
                // code rather than the retailer in the loop.
                VisitTrackEvent trackEvent = new VisitTrackEvent(dataManager, prefs.getString("PREF_CUSTOMERCODE"), "TRACK026");
                trackEvent.trackVisit();
            }
        }
        emitter.onNext(submitCount != 0);
        emitter.onComplete();
    }

    private void loadReasons() {
        reasonNames = new ArrayList<>();
        reasonNames.add(getResources().getString(R.string.choose_reason));
        reasons = dataManager.getReasonsByType("billing");

        // When the database has no billing reasons, the list is replaced by the result of
        // ensureReasonList.
        if (reasons.isEmpty())
            reasons = AppUtils.getInstance().ensureReasonList(reasons);

        for (ReasonEntry rs : reasons) {
            reasonNames.add(rs.getReasonName());
        }
    }

    private void setupReasonSpinner() {

        bindReasonAdapter(reasonSpinner);

        reasonSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // Choosing the prompt unchecks every row, disables check-all and the list, and
                // stores code "0". Any other position, for example 2, enables them and takes
                // reasons.get(1).
                if (reasonSpinner.getSelectedItemPosition() == 0) {
                    unCheckAll();
                    checkAll.setChecked(false);
                    checkAll.setEnabled(false);
                    setCheckBoxColor(R.color.color_list_item_txt);
                    retailerList.setEnabled(false);
                    selectedReasonCode = "0";
                } else {
                    setCheckBoxColor(R.color.tertiary);
                    checkAll.setEnabled(true);
                    retailerList.setEnabled(true);
                    selectedReasonCode = reasons.get(position - 1).getReasonCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        checkAll.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckAllChanged(buttonView, isChecked));
    }

    private void bindReasonAdapter(Spinner reasonSpinner) {
        // Both the bottom spinner and the dialog spinner use this, so they share reasonNames and
        // the same position-to-reason mapping.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_list_item, reasonNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        reasonSpinner.setAdapter(dataAdapter);
    }

    private void loadRetailerList() {
        // Runs after a save when geo-fencing is off. If the route has no pending retailers left,
        // the screen closes with RESULT_OK, whereas a route change to an empty route only shows
        // the empty text.
        retailers = dataManager.loadVisitSchedule(distributorCode, salesmanCode, routeCode);
        if (!retailers.isEmpty()) {
            showRetailerList(retailers);
            setRetailerItemClickListener();
        } else {
            setResult(RESULT_OK);
            finish();
        }

    }

    private void reloadRetailers(String routeCode) {
        // Cleared first, so that for an empty route the adapter stays null and updateCountMenu
        // shows "00".
        retailerAdapter = null;
        retailers = dataManager.loadVisitSchedule(distributorCode, salesmanCode, routeCode);
        if (!retailers.isEmpty()) {
            showRetailerList(retailers);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            retailerList.setVisibility(View.GONE);
        }
        setRetailerItemClickListener();
    }

    private void showRetailerList(List<RetailerDetail> salesRetailers) {
        retailerList.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        List<RetailerDetail> geoFencingRetailerList = new ArrayList<>();

        focusOutletCodes.clear();
        // The list is refilled from the database on every redraw, then shrunk by the loop below.
        focusOutletCodes = dataManager.loadSchemeNames();

        for (RetailerDetail customer : salesRetailers) {
            // Only retailers whose latitude and longitude strings are both longer than three
            // characters are eligible for geo-fencing. For example, "12.9" is kept while "0.0" is
            // dropped, which also keeps parseDouble in validateLocationAndOpen away from empty
            // values.
            if (customer.getLatitude().length() > 3 && customer.getLongitude().length() > 3) {
                geoFencingRetailerList.add(customer);
            }
            if(customer.getStrSync().equals("Y")) {  //For Visited Outlet should be removed from focus List
                focusOutletCodes.remove(customer.getStrCustomerCode());
            }
        }

        //Shows Geo Fencing Retailers
        if (geoFencing && reasonGeoFencing) {
            retailerAdapter = new RetailerAdapter(this, geoFencingRetailerList, focusOutletCodes);
            shownRetailers = geoFencingRetailerList;
        } else {
            retailerAdapter = new RetailerAdapter(this, salesRetailers, focusOutletCodes);
            shownRetailers = salesRetailers;
        }
        retailerList.setAdapter(retailerAdapter);
        retailerAdapter.notifyDataSetChanged();
    }

    private void setRetailerItemClickListener() {
        // With no adapter or no rows, no click listener is attached.
        if (retailerAdapter != null && retailerAdapter.getItemCount() > 0) {
            retailerAdapter.setOnItemClickListener((position, v) -> onRetailerClick(position, v));
        }
    }

    private void onRetailerClick(int position, View v) {
        if (latitude > 0 && longitude > 0) {
            validateLocationAndOpen(position, v);
        } else {
            MessageUtils.showSnackBar(PendingRetailerReasonActivity.this,parentLayout,
                    getResources().getString(R.string.location_is_update), Snackbar.LENGTH_LONG);
            // Without a fix, the row is unticked again so that its check state matches nothing
            // having been recorded.
            retailerAdapter.updateCheckState(position, v, false);
        }
    }

    private void validateLocationAndOpen(int position, View v) {
        if (geoFencing && reasonGeoFencing) {
            // Example with limit 100: a distance of 80 m opens the dialog, while 150 m unticks the
            // row and shows the mismatch message. getRetailerDistance returns 0 when either
            // latitude is not positive, and 0 passes any positive limit.
            if (getRetailerDistance(Double.parseDouble(shownRetailers.get(position).getLatitude()),
                    Double.parseDouble(shownRetailers.get(position).getLongitude())) < deviationLimit) {
                showReasonDialog(position, v);
            } else {
                retailerAdapter.updateCheckState(position, v, false);
                MessageUtils.showSnackBar(PendingRetailerReasonActivity.this,parentLayout,
                        getString(R.string.location_mis_match_err), Snackbar.LENGTH_LONG);
            }
        } else {
            showReasonDialog(position, v);
        }
    }

    /**
     * With EnableFocusOutletReason "Y", every focus outlet on the list must be checked for a
     * reason. Otherwise the message is shown and false returned, so the submission stops.
     *
     * @return whether the submission may go on
     */
    public boolean validateFocusOutlets() {

        // Counts focus outlets on the route that are still unchecked. For example, with two focus
        // outlets and one checked, the count is 1, so the message shows and the method returns
        // false.
        int totalSelectedOutlet = 0;
        if (!TextUtils.isEmpty(dataManager.lookupStringByKey("EnableFocusOutletReason"))) {
            if (dataManager.lookupStringByKey("EnableFocusOutletReason").equalsIgnoreCase("Y")) {
                for (RetailerDetail retailerDetail : retailers) {
                    // The customer code is trimmed before the lookup, so padded codes still match.
                    if (focusOutletCodes.contains(retailerDetail.getStrCustomerCode().trim()) &&
                            !retailerDetail.isChecked()) {
                        totalSelectedOutlet += 1;
                    }
                }
                if (totalSelectedOutlet != 0) {
                    MessageUtils.showSnackBar(PendingRetailerReasonActivity.this, parentLayout, getResources().getString(R.string
                            .must_add_reasons_must_visit_outlet), Snackbar.LENGTH_SHORT);
                }
            }
        }
        return totalSelectedOutlet == 0;
    }

    public void showReasonDialog(final int position, final View v) {

        //Prevents Multiple Dailog Instance Creation
        if (reasonDialog != null && reasonDialog.isShowing()) {
            return;
        }

        // The dialog cannot be cancelled by back or an outside touch, so only OK or Cancel closes
        // it. Each of them settles the clicked row's state.
        reasonDialog = new Dialog(this, R.style.ThemeDialogCustom);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reasonDialog.setCanceledOnTouchOutside(false);
        reasonDialog.setCancelable(false);
        reasonDialog.setContentView(R.layout.reason_dialog);

        //No Sale Reason Views
        Spinner dialog_reason_spinner = reasonDialog.findViewById(R.id.single_item_reason_spinner);
        RelativeLayout rootlayout = reasonDialog.findViewById(R.id.reason_root_layout);
        Button alertOkBtn = reasonDialog.findViewById(R.id.alert_ok_btn);
        Button alertCancelBtn = reasonDialog.findViewById(R.id.alert_cancel_btn);

        bindReasonAdapter(dialog_reason_spinner);

        dialog_reason_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // Writes the shared selectedReasonCode, which also governs any later bulk save
                // from the bottom spinner.
                updateSelectedReason(position, dialog_reason_spinner);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        alertOkBtn.setOnClickListener(okButton -> onReasonDialogOk(dialog_reason_spinner, position, rootlayout, okButton));

        alertCancelBtn.setOnClickListener(cancelButton -> onReasonDialogCancel(position, v, cancelButton));

        reasonDialog.show();
    }

    private void onReasonDialogOk(Spinner dialog_reason_spinner, int position, RelativeLayout rootlayout, View okButton) {
        if (latitude > 0 && longitude > 0) {
            if (dialog_reason_spinner.getSelectedItemPosition() > 0) {
                // The dialog spinner is passed on, so both the position check in submitReason and
                // the saved reason name come from the dialog. The dialog closes while the save is
                // still running.
                checkRetailerAndSubmit(position, dialog_reason_spinner);
                if (optionsMenu != null) {
                    updateCountMenu(optionsMenu);
                }
                reasonDialog.dismiss();
            } else {
                // Messages go to the dialog's own root layout so that they appear above the
                // dialog.
                MessageUtils.showSnackBar(PendingRetailerReasonActivity.this,rootlayout, getResources()
                        .getString(R.string.select_reason), Snackbar.LENGTH_SHORT);
            }
        } else {
            MessageUtils.showSnackBar(PendingRetailerReasonActivity.this,rootlayout,
                    getResources().getString(R.string.location_capture_err), Snackbar.LENGTH_SHORT);
        }
    }

    private void onReasonDialogCancel(int position, View v, View cancelButton) {
        // Cancelling unticks the row that opened the dialog.
        retailerAdapter.updateCheckState(position, v, false);
        reasonDialog.dismiss();
    }

    private void updateSelectedReason(int position, Spinner dialog_reason_spinner) {
        if (dialog_reason_spinner.getSelectedItemPosition() == 0) {
            selectedReasonCode = "0";
        } else {
            selectedReasonCode = reasons.get(position - 1).getReasonCode();
        }
    }

    /**
     * Builds "visited/total" from the database and writes three action views. The coverage
     * threshold goes to the first total view, the visited/total text to the current view, and the
     * adapter row count, or "00" with no adapter, to the coverage view. If counting throws, the
     * text stays "0/0".
     */
    public void updateCountMenu(Menu menu) {
        String retailTotOnline = "0/0";
        try {
            int retailTotCount;
            int currentCount;

            // A non-empty key from getSalesmanKey selects keyed counting; otherwise the total is
            // taken with FALSE and the visits are counted with countByKeys. syncPendingRetailers
            // uses the same branches.
            if (getSalesmanKey() != null && !getSalesmanKey().isEmpty()) {
                retailTotCount = Integer.valueOf(dataManager.getRetailerCount(distributorCode, salesmanCode,
                        Boolean.TRUE));
                currentCount = dataManager.getVisitCountByKey(distributorCode, salesmanCode,
                        getSalesmanKey(), "t_RetailerVisit");

            } else {
                retailTotCount = Integer.valueOf(dataManager.getRetailerCount(distributorCode, salesmanCode,
                        Boolean.FALSE));
                currentCount = dataManager.countByKeys(distributorCode, salesmanCode,
                        "t_RetailerVisit");
            }

            retailTotOnline = currentCount + "/"
                    + retailTotCount;

        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "updateListCount: " + ex.getMessage(), ex);
        }

        if (menu != null) {
            //Pre-Order Menu Items Find
            MenuItem totRetailer = menu.findItem(R.id.tot_ret_pre_count);
            MenuItem currRetailer = menu.findItem(R.id.current_ret_pre_count);
            MenuItem coverageMsg = menu.findItem(R.id.tot_prod_count);
            // The action views are inflated again on every call, so older references to them go
            // stale.
            coverageMsg.setActionView(R.layout.coverage_msg);
            totRetailer.setActionView(R.layout.menu_txt_view);
            currRetailer.setActionView(R.layout.menu_txt_view);

            View coverage = coverageMsg.getActionView();
            View totalRetailerView = totRetailer.getActionView();
            View currentRetailerView = currRetailer.getActionView();

            TextView tot_prod_num = coverage.findViewById(R.id.coverage_txt);
            TextView targetUOM = totalRetailerView.findViewById(R.id.menu_normal_txt);
            TextView TotAch = currentRetailerView.findViewById(R.id.menu_normal_txt);

            targetUOM.setText(MessageFormat.format("{0}%",
                    AppUtils.getInstance().formatWholeNumber(coveragePercent)));
            TotAch.setText(retailTotOnline);

            if (retailerAdapter != null) {
                tot_prod_num.setText(String.valueOf(retailerAdapter.getItemCount()));
            } else {
                tot_prod_num.setText("00");
            }

        }
    }

    public void submitReason(Spinner reasonSpinner) {

        // The check uses the spinner passed in, which may be the bottom spinner or the dialog
        // spinner, so a prompt selection in either blocks the save.
        if (reasonNames != null && !reasonNames.isEmpty() && reasonSpinner.getSelectedItemPosition() > 0) {

            saveSelectedVisits(reasonSpinner);
        } else {
            MessageUtils.showSnackBar(PendingRetailerReasonActivity.this,parentLayout,
                    getResources().getString(R.string.ERR_NORETURNSREASON), Snackbar.LENGTH_SHORT);
        }
    }

    private void continueSubmit() {
        // With geo-fencing on, a save leads to the coverage check. Otherwise the route's list is
        // reloaded.
        if (geoFencing && reasonGeoFencing) {
            syncPendingRetailers();
        } else {
            loadRetailerList();
        }
    }

    /**
     * Returns the distance in metres from the device fix to the given point, or 0 when either
     * latitude is not positive. Because the result is also stored in retailerDistance, an
     * exception returns whatever value the last call left there.
     */
    private double getRetailerDistance(double destLatitude, double destLongitude) {
        try {
            Location locationA = new Location("locationA");
            locationA.setLatitude(latitude);
            locationA.setLongitude(longitude);

            Location locationB = new Location("locationB");
            locationB.setLatitude(destLatitude);
            locationB.setLongitude(destLongitude);

            if (locationA.getLatitude() > 0 && locationB.getLatitude() > 0) {
                retailerDistance = locationA.distanceTo(locationB);
            } else {
                retailerDistance = 0.0;
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getRetailerDistance: " + ex.getMessage(), ex);
        }
        return retailerDistance;
    }

    private void syncPendingRetailers() {
        try {
            int retailTotCount;
            int currentCount;

            if (getSalesmanKey() != null && !getSalesmanKey().isEmpty()) {
                retailTotCount = Integer.valueOf(dataManager.getRetailerCount(distributorCode, salesmanCode,
                        Boolean.TRUE));
                currentCount = dataManager.getVisitCountByKey(distributorCode, salesmanCode,
                        getSalesmanKey(), "t_RetailerVisit");
            } else {
                retailTotCount = Integer.valueOf(dataManager.getRetailerCount(distributorCode, salesmanCode,
                        Boolean.FALSE));
                currentCount = dataManager.countByKeys(distributorCode, salesmanCode,
                        "t_RetailerVisit");
            }

            int CoveragePerc = 0;
            if (retailTotCount > 0) {
                // Integer division truncates. For example, 7 visited of 9 gives 77, which is below
                // a threshold of 80, so the list reloads; 8 of 9 gives 88, and the screen closes
                // with RESULT_OK. A total of 0 also closes the screen.
                CoveragePerc = (currentCount * 100) / retailTotCount;
            }

            if (retailTotCount == 0 || (CoveragePerc >= coveragePercent)) {
                setResult(RESULT_OK);
                finish();
            } else {
                retailers = dataManager.loadVisitSchedule(distributorCode, salesmanCode,
                        routeCode);
                showRetailerList(retailers);
                setRetailerItemClickListener();

                updateCountMenu(optionsMenu);
                // Resetting check-all and returning the bottom spinner to the prompt also triggers
                // its listener, which unchecks the rows and disables the list.
                checkAll.setChecked(false);
                reasonSpinner.setSelection(0);

                // When the route has nothing left to show, an alert asks the user to pick another
                // route instead of closing the screen.
                if(retailers != null && retailers.isEmpty()) {
                    MessageUtils.showAlertDialog(this,
                            getResources().getString(R.string.change_route),
                            getResources().getString(R.string.select_oth_beat));
                }
            }

        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "sync: " + ex.getMessage(), ex);
        }
    }

    private String getSalesmanKey() {
        // The lookup uses the stored distributor and salesman codes with "true". Its result only
        // chooses the counting branch and is not used otherwise on this screen.
        return dataManager.lookupCodeByKeys(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"),
                String.valueOf(true));
    }

    @Override
    public void onLocationChanged(Location location) {

        // Fixes that arrive while locationRequested is false are dropped, and the previous
        // coordinates stay in place.
        if (locationRequested) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

    }

    @Override
    public void onLocationStart() {
        // Closes the gate opened by onLocationStop until the tracker reports a stop again.
        locationRequested = false;
    }

    @Override
    protected void onStop() {

        // Closes any progress dialog left open by a save that is still running, so it does not
        // outlive the visible screen.
        AppUtils.getInstance().dismissProgressDialog();

        if (locationTracker != null) {
            locationTracker.onStop();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (locationTracker != null) {
            locationTracker.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Geo Fencing checking
        loadGeoSettings();

        if (locationTracker != null) {
            locationTracker.onResume();
            locationTracker.checkLocationSettings();
        }
    }

    @Override
    protected void onStart() {
        if (locationTracker != null) {
            // The tracker is started before the superclass call, mirroring onStop and onPause,
            // which stop it before their superclass calls.
            locationTracker.onStart();
        }
        super.onStart();
    }

    @Override
    public Toolbar getBaseToolbar() {
        // Returns the field assigned in initViews, so it is null until initViews has run.
        return toolbar;
    }
}
