/*
 * Shows the visits of a chosen sales-force member as numbered markers on a Google map, using the
 * current date as the start date of each request. The user picks a hierarchy level and a visit
 * type in MainFilterActivity (request code 200). onResult passes that choice to
 * handleSalesHierarchy, which calls fetchVisits when a network is available, and fetchVisits
 * starts either the check-in/out request or the market-visit request. Each request runs on an io
 * thread inside an Observable that is fed by a DataSyncManager callback. On the main thread the
 * result replaces visits, and refreshVisits then draws markers or shows the no-record view.
 * Markers are drawn only after onMapReady has set mapReady, and subscriptions and MapView
 * lifecycle calls follow the fragment's view lifecycle.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import androidx.activity.result.ActivityResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.snackbar.Snackbar;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CompanyUserSubordinatesFragment extends BaseFragment implements IntentLauncher.ResultListener {
    private Group noRecordGroup;
    private Group mapTrackerGroup;
    private GoogleMap googleMap;
    private MapView mapView;
    private TextView noRecordText;
    private DatabaseHelper2 database;
    private PreferenceManager prefs;
    /**
     * Every subscription started by the two fetch methods is added here, and onDestroyView
     * disposes them all together.
     */
    private List<Disposable> disposables = new ArrayList<>();
    private View rootLayout;
    /**
     * Reassigned in onNext to whatever DataSyncManager.getReportList() returns. A marker numbered
     * n always refers to the entry at index n - 1.
     */
    private List<RouteVisitSummary> visits = new ArrayList<>();
    /**
     * Stays null until addMarkers runs for the first time and is rebuilt on each later run. The
     * location-pin menu item checks it for null to decide whether a zoom is possible.
     */
    LatLngBounds.Builder boundsBuilder;
    /**
     * Set to 1 for the "DSR" type and 0 for any other type on every fetch. It chooses the marker
     * colour rule and which half of the detail dialog is shown.
     */
    private int userType;
    /**
     * Holds the "visitType" extra from the filter result. It is stored before the fetch starts, so
     * marker colours and marker clicks use the same type that chose the request.
     */
    private String visitType = "";
    private ActivityLauncher<Intent, ActivityResult> filterLauncher;
    /**
     * Becomes true only inside the getMapAsync callback. Until then refreshVisits and
     * showNoRecords do not touch the map.
     */
    private boolean mapReady;

    /**
     * The type checks ignore case. A visit type other than the two exact strings starts no
     * request, so no loading dialog appears and the map keeps its current markers.
     */
    private void fetchVisits(String parentCode, String salesForceCode, String pref_d_type, String visitType) {

        if (pref_d_type.equalsIgnoreCase("DSR")) {
            userType = 1;
        } else {
            userType = 0;
        }

        if (visitType.equalsIgnoreCase("Check In / Out")) {
            fetchDsrVisits(parentCode, salesForceCode, pref_d_type);
        } else if (visitType.equalsIgnoreCase("Market Visit")) {
            fetchMarketVisits(parentCode, salesForceCode, pref_d_type);
        }


    }

    /**
     * Observable.create defers the network call until subscription. Because of the
     * subscribeOn(Schedulers.io()) in the caller, requestDsrVisits runs on an io thread.
     */
    private Observable<Object> createDsrObservable(String parentCode, String salesForceCode, String pref_d_type) {
        return Observable.create(emitter -> requestDsrVisits(pref_d_type, parentCode, salesForceCode, emitter));
    }

    /**
     * The loading dialog opened in onStart() is closed either in onError() on failure or through
     * refreshVisits() from onComplete(). Each override keeps that pairing.
     */
    private void fetchDsrVisits(String parentCode, String salesForceCode, String pref_d_type) {

        // subscribeOn moves the request off the main thread. observeOn brings onNext, onError and
        // onComplete back to the main thread, because they touch views and the map.
        Disposable disposable = createDsrObservable(parentCode, salesForceCode, pref_d_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.getInstance().dismissProgressDialog();
                        SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, e.getMessage(), Snackbar.LENGTH_SHORT);
                    }

                    @Override
                    public void onStart() {
                        AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
                    }

                    @Override
                    public void onComplete() {
                        refreshVisits();
                    }

                    @Override
                    public void onNext(Object o) {
                        visits.clear();
                        // The emitted value o is not read. visits is taken straight from
                        // DataSyncManager, which notifyDsrResult has also just read to emit.
                        visits = DataSyncManager.getInstance().getReportList();

                    }
                });
        // The subscription is tracked so that a response arriving after the view is destroyed is
        // not delivered.
        disposables.add(disposable);
    }

    /**
     * Follows the same dialog, error and refresh pairing as fetchDsrVisits, but uses the
     * market-visit endpoints.
     */
    private void fetchMarketVisits(String parentCode, String salesForceCode, String pref_d_type) {

        Disposable disposable = createMarketVisitObservable(parentCode, salesForceCode, pref_d_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<RouteVisitSummary>>() {
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.getInstance().dismissProgressDialog();
                        SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, e.getMessage(), Snackbar.LENGTH_SHORT);

                    }

                    @Override
                    public void onStart() {
                        AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
                    }

                    @Override
                    public void onComplete() {
                        refreshVisits();
                    }

                    @Override
                    public void onNext(List<RouteVisitSummary> value) {
                        visits.clear();
                        // As in the DSR path, the emitted list is ignored and visits is read again
                        // from DataSyncManager.
                        visits = DataSyncManager.getInstance().getReportList();
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Double.parseDouble throws NumberFormatException for non-numeric text. addMarkers filters out
     * only empty, "0" and "0.0" coordinates before calling this.
     */
    private LatLng parseLatLng(String lat, String lon) {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
    }

    /**
     * Check In / Out markers are blue for both user types. For market visits a CMP marker is green
     * when orderVisit is "Y" in any case (for example "y") and red otherwise. A DSR marker is
     * green when orderValue is above zero (125.5 gives green) and red for 0.0.
     */
    private int getMarkerColorRes(Double orderValue, String orderVisit) {
        if (userType == 0) { // CMP
            if (visitType.equalsIgnoreCase("Check In / Out")) {
                return R.drawable.blue_circle_bg; // Blue for Check In / Out
            } else {
                return orderVisit.equalsIgnoreCase("Y")
                        ? R.drawable.green_circle_bg  // Green if visited
                        : R.drawable.red_circle_bg;   // Red otherwise
            }
        } else { // DSR
            if (visitType.equalsIgnoreCase("Check In / Out")) {
                return R.drawable.blue_circle_bg; // Blue for Check In / Out
            } else {
                return orderValue > 0
                        ? R.drawable.green_circle_bg // Green if order value is present
                        : R.drawable.red_circle_bg;  // Red if no order
            }
        }
    }

    /**
     * Any exception during map setup is only logged. In that case mapReady stays false and every
     * later refresh shows the no-record view.
     */
    private void initViews(View view, Bundle savedInstanceState) {
        noRecordGroup = view.findViewById(R.id.group_no_record);
        rootLayout = view.findViewById(R.id.rootLayout);
        mapTrackerGroup = view.findViewById(R.id.group_map_tracker);
        mapView = view.findViewById(R.id.map);
        noRecordText = view.findViewById(R.id.tv_no_record_found);

        try {
            // The MapView is created and resumed here because it is built from onCreateView and
            // not from the fragment's onCreate. onResume and onPause forward the later lifecycle
            // events.
            mapView.onCreate(savedInstanceState);
            mapView.onResume();

            // MapsInitializer is called before getMapAsync so that BitmapDescriptorFactory can be
            // used once the map arrives.
            com.google.android.gms.maps.MapsInitializer.initialize(getSFAFragmentActivity().getApplicationContext());

            mapView.getMapAsync(googleMap -> onMapReady(googleMap));
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose("CompanyUserSubordinates", "init exp : " + e);
        }
    }

    /**
     * Turns the marker layout into an icon: it sets the colour drawable and the number text,
     * measures and lays out the view against the display size, and draws it into an ARGB_8888
     * bitmap of the view's measured width and height.
     */
    private Bitmap createMarkerBitmap(int colorRes, String number) {
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View markerView = mInflater.inflate(R.layout.custom_map_marker_layout, null);
        ImageView userImg = markerView.findViewById(R.id.user_dp);
        userImg.setImageResource(colorRes);

        TextView userName = markerView.findViewById(R.id.name);
        userName.setText(number);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        markerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        markerView.measure(dm.widthPixels, dm.heightPixels);
        markerView.layout(0, 0, dm.widthPixels, dm.heightPixels);
        markerView.buildDrawingCache();
        Bitmap viewBitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(),
                markerView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        markerView.draw(canvas);

        return viewBitmap;
    }

    /**
     * The 0.5/0.5 anchor centres the icon on the coordinate. The title is the visit time, or the
     * number when no time is given. The tag is the 1-based number that onMarkerClick reads back.
     */
    private Marker addMarker(String lat, String lon, String orderValue, int colorRes, int position) {
        Marker marker = googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lon)))
                .anchor(0.5f, 0.5f)
                .title(orderValue)
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(colorRes, String.valueOf(position)))));
        if (marker != null) marker.setTag(position);
        return marker;
    }

    /**
     * On success the shared report list is passed to onNext() before onComplete() is called. On failure only onError()
     * runs, with the error text wrapped in a Throwable.
     */
    private static void notifyDsrResult(ObservableEmitter emitter, String error, boolean ok, DownloadConstants.RequestType callback) {

        if (ok) {
            emitter.onNext(DataSyncManager.getInstance().getReportList());
            emitter.onComplete();
        } else
            emitter.onError(new Throwable(error));
    }

    /**
     * The name and value arrays are parallel, so index i of one matches index i of the other. For
     * DSR the parent code goes in as distrCode and the chosen code as distrSalesmanCode. Other
     * levels send the chosen code as distrCode and no salesman code. Both send the company code
     * from preferences and the current date.
     */
    private void requestDsrVisits(String pref_d_type, String parentCode, String salesForceCode, ObservableEmitter emitter) {

        String pref_cmp_code = prefs.getString("PREF_CMP_CODE");
        String[] tagServiceName;
        String[] tagServiceValue;
        String servicePath = "";

        if (pref_d_type.equalsIgnoreCase("DSR")) {
            tagServiceName = new String[]{"distrCode", "distrSalesmanCode", "cmpCode", "startDt"};
            tagServiceValue = new String[]{parentCode, salesForceCode, pref_cmp_code, DateUtil.getCurrentDate()};
            servicePath = "fetchDSRMarketVisit";
        } else {
            tagServiceName = new String[]{"distrCode", "cmpCode", "startDt"};
            tagServiceValue = new String[]{salesForceCode, pref_cmp_code, DateUtil.getCurrentDate()};
            servicePath = "fetchcmpmarketvisittracker";
        }

        String authToken = prefs.getString("pref_auth_token");
        String storedProcedure = "companyreport";

        // The request result reaches the Observable only through this callback, and
        // notifyDsrResult then completes the stream or fails it.
        DataSyncManager.getInstance().getFetchPjpPlan(pref_d_type, authToken, storedProcedure,
                servicePath,
                tagServiceName, tagServiceValue,
                (error, ok, callback) -> notifyDsrResult(emitter, error, ok, callback));

    }

    /**
     * On success it emits the shared report list and then completes. On failure it calls only
     * onError, passing the error text as a Throwable, so refreshVisits is not reached.
     */
    private static void notifyMarketResult(ObservableEmitter emitter, String error, boolean ok, DownloadConstants.RequestType callback) {

        if (ok) {
            emitter.onNext(DataSyncManager.getInstance().getReportList());
            emitter.onComplete();
        } else
            emitter.onError(new Throwable(error));
    }

    /**
     * Builds the same parameter layout as requestDsrVisits but targets the market-visit endpoints,
     * and goes through getSalesmanTrackerList.
     */
    private void requestMarketVisits(String pref_d_type, String parentCode, String salesForceCode, ObservableEmitter emitter) {

        String pref_cmp_code = prefs.getString("PREF_CMP_CODE");
        String[] tagServiceValue;
        String[] tagServiceName;
        String servicePath = "";
        if (pref_d_type.equalsIgnoreCase("DSR")) {
            tagServiceName = new String[]{"distrCode", "distrSalesmanCode", "cmpCode", "startDt"};
            tagServiceValue = new String[]{parentCode, salesForceCode, pref_cmp_code, DateUtil.getCurrentDate()};
            servicePath = "fetchmarketvisitsalesmantracker";
        } else {
            tagServiceName = new String[]{"distrCode", "cmpCode", "startDt"};
            tagServiceValue = new String[]{salesForceCode, pref_cmp_code, DateUtil.getCurrentDate()};
            servicePath = "fetchCompanyUserVisit";
        }
        String authToken = prefs.getString("pref_auth_token");
        String storedProcedure = "companyreport";

        DataSyncManager.getInstance().getSalesmanTrackerList(
                pref_d_type, authToken, storedProcedure, servicePath, tagServiceName, tagServiceValue,
                (error, ok, callback) -> notifyMarketResult(emitter, error, ok, callback));
    }


    /**
     * Deferred in the same way as createDsrObservable, so requestMarketVisits runs on the io
     * scheduler chosen by fetchMarketVisits.
     */
    private Observable<List<RouteVisitSummary>> createMarketVisitObservable(String parentCode, String salesForceCode, String pref_d_type) {

        return Observable.create(emitter -> requestMarketVisits(pref_d_type, parentCode, salesForceCode, emitter));
    }

    /**
     * Stores the map, hides the map toolbar and sends marker clicks to onMarkerClick, which
     * decides whether the detail dialog opens.
     */
    @SuppressLint("PotentialBehaviorOverride")
    private void setupMap(GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        googleMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
    }

    private void onMapReady(GoogleMap map) {
        setupMap(map);
        // The flag is set after setup so that any check that sees mapReady as true also sees
        // googleMap assigned.
        mapReady = true;
    }

    /**
     * A null hierarchy does nothing. The level's "type" value comes from the local database, and
     * the DSR request uses the parent code as the distributor code.
     */
    private void handleSalesHierarchy(SalesForceLevel salesHierarchy, String visitType) {
        if (salesHierarchy != null) {
            String code = salesHierarchy.getSalesForceCode();
            String d_type = database.getSfLevelValue(salesHierarchy.getSflevelCode(), "type");
            String parentCode = salesHierarchy.getParentCode();

            if (AppUtils.getInstance().isNetworkAvailable()) {
                fetchVisits(parentCode, code, d_type, visitType);
            } else {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Called only after addMarkers or from the location pin. The 70 px padding keeps edge markers
     * off the screen border.
     */
    private void zoomToBounds() {
        LatLngBounds tempBounds;
        try {
            tempBounds = boundsBuilder.build();
        } catch (IllegalStateException e) {
            // This return is reached when every visit was skipped for empty or zero coordinates.
            return; // no point was included
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(tempBounds, 70));
    }

    private void scheduleZoom() {
        Handler handler = new Handler(Looper.getMainLooper());
        // The zoom runs 100 ms later on the main thread. Each call posts its own runnable, so
        // repeated taps queue repeated zooms.
        handler.postDelayed(() -> zoomToBounds(), 100);
    }

    /**
     * Returning true consumes the click, so the Maps default action (info window and camera move)
     * does not run. Check In / Out markers return false and show their title, the visit time,
     * instead.
     */
    private boolean onMarkerClick(Marker marker) {
        if (visitType.equalsIgnoreCase("Market Visit")) {
            // The marker tag holds a 1-based number. Subtracting one gives the index into
            // visits.
            int markerPos = (Integer) marker.getTag() - 1;
            showVisitDetails(markerPos);
            return true;
        }
        return false;
    }

    /**
     * markerPos must be a valid index into visits, which holds as long as visits has not been
     * replaced since the markers were drawn.
     */
    private void showVisitDetails(Integer markerPos) {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_salesman_total_calls_retailer_details);


        TextView tvRetailerName = dialog.findViewById(R.id.tv_retailer_name);
        TextView tvBeat = dialog.findViewById(R.id.tv_beat);
        TextView tv_lines = dialog.findViewById(R.id.tv_lines);
        TextView tvOrderValues = dialog.findViewById(R.id.tv_order_values);
        TextView tvStartTime = dialog.findViewById(R.id.tv_start_time);
        TextView tvEndTime = dialog.findViewById(R.id.tv_end_time);
        TextView tvTime = dialog.findViewById(R.id.tv_time);
        ConstraintLayout dsrDataLay = dialog.findViewById(R.id.dsrDataLay);
        ConstraintLayout cmpDataLay = dialog.findViewById(R.id.cmpDataLay);
        Button btn_okay = dialog.findViewById(R.id.btn_okay);

        // The heading repeats the marker's 1-based number, for example "3 - " followed by the
        // customer name for index 2.
        tvRetailerName.setText((markerPos + 1) + " - " + visits.get(markerPos).getCustomerName());
        tvBeat.setText(String.valueOf(visits.get(markerPos).getRouteName()));

        // CMP users see only the market visit time. DSR users see the order value, the start and
        // end times and the line count.
        if (userType == 0) { //CMP
            dsrDataLay.setVisibility(View.GONE);
            cmpDataLay.setVisibility(View.VISIBLE);
            tvTime.setText(visits.get(markerPos).getCmpMarketVisitTime());
        } else {
            dsrDataLay.setVisibility(View.VISIBLE);
            cmpDataLay.setVisibility(View.GONE);
            // Locale.US fixes the decimal point whatever the device locale, so 1234.5 is shown as
            // "1234.50".
            tvOrderValues.setText(String.format(Locale.US, "%.2f", visits.get(markerPos).getOrderValue()));
            tvStartTime.setText(DateUtil.formatDateTime(visits.get(markerPos).getStartTime(), "HH:mm:ss"));
            tvEndTime.setText(DateUtil.formatDateTime(visits.get(markerPos).getEndTime(), "HH:mm:ss"));
            // A null or empty line count is shown with the no_zero string resource.
            if (visits.get(markerPos).getNoOfLines() == null || visits.get(markerPos).getNoOfLines().isEmpty()) {
                tv_lines.setText(getResources().getString(R.string.no_zero));
            } else {
                tv_lines.setText(visits.get(markerPos).getNoOfLines());
            }
        }
        btn_okay.setOnClickListener(view -> dialog.dismiss());
        dialog.show();

    }

    /**
     * boundsBuilder is not reset here, so the location pin can still zoom to the points of the
     * last drawn set.
     */
    private void showNoRecords() {
        if (googleMap != null && mapReady)
            googleMap.clear();
        noRecordText.setText(getText(R.string.record_not_found));
        mapTrackerGroup.setVisibility(View.GONE);
        noRecordGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Runs from onComplete. The loading dialog opened in onStart is dismissed in both branches. An
     * empty list, or a map that is not ready, leads to the no-record view.
     */
    private void refreshVisits() {
        if (googleMap != null && mapReady && !visits.isEmpty()) {
            noRecordText.setText(getText(R.string.MSG_LOADING));
            addMarkers();
        } else showNoRecords();
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Old markers are cleared and a new bounds builder is started before the loop. The zoom is
     * scheduled even when no point was added, and zoomToBounds then returns without moving the
     * camera.
     */
    private void addMarkers() {
        mapTrackerGroup.setVisibility(View.VISIBLE);
        noRecordGroup.setVisibility(View.GONE);
        googleMap.clear();
        boundsBuilder = new LatLngBounds.Builder();
        for (int i = 0; i < visits.size(); i++) {
            String lat = visits.get(i).getLatitude();
            String lon = visits.get(i).getLongitude();
            String visitTime = visits.get(i).getVisitTime();
            Double value = visits.get(i).getOrderValue();
            String visit = visits.get(i).getOrderVisit();
            // Only the exact strings "", "0" and "0.0" are skipped, for latitude and longitude
            // separately. A visit missing either one gets no marker and adds no bounds point.
            if (!lat.isEmpty() && !lat.equalsIgnoreCase("0") && !lat.equalsIgnoreCase("0.0")) {
                if (!lon.isEmpty() && !lon.equalsIgnoreCase("0") && !lon.equalsIgnoreCase("0.0")) {
                    if (visitTime.isEmpty()) {
                        // An empty visit time is replaced by the marker number, so the title is
                        // never blank.
                        visitTime = "" + (i + 1);
                    }
                    // The number is i + 1 even when earlier visits were skipped. For example, if
                    // index 0 has no coordinates, index 1 is still drawn as 2, which keeps tag
                    // minus one equal to the visit's index.
                    addMarker(lat, lon, visitTime, getMarkerColorRes(value, visit), (i + 1));
                    boundsBuilder.include(parseLatLng(lat, lon));
                }
            }
        }
        scheduleZoom();
    }

    /**
     * Only request 200 with RESULT_OK and non-null data is handled. Any exception while reading
     * the extras or starting the fetch is logged and otherwise ignored.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    SalesForceLevel salesHierarchy =
                            SalesHelper.getParcelableExtraCompat(
                                    data,
                                    "finalSalesHier",
                                    SalesForceLevel.class);
                    visitType = data.getStringExtra("visitType");
                    handleSalesHierarchy(salesHierarchy, visitType);
                } catch (Exception e) {
                    SalesHelper.getInstance().logVerbose("CompanyUserSubordinates", "onActivityResult: " + e.getMessage());
                }

            }

        }
    }

    /**
     * setHasOptionsMenu is needed for the menu callbacks below to run. A host that is not an
     * MdsrDashboardMenuActivity must be a MainActivity, because of the cast.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        database = DatabaseHelper2.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        if (getSFAFragmentActivity() instanceof MdsrDashboardMenuActivity)
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        else
            ((MainActivity) getSFAFragmentActivity()).hideNavigation();
    }

    /**
     * menu.clear() removes items left by the host before this fragment's menu is inflated. The
     * filter is hidden only for CMP users whose pref_is_last_level is true.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_subordinate_tracking, menu);
        menu.findItem(R.id.action_loc_pin).setVisible(true);

        MenuItem filter = menu.findItem(R.id.item_filter);
        String pref_user_type = prefs.getString("pref_user_type");

        if ("CMP".equalsIgnoreCase(pref_user_type)) {
            boolean isLastLevel = prefs.getBoolean("pref_is_last_level");
            if (isLastLevel) {
                filter.setVisible(false);
            }
        }
        SalesHelper.getInstance().logVerbose("oncreateOption", "called");
    }

    /**
     * The filter launcher is created before initViews, with this fragment as its result listener,
     * so the filter can be opened once the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_user_subordinates_tracker, container, false);
        filterLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        initViews(view, savedInstanceState);
        return view;
    }

    /**
     * Disposing first stops pending callbacks from reaching views that are being destroyed.
     * mapView.onDestroy matches the onCreate called in initViews.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DisposableManager.dispose(disposables);
        mapView.onDestroy();
    }

    /**
     * The filter item opens MainFilterActivity with REMOVE_LEVEL "FINAL" and the screen name, and
     * its result arrives in onResult under code 200. The pin item zooms only after markers have
     * been drawn at least once, and otherwise shows the no-records snackbar.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        SalesHelper.getInstance().logVerbose("onoptionsOption", "called");
        switch (item.getItemId()) {
            case R.id.item_filter:
                Intent filterIntent = new Intent(getActivity(), MainFilterActivity.class);
                filterIntent.putExtra("REMOVE_LEVEL", "FINAL");
                filterIntent.putExtra("screenName", "companySubordinateTracker");
                filterLauncher.launch(filterIntent, 200, this);
                break;
            case R.id.action_loc_pin:
                if (googleMap != null && mapReady && boundsBuilder != null) {
                    scheduleZoom();
                } else {
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.no_recods_found), Snackbar.LENGTH_SHORT);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Hides the host navigation again on every resume, not only in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (getSFAFragmentActivity() instanceof MdsrDashboardMenuActivity)
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        else
            ((MainActivity) getSFAFragmentActivity()).hideNavigation();
    }

    @Override
    public void onPause() {
        // The MapView is paused before the fragment's super.onPause, the reverse of the resume
        // order.
        mapView.onPause();
        super.onPause();
    }

}
