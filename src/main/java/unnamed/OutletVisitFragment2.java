/*
 * Lists the retailers on one route for an outlet visit, and takes a tapped retailer through a
 * start-of-day prompt, an optional selfie capture and visit checks to the next screen. Rows are
 * built on an RxJava io thread from ProductDbHelper lookups and configuration keys, then handed on
 * the main thread to OutletSummaryAdapter, which reports taps back through listeners wired in
 * setupUi. A tap runs startOutletFlow, then openOutlet, then the scheme extraction callbacks, then
 * openRetailerDashboard, which picks the destination through resolveDestination, the geofencing
 * and OTP checks, and screenForScreenNo. Shared state includes the latest location, the preference
 * flag start_working_time, selectedOutlet for the camera round trip, and the launcher created in
 * onViewCreated, which must exist before any voice or camera launch.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.VoiceToStringActivity;
import com.lantalio.productsfa.models.DisplayRecord;
import com.lantalio.productsfa.models.ProductBilledStatus;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * Implements LocationCallback for position updates, ReportCallback for scheme extraction progress,
 * SelectionListener for route changes, IntentLauncher.ResultListener for voice and camera results,
 * and UriPickerTask.Listener, which delivers onImageSelected.
 */
public class OutletVisitFragment2 extends BaseFragment implements LocationCallback,
        ReportCallback, SelectionListener, UriPickerTask.Listener, IntentLauncher.ResultListener {

    private static final String TAG = OutletVisitFragment2.class.getSimpleName();

    // ── Location state ────────────────────────────────────────────────────────
    private double latitude;
    private double longitude;
    /**
     * Updates from onLocationChanged are stored only while this is true. It starts false, turns
     * true at onLocationStop and turns false again at onLocationStart, so until the first stop
     * latitude and longitude stay 0.0.
     */
    private boolean locationReady;
    /**
     * Geofence radius in meters, compared with Location.distanceTo results. onCreate replaces it
     * with the DeviationLimit setting when that parses; otherwise 100 stays.
     */
    private double deviationLimit = 100;

    // ── RX / executor ─────────────────────────────────────────────────────────

    private List<Disposable> disposables = new ArrayList<>();

    // ── Saved state ───────────────────────────────────────────────────────────
    private int scrollPosition = 0;

    // ── Arguments ─────────────────────────────────────────────────────────────
    private String routeCode;
    private String salesmanCode;
    private String distrCode;
    private String fragmentName;
    private String screenName;

    // ── Framework ──────────────────────────────────────────────────────────────
    private SfaLocationTracker lifecycleHelper;
    private ProductDbHelper dataStore;

    // ── UI ─────────────────────────────────────────────────────────────────────
    private View rootView;
    private ConstraintLayout rootLayout;
    private OutletSummaryAdapter outletAdapter;
    /**
     * Full list from the last successful load; handleScannedBarcode searches it by retailer name.
     */
    private List<RetailerVisitData> outlets;
    private Dialog firstStartDialog;
    private File photoFile;
    private Uri photoUri;
    /**
     * Created in onViewCreated with this fragment as result listener; voice search (600) and
     * camera capture (1000) both launch through it, so they need the view to have been created
     * first.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;

    public SelectionListener getSelf() {
        return self;
    }

    private SelectionListener self;

    /**
     * Receives visit-button taps through onReasonClicked; it comes from the callback constructor
     * or, failing that, from the parent fragment in onCreate.
     */
    private ReasonClickListener listener;

    // ── Voice/barcode search ───────────────────────────────────────────────────
    private String barcodeMatched = "";
    private String scannedBarcode = "";
    private String tabSelected = "";
    /**
     * Replaced from the attributeColorMap argument in onCreate and passed unchanged to the
     * adapter.
     */
    Map<String,Integer> attributeColorMap = new HashMap<>();
    private SchemeExtractDataViewModel viewModel = null;

    /**
     * self is set only by this constructor.
     */
    public OutletVisitFragment2(ReasonClickListener callback){
        self = this;
        listener = callback;

    }
    private Activity activity;
    /**
     * Outlet waiting for the selfie; it is set before the camera opens so the capture result can
     * store the selfie against it and open its dashboard.
     */
    private RetailerVisitData selectedOutlet = new RetailerVisitData();
    private String errorMessage;

    private PreferenceManager preferences;

    // ── Location callbacks ─────────────────────────────────────────────────────

    @Override
    public void onLocationStart() {
        locationReady = false;
    }

    /**
     * Reached on the UI thread from onResult; the extraction dialog is dismissed before
     * navigating.
     */
    private void onOutletConfirmed(RetailerVisitData outlet) {
        AppUtils.getInstance().dismissProgressDialog();
        openRetailerDashboard(outlet);
    }

    @Override
    public void onReport(final String alertTitle, final String alertMessage) {
        // Title and message are ignored and the fixed extracting message is shown, posted to the
        // UI thread so this callback may arrive from any thread.
        requireActivity().runOnUiThread(this::showSchemeExtracting);
    }

    private void showSchemeExtracting() {
        Activity context = getActivity();
        AppUtils.getInstance().showProgressDialog(context, getResources().getString(R.string.MSG_scheme_extracting));
    }

    @Override
    public void onResult(Boolean data, int position, RetailerVisitData outletSummary) {
        // The Boolean flag and position are ignored; any result dismisses the extraction dialog
        // and opens the dashboard for the outlet passed back.
        requireActivity().runOnUiThread(() -> onOutletConfirmed(outletSummary));
    }

    @Override
    public void onImageSelected(int resultCode, int requestCode, Uri imageUri) {
        // Handles request code 101. On OK the photo at photoUri is encoded by SalesHelper into its
        // base64 slot, read back and cleared, then stored as the selfie the same way
        // handleCameraResult does it. Cancel or any other result sets start_working_time back to
        // false and shows a message.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                SalesHelper.getInstance().encodeImageFromUri(getActivity(), photoUri, photoFile, true);
                String imageString = SalesHelper.getInstance().getImageBase64();
                SalesHelper.getInstance().setImageBase64("");
                // The dialog may never have been created on this path, so it is closed only when
                // it exists.
                if (firstStartDialog != null) {
                    firstStartDialog.dismiss();
                }
                preferences.putBoolean("start_working_time",
                        true);
                preferences.putString(
                        "FIRST_OUTLET_START_time",
                        String.valueOf(new Date().getTime()));
                dataStore.clearTable("t_dsr_selfie");
                dataStore.insertSelfie(
                        selectedOutlet.getRouteCode(),
                        selectedOutlet.getRetailerCode(),
                        imageString,
                        latitude,
                        longitude,
                        "N");
                saveStartTime();
                openRetailerDashboard(selectedOutlet);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                preferences.putBoolean("start_working_time",
                        false);
                MessageUtils.showSnackBar(
                        getSFAFragmentActivity(),
                        rootLayout,
                        getResources().getString(R.string.user_cancelled_image_capture),
                        Toast.LENGTH_SHORT);
            } else {
                preferences.putBoolean("start_working_time",
                        false);
                MessageUtils.showSnackBar(
                        getSFAFragmentActivity(),
                        rootLayout,
                        getResources().getString(R.string.failed_to_capture_image),
                        Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (locationReady) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    @Override
    public void onLocationStop() {
        locationReady = true;
    }

    // ── Fragment lifecycle ─────────────────────────────────────────────────────

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The view model is scoped to this fragment; openOutlet uses it to run scheme extraction.
        viewModel = new ViewModelProvider(this).get(SchemeExtractDataViewModel.class);
        activity =getSFAFragmentActivity();
        errorMessage = getResources().getString(R.string.err_creating_fragment);
        dataStore = ProductDbHelper.getInstance(getActivity());
        // When the no-argument constructor was used, the reason listener is taken from the parent
        // fragment, which must then implement ReasonClickListener or the cast throws.
        if (listener == null) {
            listener = (ReasonClickListener) getParentFragment();
        }
        // The tracker delivers the location callbacks above and is forwarded the onStart,
        // onResume, onPause and onStop events below.
        lifecycleHelper = new SfaLocationTracker(getSFAFragmentActivity(),getSFAFragmentActivity().getSavedInstanceBundle(), this);
        preferences = PreferenceManager.getInstance();
        // Arguments are optional; without them routeCode and the other strings stay null and
        // attributeColorMap keeps its empty map.
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
            screenName = getArguments().getString("screenName");
            scannedBarcode = getArguments().getString("scannedBarCodeCustomer");
            tabSelected = getArguments().getString("tabSelected");
            routeCode=getArguments().getString("routeCode");

            attributeColorMap = (Map<String, Integer>) SalesHelper.getSerializableCompat(getArguments(), "attributeColorMap");
        }
        // A missing or non-numeric DeviationLimit throws inside this try, is logged, and the 100
        // meter default stays.
        try {
            deviationLimit = Double.valueOf(dataStore.lookupStringByKey("DeviationLimit"));
        } catch (Exception e) {
            Log.e(TAG, "onCreate: "+e.getMessage(),e );
        }


    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Items the host already added are cleared first, so only the menu_pending set appears on
        // this screen.
        menu.clear();
        inflater.inflate(R.menu.menu_pending, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_otherbeat);
        MenuItem otherSearchMenuItem = menu.findItem(R.id.menu_othersearch);
        MenuItem voiceSearchMenuItem = menu.findItem(R.id.product_voice_search);
        MenuItem showOnMap = menu.findItem(R.id.menu_show_map);
        MenuItem menuSupervisorWindow = menu.findItem(R.id.menu_supervisor_windown);
        // The other-beat item shows the coverage layout as its action view, while the supervisor
        // and map items are hidden here.
        searchMenuItem.setActionView(R.layout.coverage_msg);
        menuSupervisorWindow.setVisible(false);
        showOnMap.setVisible(false);
        // The voice item launches speech input; the search view filters the list as text is typed.
        voiceSearchMenuItem.setOnMenuItemClickListener(item -> onVoiceMenuClick(item));
        SearchView searchView = (SearchView) otherSearchMenuItem.getActionView();
        setupSearchView(searchView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_outlet_visit_summary, container, false);
    }

    @Override
    public void onDestroy() {
        // Disposing here stops an outstanding outlet load from calling setupUi after the fragment
        // is gone.
        SubscriptionUtils.disposeAll(disposables);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (lifecycleHelper != null) {
            lifecycleHelper.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.onResume();
            // Location settings are checked on every resume, after the tracker has resumed.
            lifecycleHelper.checkLocationSettings();
        }
        // Reset on every resume; openRetailerDashboard sets it back to TRUE when an outlet is
        // opened.
        SalesHelper.getInstance().setDataLoaded(Boolean.FALSE);
    }

    @Override
    public void onStart() {
        if (lifecycleHelper != null) {
            lifecycleHelper.onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (lifecycleHelper != null) {
            lifecycleHelper.onStop();
        }
        super.onStop();
        // Dismissed after super.onStop so a loading or extraction dialog does not stay up once the
        // screen is hidden.
        AppUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        ((MainActivity) getSFAFragmentActivity()).updateToolbar();
        // The launcher is created before refreshOutlets and before any menu action can fire,
        // because voice search and the camera launch through it with this fragment as listener.
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        refreshOutlets(view);
    }

    // ── Setup ──────────────────────────────────────────────────────────────────

    void refreshOutlets(final View view) {
        // activity is taken in onCreate; when it is null nothing loads and no dialog appears.
        // Otherwise the dialog stays up until setupUi finishes or the load reports an error, and
        // the load itself starts 400 ms later, posted on the view.
        if (activity != null) {
            AppUtils appUtils = AppUtils.getInstance();
            Activity _activity = activity;
            appUtils.showProgressDialog(_activity, _activity.getResources().getString(R.string.MSG_LOADING));
            view.postDelayed(() -> saveRouteAndLoad(view), 400);
        }
    }

    private boolean onVoiceMenuClick(MenuItem mItemVoiceToText) {
        startVoiceSearch();
        return true;
    }

    /**
     * Typing filters as it goes; submitting only drops focus, because the list is already filtered
     * by then.
     */
    private void setupSearchView(SearchView searchView) {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return onQueryTextChanged(query);
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                searchView.clearFocus();
                return true;
            }
        });
    }

    private boolean onQueryTextChanged(String newText) {
        // Typed text is upper-cased with the default locale before filtering, so abc becomes ABC;
        // a filter exception is logged and the event still counts as handled.
        newText = newText.toUpperCase(Locale.getDefault());
        try {
            filterOutlets(newText);
        } catch (Exception e) {
            Log.e(TAG, "onQueryTextChange: "+e.getMessage(),e );
        }
        return true;
    }

    private void saveRouteAndLoad(View view) {
        // The route code is saved to PREF_ROUTECODE before each reload of the outlet list.
        preferences.putString("PREF_ROUTECODE", routeCode);
        loadOutletSummary(view);
    }

    private void setVisitTitle(TextView tvTitle) {
        if (tvTitle != null) {
            tvTitle.setText("Outlet Visit");
            tvTitle.setMaxLines(2);
        }
    }

    /**
     * Runs on the main thread after a load. It builds a new adapter, wires its listeners, shows
     * either the list or the no-records banner, applies any pending scroll, sets the toolbar
     * title, dismisses the loading dialog and finally tries to open a scanned outlet. An exception
     * is logged at info level and leaves the remaining steps undone, including the dialog
     * dismissal.
     */
    private void setupUi(View view, List<RetailerVisitData> outletSummaries) {
        try {
            if (getSFAFragmentActivity() != null) {
                ((MainActivity) getSFAFragmentActivity()).updateToolbar();
            }
            rootLayout = view.findViewById(R.id.root_layout);
            // Both names refer to the same no_items_banner view: one is used for visibility, the
            // other for its text.
            View itemsBanner = view.findViewById(R.id.no_items_banner);
            TextView emptyText = view.findViewById(R.id.no_items_banner);
            RecyclerView recyclerView = view.findViewById(R.id.rv_outlet_summary_list);
            LinearLayout filterBar = view.findViewById(R.id.filter_bar);
            filterBar.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // The same count value goes to copyOutlets and to the adapter.
            int count = 1;
            outletAdapter = new OutletSummaryAdapter(recyclerView,
                    RetailerUtils.copyOutlets(outletSummaries, count),
                    getSFAFragmentActivity(),
                    count,
                    getActivity(),attributeColorMap);
            // The adapter reports its current item count, for example after filtering, and the
            // banner is toggled to match it.
            outletAdapter.setPositionListener(index ->
                    updateEmptyState(recyclerView, itemsBanner, emptyText, index));
            outletAdapter.setVisitClickListener((outletSummary, position) ->
                    onReasonClicked(outletSummary, position));
            // Initial state before any filtering: an empty list shows the banner with the
            // no-records text instead of the list.
            if (outletAdapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                itemsBanner.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                itemsBanner.setVisibility(View.VISIBLE);
                if (emptyText != null) {
                    emptyText.setText(getString(R.string.no_recods_found));
                }
            }
            // A tap goes through the start-of-day flow, a long press shows the popup, edit opens
            // the new-outlet form in edit mode, info shows the map or opens the outlet, and the
            // visit button forwards to the reason listener.
            outletAdapter.setItemClickListener((outletSummary, position) ->
                    startOutletFlow(outletSummary, position));
            outletAdapter.setItemLongClickListener((outletSummary, position) -> onOutletPopupClick(outletSummary, position));
            setupRowClick();
            outletAdapter.setInfoClickListener((outletSummary, position) ->
                    onOutletMapClick(outletSummary, position));
            recyclerView.setAdapter(outletAdapter);
            scheduleScroll(view, recyclerView);
            setVisitTitle((TextView) getSFAFragmentActivity().findViewById(R.id.toolbar_title));
            AppUtils.getInstance().dismissProgressDialog();
            // Runs last so that outlets and the list are in place before a scanned code opens an
            // outlet.
            handleScannedBarcode();
        } catch (Exception e) {
            Log.i(TAG, "setupUi:exception- "+e.getMessage() );
        }
    }

    private boolean onOutletPopupClick(RetailerVisitData outletSummary, int position) {
        // Always returns true, so the long press is consumed even when no popup is shown.
        return showOutletPopup(outletSummary.getRetailerCode());
    }

    private void onOutletMapClick(RetailerVisitData outletSummary, int position) {
        // Without a valid stored location the info action falls back to opening the outlet through
        // openOutlet.
        boolean hasLocation = GeoUtils.isValidLocation(outletSummary.getLatitude(), outletSummary.getLongitude());
        if (hasLocation) {
            showRetailerOnMap(outletSummary.getRetailerCode());
        } else {
            openOutlet(outletSummary, position);
        }
    }

    private void setupRowClick() {
        outletAdapter.setEditClickListener((outletSummary, position) ->
                openNewOutlet(outletSummary, position));
    }

    // ── Data loading ───────────────────────────────────────────────────────────

    private Observable<List<RetailerVisitData>> loadOutlets() {
        // The list is built synchronously inside the create callback; the scheduler chosen in
        // loadOutletSummary decides which thread runs it.
        return Observable.create(emitter -> loadOutletList(emitter)
        );
    }

    private void applyPendingScroll(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The layout manager may be absent; the position is cleared anyway, so it is applied at
        // most once.
        if (layoutManager != null) {
            layoutManager.scrollToPosition(scrollPosition);
        }
        scrollPosition = 0;
    }

    private void handleScannedBarcode() {
        // Only on the customer tab C with a non-empty scanned code: each retailer whose trimmed
        // name equals the trimmed code, ignoring case, sets barcodeMatched and is started at
        // position 0.
        if (scannedBarcode != null && !scannedBarcode.equalsIgnoreCase("")
                && tabSelected.equalsIgnoreCase("C")) {
            for (RetailerVisitData outletSummary : outlets) {
                Log.e(TAG, "barcode:: "+outletSummary.getRetailerName()+"----"+scannedBarcode);
                if (scannedBarcode.trim().equalsIgnoreCase(outletSummary.getRetailerName().trim())) {
                    Log.e(TAG, "barcode match:"+ outletSummary.getRetailerName());
                    barcodeMatched = "Y";
                    startOutletFlow(outletSummary, 0);
                }
            }
        }
    }

    private void startOutletFlow(RetailerVisitData outletSummary, int position) {
        // Once start_working_time is true the dialog is skipped, and each open refreshes the
        // stored start time.
        if (preferences.getBoolean("start_working_time")) {
            saveStartTime();
            openOutlet(outletSummary, position);
        } else {
            showFirstStartDialog(outletSummary, position);
        }
    }

    private void showFirstStartDialog(RetailerVisitData outletSummary, int position) {
        // Calling again while the dialog is up does nothing, so a double tap cannot stack dialogs.
        if (firstStartDialog != null && firstStartDialog.isShowing()) return;
        firstStartDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        firstStartDialog.requestWindowFeature(1);
        // Neither back nor an outside tap closes it; the user has to use a button or the camera.
        firstStartDialog.setCanceledOnTouchOutside(false);
        firstStartDialog.setCancelable(false);
        firstStartDialog.setContentView(R.layout.first_start_dialog);
        TextView tvVisitMarket = firstStartDialog.findViewById(R.id.tv_visit_market);
        Button btnNo = firstStartDialog.findViewById(R.id.no_btn);
        Button btnYes = firstStartDialog.findViewById(R.id.yes_btn);
        LinearLayout openCamera = firstStartDialog.findViewById(R.id.open_camera);
        LinearLayout layoutCamera = firstStartDialog.findViewById(R.id.camera_layout);
        // MarketVisit and selfie choose the layout. Y with selfie Y or N asks the yes/no question.
        // N with N skips the dialog and opens the outlet. N with Y shows only the camera. Any
        // other pair keeps the layout's default visibility and still shows the dialog.
        String marketVisit = dataStore.lookupStringByKey("MarketVisit");
        String selfie = dataStore.lookupStringByKey("selfie");
        if ("Y".equalsIgnoreCase(marketVisit) &&
                ("Y".equalsIgnoreCase(selfie) || "N".equalsIgnoreCase(selfie))) {
            tvVisitMarket.setVisibility(View.VISIBLE);
            btnNo.setVisibility(View.VISIBLE);
            btnYes.setVisibility(View.VISIBLE);
            layoutCamera.setVisibility(View.GONE);
            firstStartDialog.show();
        } else if ("N".equalsIgnoreCase(marketVisit) && "N".equalsIgnoreCase(selfie)) {
            tvVisitMarket.setVisibility(View.GONE);
            btnNo.setVisibility(View.GONE);
            btnYes.setVisibility(View.GONE);
            layoutCamera.setVisibility(View.GONE);
            firstStartDialog.dismiss();
            // Promoted to Y as the N/Y branch does. The outlet opens here without the dialog, so no
            // handler below reads it.
            marketVisit = "Y";
            preferences.putBoolean("start_working_time",
                    true);
            preferences.putString("FIRST_OUTLET_START_time",
                    String.valueOf(new Date().getTime()));
            saveStartTime();
            openOutlet(outletSummary, position);
            return;
        } else if ("N".equalsIgnoreCase(marketVisit) && "Y".equalsIgnoreCase(selfie)) {
            tvVisitMarket.setVisibility(View.GONE);
            btnNo.setVisibility(View.GONE);
            btnYes.setVisibility(View.GONE);
            layoutCamera.setVisibility(View.VISIBLE);
            firstStartDialog.show();
            // After this promotion, a Yes press would take the Y and Y branch of onFirstStartYes
            // and reveal the camera.
            marketVisit = "Y";
        }
        // Effectively final copies are needed because the lambdas below capture them.
        String finalSelfie = selfie;
        String finalMarketVisit = marketVisit;
        btnNo.setOnClickListener(view -> onFirstStartNo(outletSummary, position, view));
        btnYes.setOnClickListener(view -> onFirstStartYes(finalMarketVisit, finalSelfie, outletSummary, layoutCamera, position, view));
        openCamera.setOnClickListener(view -> onOpenCameraClick(outletSummary, view));

        // The buttons are wired after the visibility branches, and this show also covers a
        // settings pair that matched no branch.
        firstStartDialog.show();
    }

    /**
     * No still opens the outlet and saves the start time for this visit, but stores the flag as
     * false, so the next tap asks again.
     */
    private void onFirstStartNo(RetailerVisitData outletSummary, int position, View view) {
        firstStartDialog.dismiss();
        preferences.putBoolean("start_working_time",
                false);
        saveStartTime();
        openOutlet(outletSummary, position);
    }

    /**
     * Yes always sets start_working_time. With Y and Y the camera layout appears inside the open
     * dialog and the outlet waits in selectedOutlet for the capture. With Y and N the dialog
     * closes, the first-outlet time is stored and the outlet opens. Any other pair only sets the
     * flag.
     */
    private void onFirstStartYes(String marketVisit,
                                 String selfie,
                                 RetailerVisitData outletSummary,
                                 LinearLayout layoutCamera,
                                 int position, View view) {
        preferences.putBoolean("start_working_time",
                true);
        if ("Y".equalsIgnoreCase(marketVisit) && "Y".equalsIgnoreCase(selfie)) {
            selectedOutlet = outletSummary;
            layoutCamera.setVisibility(View.VISIBLE);
        } else if ("Y".equalsIgnoreCase(marketVisit) && "N".equalsIgnoreCase(selfie)) {
            selectedOutlet = outletSummary;
            layoutCamera.setVisibility(View.GONE);
            firstStartDialog.dismiss();
            preferences.putString("FIRST_OUTLET_START_time",
                    String.valueOf(new Date().getTime()));
            saveStartTime();
            openOutlet(outletSummary, position);
        }
    }

    /**
     * The first-outlet time is recorded when the camera is requested, before any photo exists;
     * selectedOutlet is set before the launch so the result handler knows which outlet to open.
     */
    private void onOpenCameraClick(RetailerVisitData outletSummary, View view) {
        firstStartDialog.dismiss();
        preferences.putBoolean("start_working_time",
                true);
        preferences.putString("FIRST_OUTLET_START_time",
                String.valueOf(new Date().getTime()));
        selectedOutlet = outletSummary;
        launchCamera();
    }

    private void launchCamera() {
        try {
            // A device without a camera gets a message, and because the dialog is already closed
            // the outlet does not open on this path; a launch exception is only logged.
            if (SalesHelper.getInstance().hasCameraFeature(getSFAFragmentActivity())) {
                Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
                activityLauncher.launch(intent, 1000, this);
            } else {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.device_not_supporting_camera), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Log.e(TAG, "launchCamera: "+e.getMessage(),e );
        }
    }

    private void saveStartTime() {
        // Three stores get the current time: the selected filter as a formatted date-time,
        // SalesHelper as epoch milliseconds, and pref_start_time_long as those milliseconds in
        // string form.
        SalesHelper.getInstance().setSelectedFilter(DateUtils.getCurrentDateTime());
        SalesHelper.getInstance().onTimeUpdated(new Date().getTime());
        preferences.putString("pref_start_time_long",
                String.valueOf(new Date().getTime()));
    }

    /**
     * When no order exists yet for this distributor, salesman and retailer, scheme extraction runs
     * first with this fragment as callback, and the dashboard opens from onResult; with an
     * existing order the dashboard opens at once.
     */
    public void openOutlet(RetailerVisitData outletSummary, int position) {
        String distrCode = preferences.getString("PREF_DISTRCODE");
        String salesmanCode = preferences.getString("PREF_SALESMANCODE");
        String retailerCode = outletSummary.getRetailerCode();
        boolean orderExists = dataStore.checkOrderExists(distrCode, salesmanCode, retailerCode);
        if (!orderExists) {
            viewModel.schemeExtractData(this, position, outletSummary);
        } else {
            openRetailerDashboard(outletSummary);
        }
    }

    private void openNewOutlet(RetailerVisitData outletSummary, int position) {
        // Edit mode: isFlag E with the retailer code, and screenType carries this screen's
        // fragmentName; the navigation outcome is only logged.
        Bundle bundle = new Bundle();
        bundle.putString("retailerCode",
                outletSummary.getRetailerCode());
        bundle.putString("isFlag", "E");
        bundle.putString("screenType", fragmentName);
        SalesHelper.getInstance().onStatusChanged("");
        ScreenType screenType = newOutletScreen();
        if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(
                screenType, true,
                getSFAFragmentActivity(),
                bundle)) {
            Log.e("NewOutlet", "fragment created ");
        } else {
            Log.e("NewOutlet", errorMessage);
        }
    }

    /**
     * Saves the customer, builds the destination bundle and resolves the screen; visit records and
     * navigation follow only when a screen was resolved. Only a dashboard screenName with a
     * fragmentName goes through the geofence, OTP and screen-number checks; every other case goes
     * straight to the retailer dashboard.
     */
    private void openRetailerDashboard(RetailerVisitData outletSummary) {
        // Marks the data as loaded; onResume clears this flag again.
        SalesHelper.getInstance().setDataLoaded(Boolean.TRUE);
        String distrCode = preferences.getString("PREF_DISTRCODE");
        String salesmanCode = preferences.getString("PREF_SALESMANCODE");
        String retailerCode = outletSummary.getRetailerCode();
        // Stored before the checks run; a geofence mismatch later blanks PREF_CUSTOMER_NAME again.
        preferences.putString("PREF_CUSTOMER_NAME",
                outletSummary.getRetailerName());
        preferences.putString("PREF_CUSTOMERCODE",
                outletSummary.getRetailerCode());
        Bundle bundle = new Bundle();
        bundle.putString("routeCode", routeCode);
        bundle.putString("retailerCode", retailerCode);
        bundle.putString("retailerName", outletSummary.getRetailerName());
        bundle.putString("retailerPendingAmount", outletSummary.getPendingAmount());
        // isTodayBeat is passed as the string form of the boolean, such as true.
        bundle.putString("isTodayBeat", String.valueOf(dataStore.isTodayBeat(preferences.getString("PREF_CMP_CODE"),
                preferences.getString("PREF_DISTRCODE"),
                preferences.getString("PREF_SALESMANCODE"), routeCode)));
        bundle.putBoolean("isOutletVisit", true);
        bundle.putString("callingFragment", fragmentName);
        dataStore.checkOrderExists(retailerCode, "N");
        try {
            // A non-numeric coordinate throws here and SalesHelper keeps its previous value; a bad
            // latitude also skips the longitude, because parsing stops at the first failure.
            SalesHelper.getInstance().setLatitude(Double.parseDouble(outletSummary.getLatitude()));
            SalesHelper.getInstance().setLongitude(Double.parseDouble(outletSummary.getLongitude()));
        } catch (Exception ignored) { }
        String dashboardClass = DashboardFragment.class.getSimpleName();
        String updateLocation = dataStore.lookupStringByKey("UpdateLocation");
        ScreenType screen;
        if (screenName != null && screenName.equalsIgnoreCase(dashboardClass)) {
            if (fragmentName != null) {
                screen = resolveDestination(outletSummary, bundle, updateLocation);
            } else {
                screen = ScreenType.RETAILER_DASHBOARD;
            }
        } else {
            screen = ScreenType.RETAILER_DASHBOARD;
        }
        String dueAmount = dataStore.getDueAmount(outletSummary.getRetailerCode());
        // For screen "3-4" with no due amount, only a message is shown. No visit status, tracking
        // event, visit details or navigation follow, nor do they when a check above refused the
        // visit and left no screen.
        if ("3-4".equalsIgnoreCase(fragmentName) && dueAmount.isEmpty()) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.no_due),
                    Snackbar.LENGTH_SHORT);
        } else if (screen != null) {
            // Steps run in this order: the visit status is updated and tracked, then the detail
            // row is written with barcodeMatched and the current location, and navigation comes
            // last.
            dataStore.updateVisitStatus(distrCode, salesmanCode, routeCode, retailerCode);
            VisitTrackEvent visitEvent = new VisitTrackEvent(dataStore, retailerCode, "TRACK029");
            visitEvent.trackVisit();
            dataStore.insertVisitDetails(distrCode, salesmanCode, routeCode, retailerCode,
                    barcodeMatched, latitude, longitude, dataStore.loadCurrentRecord());
            if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(screen,
                    true,
                    getSFAFragmentActivity(),
                    bundle)) {
                Log.e(TAG, "creating fragment");
            } else {
                Log.e(TAG, errorMessage);
            }
        }
    }

    private boolean showOutletPopup(String retailerCode) {
        // The popup is shown unless OutletPopup is 0 or empty.
        if (!"0".equalsIgnoreCase(dataStore.lookupStringByKey("OutletPopup"))
                && !"".equalsIgnoreCase(dataStore.lookupStringByKey("OutletPopup"))) {
            MessageUtils.showRetailerPopup(retailerCode, getActivity());
        }
        return true;
    }

    private void showRetailerOnMap(String retailerCode) {
        // The map screen gets the route, the retailer code and the fixed name single retailer.
        Bundle bundle = new Bundle();
        bundle.putString("routeCode", routeCode);
        bundle.putString("retailerName", "single retailer");
        bundle.putString("retailerCode", retailerCode);
        ScreenType screenType = ScreenType.SHOW_RETAILERS_IN_MAP;
        if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(
                screenType, true,
                getSFAFragmentActivity(),
                bundle)) {
            Log.e("Pendingfragment", "creating fragment");
        } else {
            Log.e("Pendingfragment", errorMessage);
        }
    }

    private void filterOutlets(String query) {
        // query and the adapter must be non-null; the length and count checks accept zero, so an
        // empty query is passed to the adapter's filter as well.
        if (query != null &&
                query.trim().length() >= 0 &&
                outletAdapter != null &&
                outletAdapter.getItemCount() >= 0) {
            outletAdapter.filter(query);
        }
    }

    private void startVoiceSearch() {
        Intent intent = new Intent(getActivity(), VoiceToStringActivity.class);
        // The recognised text comes back through onResult under request code 600.
        activityLauncher.launch(intent, 600, this);
    }

    //handle result

    @Override
    public void onResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Voice text filters the list as it was recognised, without the upper-casing applied to
        // typed text. Request 1000 goes to the camera handler whatever its result code; any other
        // result is only logged.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK && intent != null) {
            Log.d(TAG, "onActivityResult 1 : " + intent.getStringExtra("voiceTxt"));
            String result = intent.getStringExtra("voiceTxt");
            if (result != null && result.length() > 0 && outletAdapter != null) {
                filterOutlets(result);
            }
        } else if (requestCode == 1000) {
            handleCameraResult(resultCode, intent);
        } else {
            Log.d(TAG, "onActivityResult: " + intent);
        }
    }

    private void handleCameraResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // The captured image is read from the base64 slot in SalesHelper and the slot is
                // cleared at once, so a later capture cannot pick up this image.
                String imageString = SalesHelper.getInstance().getImageBase64();
                SalesHelper.getInstance().setImageBase64("");
                if (firstStartDialog != null) {
                    firstStartDialog.dismiss();
                }
                preferences.putBoolean("start_working_time",
                        true);
                preferences.putString(
                        "FIRST_OUTLET_START_time", String.valueOf(new Date().getTime()));
                // The selfie table is cleared before insertSelfie, then the row is written with
                // the route and retailer of selectedOutlet, the current location and flag N.
                dataStore.clearTable("t_dsr_selfie");
                dataStore.insertSelfie(
                        selectedOutlet.getRouteCode(),
                        selectedOutlet.getRetailerCode(),
                        imageString,
                        latitude,
                        longitude,
                        "N");
                saveStartTime();
                // The dashboard opens directly rather than through openOutlet, so no scheme
                // extraction runs after a selfie.
                openRetailerDashboard(selectedOutlet);
            } else {
                // An OK result that carries no data is reported as a camera error.
                MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(R.string.camera_exception),
                        Toast.LENGTH_SHORT);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancel and failure only show a message; start_working_time keeps the value set
            // before the camera was launched.
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.user_cancelled_image_capture),
                    Toast.LENGTH_SHORT);
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.failed_to_capture_image),
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSelected(String routeCode) {
        // A null route is ignored; before the view exists the new code is only stored, and the
        // next load uses it.
        if (routeCode != null) {
            this.routeCode = routeCode;
            if (rootView != null) {
                refreshOutlets(rootView);
            }
        }
    }

    private void scheduleScroll(View view, RecyclerView recyclerView) {
        if (scrollPosition > 0) {
            // Posted so the scroll runs after the current work with the freshly set adapter.
            view.post(() -> applyPendingScroll(recyclerView));
        }
    }

    /**
     * Runs on the io thread during a load, for must-sell colouring. The first billed record whose
     * customer code equals the retailer's sets a green indicator and black text and stops the
     * loop. Each non-matching record before it sets pink text, so no match leaves pink and an
     * empty list sets nothing. Colours become # plus the ARGB hex, so 0xFF112233 gives #ff112233.
     */
    private void applyIndicatorColors(List<ProductBilledStatus> productsBilled,
                                      RetailerDetail retailer,
                                      RetailerVisitData summary) {
        for (DisplayRecord definition : productsBilled) {
            // Without an activity no colour can be resolved, so every record is skipped.
            if (getSFAFragmentActivity() == null) {
                continue;
            }
            if (retailer.getStrCustomerCode().equals(
                    definition.getCustomerCode())) {
                summary.setIndicatorColor(
                        "#" + Integer.toHexString(ContextCompat.getColor(
                                getSFAFragmentActivity(),
                                R.color.indicator_green)));
                summary.setTextColor(
                        "#" + Integer.toHexString(ContextCompat.getColor(
                                getSFAFragmentActivity(),
                                R.color.black)));
                       break;
            } else {
                summary.setTextColor(
                        "#" + Integer.toHexString(ContextCompat.getColor(
                                getSFAFragmentActivity(),
                                R.color.color_pink)));
            }
        }
    }

    private void updateVerification(RetailerVisitData summary, String retailerCode) {
        // Only rows not already verified are checked; either a salesman mapping or a distributor
        // mapping is enough to mark the row Y.
        if (!"Y".equalsIgnoreCase(summary.getVerifiedFlag())) {
            boolean isMappedToSalesman = dataStore.hasRowForKeys(
                    preferences.getString("PREF_SALESMANCODE"), retailerCode);
            boolean isMappedToDistributor = dataStore.hasDistributorMapping(
                    preferences.getString("PREF_DISTRCODE"),
                    preferences.getString("PREF_SALESMANCODE"), retailerCode);
            if (isMappedToSalesman || isMappedToDistributor) {
                summary.setVerifiedFlag("Y");
            }
        }
    }

    private void loadOutletSummary(final View view) {
        // Distributor and salesman codes are read here on the main thread, before the io-thread
        // builder uses them.
        distrCode = preferences.getString("PREF_DISTRCODE");
        salesmanCode = preferences.getString("PREF_SALESMANCODE");
        Disposable subscription = loadOutlets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<RetailerVisitData>>() {
                    @Override
                    public void onError(Throwable e) {
                        // An error is turned into onNext(null), which dismisses the dialog and
                        // shows the error toast.
                        Log.e(TAG, e.toString());
                        onNext(null);
                    }

                    @Override
                    public void onNext(List<RetailerVisitData> outletSummaries) {
                        if (outletSummaries == null) {
                            AppUtils.getInstance().dismissProgressDialog();
                            Toast.makeText(getContext(),
                                    getResources().getString(R.string.error),
                                    Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            try {
                                Log.i(TAG, "barcode outlet");
                                // The list is kept in outlets before setupUi, because barcode
                                // matching at the end of setupUi reads it.
                                outlets = outletSummaries;
                                setupUi(view, outletSummaries);
                            } catch (Exception e) {
                                Log.i(TAG, "onItem: myInit- "+e.getMessage() );
                            }

                        }
                    }
                });
        disposables.add(subscription);
    }

    /**
     * Runs on the io thread. Each route row becomes one summary combining its MTD stats, channel,
     * sub-channel, group and class names, last order date, distance from the current location,
     * geotag state and colours. seqNo counts 1, 2, 3 in load order, before defaults are assigned
     * and the list is sorted by Fs. One list is emitted, then completion.
     */
    private void loadOutletList(ObservableEmitter emitter) {
        List<RetailerDetail> rows = dataStore.loadVisitItems(distrCode, salesmanCode, routeCode);
        List<MtdSummary> stats = dataStore.loadMtdSummaries(distrCode, salesmanCode, routeCode);
        HashMap<String, String> channelMap = dataStore.getChannelMap(distrCode);
        // Retailers whose geotag is pending approval; used by applyGeoTagStatus.
        HashSet<String> flaggedRetailers = dataStore.getGeoTagPendingRetailers();
        String mustSellFlag = dataStore.lookupStringByKey("MustSellBilledProducts");
        List<ProductBilledStatus> productsBilled = new ArrayList<>();
        // Billed products are loaded only when MustSellBilledProducts is exactly Y; otherwise the
        // list stays empty and applyMtdColors is used instead.
        if ("Y".equals(mustSellFlag)) {
            productsBilled = dataStore.getBilledProducts(preferences.getString("PREF_CMP_CODE"),
                    preferences.getString("PREF_CMP_CODE"));
        }
        List<RetailerVisitData> summaries = new ArrayList<>();
        boolean editAllFields = "Y".equalsIgnoreCase(dataStore.lookupStringByKey("RetailerEditAllFields"));
        int index = 1;
        for (RetailerDetail row : rows) {
            String retailerCode = row.getStrCustomerCode();
            MtdSummary stat = RetailerUtils.findSummary(retailerCode, stats);
            RetailerVisitData summary = new RetailerVisitData();
            summary.setEnrolmentAvailable(row.isEnrolmentAvailable());
            summary.setRetailerCode(retailerCode);
            summary.setMustCustomer(row.getMustCustomer());
            summary.setRetailerName(row.getStrRetailerName());
            summary.setRetailerAddress1(row.getAddress1());
            summary.setVerifiedFlag(row.getVerifiedFlag());
            applyOtpStatus(editAllFields, row, summary);
            updateVerification(summary, retailerCode);
            String channelCode = row.getChannelCode();
            applyCategory(channelCode, channelMap, summary);
            applySubCategory(
                    row.getSubChannelCode(),
                    dataStore.getSubChannelMap(distrCode, channelCode),
                    summary);
            String groupCode = row.getGroupCode();
            applyGroup(groupCode, dataStore.getGroupMap(distrCode, channelCode), summary);
            applyClass(row.getClassCode(),
                    dataStore.getClassMap(distrCode, channelCode, groupCode),
                    summary);
            summary.setRouteCode(row.getStrRouteCode());
            applySalesMetrics(
                    stat.getL3mAvgSales(), stat.getMtdSales(), summary, stat);
            summary.setLastBilledDate(
                    dataStore.getLastOrder(
                            distrCode, salesmanCode, retailerCode).getOrderDate());
            // Billed means MTD sales above zero, and visited means visit flag C; orderVisit is set
            // to Y only for an amount above zero and otherwise keeps the summary default.
            summary.setBilled(stat.getMtdSales() > 0 ? true : false);
            summary.setVisited(row.getStrIsVisit().equalsIgnoreCase("C") ? true : false);
            if (row.getAmount() > 0) {
                summary.setOrderVisit("Y");
            }
            summary.setPendingAmount(row.getStrPendingAmount());
            String lat = row.getLatitude();
            String lon = row.getLongitude();
            summary.setLatitude(lat);
            summary.setLongitude(lon);
            // Distance uses the current location fields, which are 0.0 until the first stored
            // update.
            summary.setDistance(getRetailerDistanceKm(row));
            applyGeoTagStatus(retailerCode, summary, lat, lon, flaggedRetailers);
            summary.setApprovedFlag(row.getApprovedFlag());
            if (mustSellFlag.equals("Y")) {
                applyIndicatorColors(productsBilled, row, summary);
            } else {
                applyMtdColors(stat, summary);
            }
            summary.setSeqNo(index);
            summary.setDeliveryStatus(row.getDeliveryStatus());
            summary.setAttributeList(row.getAttributeList());
            AppUtils.applyRetailerAttributes(getContext(),summary,preferences.getString("PREF_DISTRCODE"),preferences.getString("PREF_SALESMANCODE"),retailerCode);
            summaries.add(summary);
            index++;
        }
        // Defaults and sorting run once all rows are built, with false passed to sortByFs.
        RetailerUtils.assignDefaults(summaries);
        RetailerUtils.sortByFs(summaries, false);
        emitter.onNext(summaries);
        emitter.onComplete();
    }

    private void applyOtpStatus(boolean editAllFields, RetailerDetail row, RetailerVisitData summary) {
        // When not all fields are editable and a customer code exists, a salesman mapping marks
        // OTP as SY. Otherwise the scheme outlet's OTP value decides, and any non-empty value
        // marks SY. No branch clears a value already set.
        if (!editAllFields && row.getStrCustomerCode() != null && !row.getStrCustomerCode().isEmpty()) {
            if (dataStore.hasRowForKeys(
                    preferences.getString("PREF_SALESMANCODE"),
                    row.getStrCustomerCode())) {
                summary.setOTPSubmitted("SY");
            }
        } else if (!dataStore.loadSchemeOutlet(row.getStrCustomerCode()).getOtpVerified().isEmpty()) {
            summary.setOTPSubmitted("SY");
        }
    }

    private void applySalesMetrics(Double l3mAvgSales,
                                   Double mtdSales,
                                   RetailerVisitData summary,
                                   MtdSummary stat) {
        summary.setL3mAvg(l3mAvgSales);
        summary.setMtd(mtdSales);
        // The achieved percent comes from PercentUtils, applied to MTD sales against the L3M
        // average; coverage, productivity and MTD target are copied from the stats.
        summary.setAchievedPercentMtd(PercentUtils.percentOf(mtdSales, l3mAvgSales));
        summary.setActualMonthCoverage(stat.getActualMonthCoverage());
        summary.setActualMonthProductivity(stat.getActualMonthProductivity());
        summary.setMtdValTarget(stat.getMtdValTarget());
    }

    /**
     * In this helper and the three after it, a code missing from the map gives a null name, while
     * the code itself is still stored.
     */
    private void applyGroup(String groupCode,
                            HashMap<String, String> groupMap,
                            RetailerVisitData summary) {
        summary.setGroupName(groupMap.get(groupCode));
        summary.setGroupCode(groupCode);
    }

    private void applyClass(String classCode,
                            HashMap<String, String> classMap,
                            RetailerVisitData summary) {
        summary.setClassName(classMap.get(classCode));
        summary.setClassCode(classCode);
    }

    private void applySubCategory(String subChannelCode,
                                  HashMap<String, String> subChannelMap,
                                  RetailerVisitData summary) {
        summary.setSubCategoryCode(subChannelCode);
        summary.setSubCategoryName(subChannelMap.get(subChannelCode));
    }

    private void applyCategory(String channelCode,
                               HashMap<String, String> channelMap,
                               RetailerVisitData summary) {
        summary.setCategoryCode(channelCode);
        summary.setCategoryName(channelMap.get(channelCode));
    }

    private void applyGeoTagStatus(String retailerCode,
                                   RetailerVisitData summary,
                                   String lat,
                                   String lon,
                                   HashSet<String> flaggedRetailers) {
        // Three outcomes: valid coordinates with a pending flag give VALID_NOT_APPROVED, valid and
        // unflagged give VALID_APPROVED, and invalid coordinates give INVALID whatever the flag.
        if (GeoUtils.isValidLocation(lat, lon)) {
            if (flaggedRetailers.contains(retailerCode)) {
                summary.setGeoTagStatus(SalesHelper.ValidationStatus.VALID_NOT_APPROVED);
            } else {
                summary.setGeoTagStatus(SalesHelper.ValidationStatus.VALID_APPROVED);
            }
        } else {
            summary.setGeoTagStatus(SalesHelper.ValidationStatus.INVALID);
        }
    }

    private void updateEmptyState(RecyclerView recyclerView,
                                  View itemsBanner,
                                  TextView emptyText,
                                  int count) {
        // A count of zero or below shows the banner with the no-records text; any positive count
        // shows the list.
        if (count <= 0) {
            recyclerView.setVisibility(View.GONE);
            itemsBanner.setVisibility(View.VISIBLE);
            if (emptyText != null) {
                emptyText.setText(getString(R.string.no_recods_found));
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            itemsBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Used when must-sell colouring is off. MTD sales above zero give a green indicator and
     * new_black1 text; otherwise the text is pink and no indicator is set. Without an activity
     * nothing is set, and errors are logged.
     */
    private void applyMtdColors(MtdSummary stat, RetailerVisitData summary) {
        try {
            if (getSFAFragmentActivity() != null) {
                if (stat.getMtdSales() > 0) {
                    // mtd billed
                    summary.setIndicatorColor(
                            "#" + Integer.toHexString(ContextCompat.getColor(
                                    getSFAFragmentActivity(),
                                    R.color.indicator_green)));
                    summary.setTextColor(
                            "#" + Integer.toHexString(ContextCompat.getColor(
                                    getSFAFragmentActivity(),
                                    R.color.new_black1)));
                } else {
                    // mtd not billed
                    summary.setTextColor(
                            "#" + Integer.toHexString(ContextCompat.getColor(
                                    getSFAFragmentActivity(),
                                    R.color.color_pink)));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "loadDataFromDB: "+e.getMessage(),e );
        }
    }

    /**
     * Kilometres between the current location and the row's stored position, so 2500 m gives 2.5;
     * an unparsable coordinate leaves 0.0.
     */
    private double getRetailerDistanceKm(RetailerDetail row) {
        double distanceKm = 0.0;
        try {
            Location locA = new Location("locationA");
            locA.setLatitude(latitude);
            locA.setLongitude(longitude);
            Location locB = new Location("locationB");
            locB.setLatitude(Double.parseDouble(row.getLatitude()));
            locB.setLongitude(Double.parseDouble(row.getLongitude()));
            distanceKm = locA.distanceTo(locB) / 1000.0;
        } catch (Exception e) {
            Log.e(TAG, "getRetailerDistance: "+e.getMessage(),e );
        }
        return distanceKm;
    }

    /**
     * With a fragmentName and UpdateLocation N, the route checks run directly. Otherwise the
     * outlet needs latitude and longitude strings longer than 4 characters: 12.97 passes, but 0.0
     * sends the user to UPDATE_LOCATION. Without a fragmentName only the geofence check runs.
     */
    private ScreenType resolveDestination(RetailerVisitData outletSummary,
                                          Bundle bundle,
                                          String updateLocationFlag) {
        ScreenType targetScreen = null;
        if (fragmentName != null) {
            if (updateLocationFlag != null
                    && updateLocationFlag.equalsIgnoreCase("N")) {
                targetScreen = resolveRoute(outletSummary, bundle);
            } else {
                if (outletSummary.getLatitude().length() > 4
                        && outletSummary.getLongitude().length() > 4) {
                    targetScreen = resolveRoute(outletSummary, bundle);
                } else {
                    targetScreen = ScreenType.UPDATE_LOCATION;
                }
            }
        } else {
            targetScreen = resolveGeoFencing(outletSummary);
        }
        return targetScreen;
    }

    /**
     * Returns the dashboard unless GeoFencing is Y, CustGeoFencing is Outlet and the distance is
     * not below deviationLimit; in that case the customer name is blanked, a mismatch message
     * shows and null is returned.
     */
    private ScreenType resolveGeoFencing(RetailerVisitData summary) {
        ScreenType target = null;
        if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("GeoFencing"))) {
            if ("Outlet".equalsIgnoreCase(
                    dataStore.lookupStringByKey("CustGeoFencing"))) {
                if (getDistanceMeters(summary) < deviationLimit) {
                    target = ScreenType.RETAILER_DASHBOARD;
                } else {
                    preferences.putString("PREF_CUSTOMER_NAME", "");
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout,
                            getString(R.string.location_mismatch),
                            Toast.LENGTH_SHORT);
                }
            } else {
                target = ScreenType.RETAILER_DASHBOARD;
            }
        } else {
            target = ScreenType.RETAILER_DASHBOARD;
        }
        return target;
    }

    private void onReasonClicked(RetailerVisitData retailerSummary, int position) {
        listener.onReasonClick(retailerSummary,position);
    }

    /**
     * Outlet-level geofencing adds the distance check before OTP. Any other setting, Order Booking
     * included, goes to the OTP check only, and screenForScreenNo applies the Order Booking
     * distance check.
     */
    private ScreenType resolveRoute(RetailerVisitData summary, Bundle bundle) {
        if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("GeoFencing"))) {
            if ("Outlet".equalsIgnoreCase(
                    dataStore.lookupStringByKey("CustGeoFencing"))) {
                return resolveGeoFencedOutlet(summary, null, bundle);
            } else {
                return resolveOrderDestination(summary, null, bundle);
            }
        } else {
            return resolveOrderDestination(summary, null, bundle);
        }
    }

    private ScreenType resolveGeoFencedOutlet(RetailerVisitData summary,
                                              ScreenType target,
                                              Bundle bundle) {
        // Only a distance strictly below the limit passes: with 100 m, 99.5 m passes and 100 m
        // fails, and the value returned for an unparsable location fails as well.
        if (getDistanceMeters(summary) < deviationLimit) {
            if (!isOtpVerifiedForOrder(summary)) {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout,
                        getResources().getString(
                                R.string.verify_otp_place_order),
                        Snackbar.LENGTH_SHORT);
            } else {
                target = screenForScreenNo(bundle, summary);
            }
        } else {
            // Blanking undoes the customer name stored by openRetailerDashboard, since the visit
            // is refused.
            preferences.putString("PREF_CUSTOMER_NAME", "");
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout,
                    getString(R.string.location_mismatch),
                    Toast.LENGTH_SHORT);
        }
        return target;
    }

    /**
     * Straight-line distance in meters from the current location to the outlet's stored
     * coordinates.
     */
    private double getDistanceMeters(RetailerVisitData summary) {
        try {
            Location locA = new Location("locationA");
            locA.setLatitude(latitude);
            locA.setLongitude(longitude);
            Location locB = new Location("locationB");
            locB.setLatitude(Double.parseDouble(summary.getLatitude()));
            locB.setLongitude(Double.parseDouble(summary.getLongitude()));
            return locA.distanceTo(locB);
        } catch (Exception e) {
            Log.e(TAG, "getRetailerDistance: "+e.getMessage(),e );
        }
        // an unparsable location counts as out of range
        return 99999999;
    }

    private ScreenType resolveOrderDestination(RetailerVisitData summary,
                                               ScreenType target,
                                               Bundle bundle) {
        // target arrives as null from resolveRoute, so a failed OTP check returns null and no
        // navigation follows.
        if (!isOtpVerifiedForOrder(summary)) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(
                            R.string.verify_otp_place_order),
                    Snackbar.LENGTH_SHORT);
        } else {
            target = screenForScreenNo(bundle, summary);
        }
        return target;
    }

    private ScreenType screenForScreenNo(Bundle bundle, RetailerVisitData summary) {
        ScreenType targetScreen;
        // fragmentName must be non-null, and both callers check it first. Any screen number not
        // listed falls back to the retailer dashboard.
        switch (fragmentName) {
            case "3-2":
                // For 3-2 with Order Booking geofencing, distance is checked here; a mismatch
                // returns null with a message, yet the bundle flags below are still set.
                if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("GeoFencing"))
                        && "Order Booking".equalsIgnoreCase(dataStore.lookupStringByKey("CustGeoFencing"))) {
                    if (getDistanceMeters(summary) < deviationLimit) {
                        targetScreen = getOrderScreen();
                    } else {
                        targetScreen = null;
                        MessageUtils.showSnackBar(getSFAFragmentActivity(), rootLayout,
                                getString(R.string.location_mismatch),
                                Toast.LENGTH_SHORT);
                    }
                } else {
                    targetScreen = getOrderScreen();
                }
                bundle.putBoolean("isVanSalesOrder", false);
                bundle.putString("moduleScreenNo", "3-2");
                break;
            case "3-3":
                targetScreen = ScreenType.SALES_RETURN;
                break;
            case "3-4":
                targetScreen = ScreenType.RETAILER_COLLECTION_DETAIL;
                break;
            case "3-5":
                targetScreen = ScreenType.OUTLET_DASHBOARD;
                break;
            case "3-7":
                targetScreen = ScreenType.SURVEY_LIST;
                break;
            case "3-8":
                targetScreen = ScreenType.UPDATE_LOCATION;
                break;
            case "3-9":
                targetScreen = ScreenType.STOCK_TAKE;
                break;
            case "3-10":
                targetScreen = ScreenType.ORDER_BOOKING;
                // The same ORDER_BOOKING screen as the default order choice, flagged as a van
                // sales order.
                bundle.putBoolean("isVanSalesOrder", true);
                break;
            case "3-12":
                targetScreen = ScreenType.PREVIOUS_ORDERS;
                break;
            case "3-13":
                targetScreen = ScreenType.PREVIOUS_ORDERS_CONFIRMATION;
                break;
            case "3-14":
                targetScreen = ScreenType.NEW_OUTLET_QUESTIONS;
                break;
            case "3-15":
                targetScreen = ScreenType.WINDOW_DISPLAY_SCREEN_FRAGMENT;
                break;
            case "3-16":
                targetScreen = ScreenType.SHELF_DETAILS;
                break;
            case "3-17":
                targetScreen = ScreenType.SHELF_COMPETITOR_TAB;
                break;
            default:
                targetScreen = ScreenType.RETAILER_DASHBOARD;
                break;
        }
        return targetScreen;
    }

    ScreenType getOrderScreen() {
        // Matched ignoring case: quick and custom select their own screens, and any other value
        // keeps ORDER_BOOKING.
        String screenName = preferences.getString("pref_orderbooking_options");
        ScreenType targetScreen = ScreenType.ORDER_BOOKING;
        if (screenName.equalsIgnoreCase("quick")) {
            targetScreen = ScreenType.QUICK_ORDER_BOOKING;
        } else if (screenName.equalsIgnoreCase("custom")) {
            targetScreen = ScreenType.ORDER_BOOKING_CUSTOM;
        }
        return targetScreen;
    }

    /**
     * Allowed outright when isOrderPermitted holds. Otherwise the retailer's row count must stay
     * below RestrictOrderCount: with a limit of 3, two rows pass and three are refused.
     */
    private boolean isOtpVerifiedForOrder(RetailerVisitData summary) {
        if (isOrderPermitted(summary)) {
            return true;
        }
        int orderCount = dataStore.countRowsByKey(summary.getRetailerCode());
        return orderCount < Integer.parseInt(
                dataStore.lookupStringByKey("RestrictOrderCount"));
    }

    /**
     * OTPVerification other than Y always permits, and RestrictOrderCount is then never parsed.
     * With Y, permission also needs RestrictOrderCount at or below zero, and RetailerEditAllFields
     * N and RetailerEditVerifiedMobileNo Y must not both hold. If that fails, a Y verified flag or
     * a salesman mapping row still permits.
     */
    private boolean isOrderPermitted(RetailerVisitData summary) {
        // permitted when the OTP settings impose no restriction, or the retailer is already verified
        if ((!"Y".equalsIgnoreCase(dataStore.lookupStringByKey("OTPVerification"))
                || Integer.parseInt(dataStore.lookupStringByKey("RestrictOrderCount")) <= 0)
                && (!"Y".equalsIgnoreCase(dataStore.lookupStringByKey("OTPVerification"))
                || !"N".equalsIgnoreCase(dataStore.lookupStringByKey("RetailerEditAllFields"))
                || !"Y".equalsIgnoreCase(dataStore.lookupStringByKey("RetailerEditVerifiedMobileNo")))) {
            return true;
        }
        return "Y".equalsIgnoreCase(summary.getVerifiedFlag())
                || dataStore.hasRowForKeys(
                preferences.getString("PREF_SALESMANCODE"), summary.getRetailerCode());
    }

    private ScreenType newOutletScreen() {
        return ScreenType.NEW_OUTLET;
    }

    /**
     * Public no-argument constructor the framework uses to re-create the fragment. On this path
     * self stays null, and onCreate takes listener from the parent fragment.
     */
    public OutletVisitFragment2() {}
}
