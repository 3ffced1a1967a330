/*
 * Shows a salesman's visits, read for the stored distributor and salesman codes, as numbered
 * markers joined by a route line on a Google MapView, and opens a detail dialog when a marker is
 * tapped. Control runs onViewCreated, initMap, getMapAsync, then onMapReady, which configures the
 * map and starts an RxJava Single that reads visits on the io scheduler and delivers them on the
 * main thread to onCallDetailsLoaded and addMarkers. callDetails is the shared state: marker
 * labels and dialog positions both index into it. MapView lifecycle calls are forwarded from the
 * fragment's own, and subscriptions are disposed with the view.
 */
package unnamed;

import android.annotation.SuppressLint;
import androidx.core.content.ContextCompat;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SalesmanCallsMapFragment extends BaseFragment implements LocationCallback {
    private GoogleMap googleMap;
    /**
     * Keyed by the 0-based position of each record in callDetails; records skipped for missing
     * coordinates leave gaps in the keys.
     */
    private HashMap<Integer, Marker> markers = new HashMap<>();
    /**
     * Positions of placed markers in callDetails order; the polyline joins them in exactly this
     * order.
     */
    List<LatLng> routePoints = new ArrayList<>();
    /**
     * addMarkers never resets this builder, so the camera bounds keep every point included by
     * earlier refreshes too.
     */
    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
    /**
     * Assigned by fetchCallDetails on the io thread, then replaced by the delivered copy on the
     * main thread.
     */
    private List<CustomerRecord> callDetails = new ArrayList();
    private final String tag = SalesmanCallsMapFragment.class.getSimpleName();
    /**
     * Every Rx subscription made here, disposed together in onDestroyView.
     */
    private List<Disposable> subscriptions = new ArrayList();
    private String fragmentName;
    private ProductDbHelper dbHelper;
    private PreferenceManager preferences;

    private SfaLocationTracker locationTracker;

    private MapView salesmanCallsMapView;


    @SuppressLint({"PotentialBehaviorOverride"})
    private void setupMap(GoogleMap map) {
        this.googleMap = map;

        this.googleMap.getUiSettings().setMapToolbarEnabled(false);

        // A tap opens the dialog for that marker's record; onMarkerClick turns the marker title
        // back into a list position.
        this.googleMap.setOnMarkerClickListener(marker -> onMarkerClick(marker));
    }

    private void initMap(View view, Bundle bundle) {
        salesmanCallsMapView = view.findViewById(R.id.salesman_calls_map);

        try {
            // MapView renders only when its host forwards lifecycle calls, so onCreate and
            // onResume are called here and later ones come from the fragment's own callbacks.
            salesmanCallsMapView.onCreate(bundle);
            salesmanCallsMapView.onResume();

            MapsInitializer.initialize(getSFAFragmentActivity().getApplicationContext());

            // The map arrives asynchronously; loading visits waits for it so addMarkers finds
            // googleMap already set.
            salesmanCallsMapView.getMapAsync(map -> onMapReady(map));

        } catch (Exception e) {

            // A failure is only logged; the map stays blank and no visits are loaded.
            SalesHelper.getInstance().logVerbose(this.tag, "init exp : " + e);
        }

    }

    private void onMapReady(GoogleMap map) {

        setupMap(map);
        loadCallDetails();
    }

    private void loadCallDetails() {

        subscribeCallDetails();
    }

    private void subscribeCallDetails() {
        // subscribeOn runs the database read on the io scheduler; observeOn returns the result to
        // the main thread, where the map and views may be touched.
        Disposable subscribeCallDetails = createCallDetailsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<CustomerRecord>>() {
                    @Override
                    public final void onError(Throwable error) {
                        SalesHelper.getInstance().logVerbose(tag, error.toString());
                    }

                    @Override
                    public final void onSuccess(List<CustomerRecord> list) {
                        onCallDetailsLoaded(list);
                    }
                });

        // Kept so onDestroyView can dispose it and a late result never reaches a destroyed view.
        this.subscriptions.add(subscribeCallDetails);
    }

    private Single<List<CustomerRecord>> createCallDetailsObservable() {

        return Single.create(emitter -> fetchCallDetails(emitter));
    }

    private void fetchCallDetails(SingleEmitter emitter) {

        // Both query keys come from the PREF_DISTRCODE and PREF_SALESMANCODE preferences.
        this.callDetails = this.dbHelper.loadVisitsForRoute(this.preferences.getString("PREF_DISTRCODE"), this.preferences.getString("PREF_SALESMANCODE"));

        // Emits a copy, so the list the UI ends up holding is separate from the one assigned above
        // on the io thread.
        emitter.onSuccess(new ArrayList(this.callDetails));
        emitter.isDisposed();
    }

    private void onCallDetailsLoaded(List<CustomerRecord> callDetailsList) {

        this.callDetails = callDetailsList;


        // Only null shows the toast; an empty list goes on to refreshMap, where addMarkers returns
        // without drawing.
        if (this.callDetails == null) {


            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {


            refreshMap(this.callDetails);
        }
    }

    private void addMarkers() {
        // With no map yet or no records, whatever the map already shows is left in place.
        if (this.googleMap == null || this.callDetails.isEmpty()) return;


        // Clearing all three first makes a refresh redraw from scratch instead of stacking markers
        // and lines.
        this.markers.clear();
        this.routePoints.clear();
        this.googleMap.clear();

        for (int i = 0; i < this.callDetails.size(); i++) {


            // Only empty text and the exact strings "0" and "0.0" count as missing; a value such
            // as "0.00" is parsed and placed.
            String latStr = this.callDetails.get(i).getLatitude();
            String lngStr = this.callDetails.get(i).getLongitude();

            // skip calls without a usable position
            if (latStr.isEmpty() || latStr.equalsIgnoreCase("0")
                    || latStr.equalsIgnoreCase("0.0")
                    || lngStr.isEmpty() || lngStr.equalsIgnoreCase("0")
                    || lngStr.equalsIgnoreCase("0.0")) {
                continue;
            }

            // Labels are 1-based and keep the record's list position: if the record at index 3 is
            // skipped, the one at index 4 is still labelled 5, and onMarkerClick subtracts 1 to
            // get back to 4.
            int index = i + 1;
            Marker marker = createMarker(
                    latStr,
                    lngStr,
                    String.valueOf(index),
                    getMarkerIcon(this.callDetails.get(i).getOrderValue()),
                    index
            );
            this.markers.put(i, marker);

            this.routePoints.add(toLatLng(latStr, lngStr));
            this.boundsBuilder.include(toLatLng(latStr, lngStr));
        }

        // With no usable positions there is nothing to join and, on a first load, nothing in the
        // bounds builder, whose build() throws when no point was included.
        if (this.routePoints.isEmpty()) return;
        this.googleMap.addPolyline(buildRoutePolyline());

        // Fits every included point with 50 px padding on each side.
        CameraUpdate cameraUpdate = buildCameraUpdate();
        this.googleMap.animateCamera(cameraUpdate);

    }


    private Marker createMarker(String lat, String lng, String title, int iconRes, int index) {
        // The 0.5/0.5 anchor centres the badge on the visit's position instead of hanging it above
        // it.
        return this.googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)))
                .anchor(0.5f, 0.5f)
                .title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(iconRes, String.valueOf(index)))));
    }


    private boolean onMarkerClick(Marker marker) {
        // The title is the 1-based label set in addMarkers, so subtracting 1 gives the callDetails
        // index.
        showRetailerDialog((Integer.parseInt(marker.getTitle())) - 1);

        // Returning false keeps the map's default click handling, so the info window and camera
        // move still happen alongside the dialog.
        return false;
    }

    private void refreshMap(List<CustomerRecord> callDetails) {


        this.callDetails = callDetails;
        addMarkers();
    }

    private CameraUpdate buildCameraUpdate() {
        return CameraUpdateFactory.newLatLngBounds(this.boundsBuilder.build(), 50);
    }


    private Bitmap createMarkerBitmap(int markerIconResId, String title) {
        // Draws the marker layout offscreen into a bitmap: inflate, fill in the icon and number,
        // measure, lay out, then render on a Canvas.
        View markerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_map_marker_layout, null);

        ((ImageView) markerView.findViewById(R.id.user_dp)).setImageResource(markerIconResId);
        ((TextView) markerView.findViewById(R.id.name)).setText(title);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        markerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The raw pixel counts carry no mode bits, so View.MeasureSpec reads them as UNSPECIFIED
        // and the view takes its natural wrap-content size.
        markerView.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);

        markerView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);

        markerView.buildDrawingCache();

        // Sized from the measured rather than the laid-out dimensions, so the bitmap holds just
        // the badge.
        Bitmap bitmap = Bitmap.createBitmap(markerView.getMeasuredWidth(),
                markerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        markerView.draw(new Canvas(bitmap));
        return bitmap;
    }

    private LatLng toLatLng(String lat, String lng) {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    private int getMarkerIcon(Double orderValue) {

        // A positive order value gives a green badge; zero or negative, e.g. 0.0 or -5.0, gives
        // red.
        if (orderValue > 0) {

            return R.drawable.green_circle_bg;
        } else {

            return R.drawable.red_circle_bg;
        }
    }

    private PolylineOptions buildRoutePolyline() {
        // geodesic(false) draws straight segments on the map projection rather than great-circle
        // arcs.
        return new PolylineOptions().addAll(this.routePoints)
                .width(10.0f).color(ContextCompat.getColor(requireContext(), R.color.color_primary)).geodesic(false);
    }
    private void showRetailerDialog(Integer position) {
        Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);

        dialog.requestWindowFeature(1);

        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(R.layout.dialog_salesman_total_calls_retailer_details);



        TextView retailerName = (TextView) dialog.findViewById(R.id.tv_retailer_name);
        TextView beat = (TextView) dialog.findViewById(R.id.tv_beat);
        TextView lines = (TextView) dialog.findViewById(R.id.tv_lines);
        TextView orderValue = (TextView) dialog.findViewById(R.id.tv_order_values);
        TextView startTime = (TextView) dialog.findViewById(R.id.tv_start_time);
        TextView endTime = (TextView) dialog.findViewById(R.id.tv_end_time);


        Button btnOkay = (Button) dialog.findViewById(R.id.btn_okay);


        // position + 1 repeats the marker's label, so the dialog heading matches the tapped
        // number.
        retailerName.setText((position + 1) + " - " + this.callDetails.get(position).getCustomerName());
        beat.setText(String.valueOf(this.callDetails.get(position).getRouteName()));
        // Locale.US fixes the decimal point with two places, e.g. 1234.5 shows as 1234.50.
        orderValue.setText(String.format(Locale.US, "%.2f", this.callDetails.get(position).getOrderValue()));

        String SYSTEM_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
        String SYSTEM_TIME_FORMAT_ONLY_TIME = "HH:mm:ss";

        // Both times are passed with the full timestamp pattern as source and HH:mm:ss as target.
        String formatStartTime = DateUtils.formatDate(this.callDetails.get(position).getStartTime(), SYSTEM_TIME_FORMAT, SYSTEM_TIME_FORMAT_ONLY_TIME);

        startTime.setText(formatStartTime);

        String formatEndTime = DateUtils.formatDate(this.callDetails.get(position).getEndTime(), SYSTEM_TIME_FORMAT, SYSTEM_TIME_FORMAT_ONLY_TIME);

        endTime.setText(formatEndTime);


        // A null or empty line-item count shows the no_zero string instead of a blank field.
        if ((this.callDetails.get(position).getNoOfLineItems() == null) || (this.callDetails.get(position).getNoOfLineItems().isEmpty()))
            lines.setText(getResources().getString(R.string.no_zero));
        else
            lines.setText(this.callDetails.get(position).getNoOfLineItems());


        // The OK button only dismisses; back press and touches outside also close the dialog.
        btnOkay.setOnClickListener(view -> dismissDialog(dialog, view));

        dialog.show();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Needed for onCreateOptionsMenu to be called, which adds the favourite item.
        setHasOptionsMenu(true);

        // Without arguments fragmentName stays null and the screen count below is skipped.
        if (getArguments() != null)


            this.fragmentName = getArguments().getString("fragmentName");

        this.dbHelper = ProductDbHelper.getInstance(getActivity());

        this.preferences = PreferenceManager.getInstance();

        // This fragment is passed as the LocationCallback; the callbacks below only log.
        this.locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);

        if (this.fragmentName != null)


            setAutoScreenCount(this.fragmentName);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_salesman_total_calls_tracking, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes whatever the menu already holds, so only menu_favorite's items remain.
        menu.clear();

        inflater.inflate(R.menu.menu_favorite, menu);


        setFavoriteIconBasedOnPref(menu.findItem(R.id.favorite), this.fragmentName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            // When hasRowByKey finds this screen's name, the icon becomes the outline star and
            // updateFlaggedRecord gets false; otherwise the filled star and true. deleteReport
            // runs first in both branches.
            if (this.dbHelper.hasRowByKey(this.fragmentName)) {
                item.setIcon(R.drawable.ic_favorite_star);

                this.dbHelper.deleteReport(this.fragmentName);
                this.dbHelper.updateFlaggedRecord(this.fragmentName, false, "Y");
            } else {

                item.setIcon(R.drawable.ic_favorite_star_fill);

                this.dbHelper.deleteReport(this.fragmentName);
                this.dbHelper.updateFlaggedRecord(this.fragmentName, true, "Y");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getSFAFragmentActivity()).onFragmentResumed();
        // Null before the view exists or after onDestroyView; the check avoids forwarding to a
        // released MapView.
        if (this.salesmanCallsMapView != null) this.salesmanCallsMapView.onResume();

    }

    @Override
    public void onPause() {
        // The map pauses before the fragment, the reverse of the order in onResume.
        if (this.salesmanCallsMapView != null) this.salesmanCallsMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops a pending load from calling onCallDetailsLoaded after the view and
        // map are gone.
        SubscriptionUtils.disposeAll(this.subscriptions);
        if (this.salesmanCallsMapView != null) this.salesmanCallsMapView.onDestroy();
        // Later onResume and onPause calls then skip the destroyed MapView.
        this.salesmanCallsMapView = null;
        super.onDestroyView();
    }

    @Override
    public void onLocationChanged(Location location) {
        SalesHelper.getInstance().logDebug(getClass().getSimpleName(), location.getLatitude() + " - " + location.getLongitude());

    }

    @Override
    public void onLocationStart() {
        SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "onConnectionError");
    }

    @Override
    public void onLocationStop() {
        SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "onConnectionSuccess");
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.locationTracker != null) {
            // The tracker writes its state into the same bundle before the superclass saves.
            this.locationTracker.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initMap finds the MapView in this view, so it can only run once the view exists.
        initMap(view, savedInstanceState);
    }

}
