/*
 * Shows a map either of the retailers on a route or of salesman positions and market visits, with
 * the mode taken from the retailerName argument. The map arrives asynchronously and location
 * updates come through the tracker callbacks. handleLocation acts only once the map is ready and
 * the resumed flag is set, and the first location after each create or resume runs
 * onFirstLocation. In route mode, retailers are loaded from the database and clustered, then
 * driving directions are fetched over HTTP and parsed in two RxJava stages before the route is
 * drawn on the main thread. In the salesman modes, markers are plotted, visits are joined by a red
 * line, and info-window taps open salesman details.
 */
package unnamed;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.RoundCap;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RetailerMapFragment extends BaseFragment implements LocationCallback {

    private static final String TAG = RetailerMapFragment.class.getSimpleName();
    /**
     * Anchor view for the Snackbar shown when a salesman has no activity to show.
     */
    private View rootLayout;
    // Map related
    private GoogleMap googleMap;
    private MapView mapView;
    /**
     * Created anew in every onFirstLocation call and null before it, so loadRetailers and
     * loadSalesmanTracker depend on running after it.
     */
    private ClusterManager<MapMarker> markerManager;

    // help related
    private PreferenceManager preferences;
    private ProductDbHelper dataService;

    private SfaLocationTracker locationTracker;
    /**
     * True until handleLocation has run onFirstLocation; onResume sets it back to true, so the
     * first location after each resume redoes the map setup.
     */
    private boolean firstLocationPending = true;
    /**
     * Gate for handleLocation: onLocationStop sets it true and onLocationStart sets it false.
     */
    private boolean resumed;
    /**
     * Set once onMapReady has stored the map; no location is handled before then.
     */
    private boolean mapReady;
    // data related
    private String latitude;
    /**
     * Together with latitude, holds the last handled position as text, written by saveLocation and
     * passed to loadVisitRecords.
     */
    private String longitude;
    /**
     * Set only by addCurrentLocationMarker, which runs only outside the salesman modes;
     * buildDirectionsUrl uses it as the route origin.
     */
    private LatLng currentLocation;
    /**
     * retailerName also selects the mode: "single Salesman", "All Salesmans", or one of the
     * retailer string resources checked in isRouteMode.
     */
    private String retailerName = "", retailerCode = "";

    /**
     * Loaded and sorted by amount, highest first, in loadRetailers; buildDirectionsUrl reads it
     * afterwards.
     */
    private List<RetailerDetail> retailers;

    /**
     * Written by parseDirections on a background thread; each route overwrites them, and
     * onDirectionsLoaded draws the polyline left at the end.
     */
    List<LatLng> routePoints = null;
    PolylineOptions routePolyline = null;

    /**
     * Both lists come from the fragment arguments; a non-empty market-visit list makes
     * onFirstLocation show visits instead of salesmen.
     */
    private List<RouteVisitSummary> salesmanList = new ArrayList<>();
    private List<RouteVisitSummary> salesmanMarketVisitList = new ArrayList<>();

    private String routeCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The tracker reports back to this fragment through the LocationCallback methods below.
        locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        dataService = ProductDbHelper.getInstance(getActivity());
        preferences = PreferenceManager.getInstance();

        // Without arguments the mode strings stay empty, so isRouteMode is false and the salesman
        // branch runs on empty lists.
        if (getArguments() != null) {
            routeCode = getArguments().getString("routeCode");
            retailerName = getArguments().getString("retailerName");
            retailerCode = getArguments().getString("retailerCode");
            salesmanList= SalesHelper.getParcelableArrayListCompat(getArguments(),"salesmanList", RouteVisitSummary.class);
            salesmanMarketVisitList= SalesHelper.getParcelableArrayListCompat(getArguments(),"salesmanMarketVisitList", RouteVisitSummary.class);
        }

        // Always true for a new instance; the dialog stays up until a load path or onDestroyView
        // dismisses it.
        if (firstLocationPending) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getResources().getString(R.string.loading_please_wait));
        }
    }

    @Override
    public void onStart() {
        if (locationTracker != null) {
            locationTracker.onStart();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        if (locationTracker != null) {
            locationTracker.onResume();
        }
        // Makes the next handled location run onFirstLocation again, which adds fresh markers and
        // a new ClusterManager.
        firstLocationPending = true;
        super.onResume();
        // The MapView needs its lifecycle calls forwarded; it is null after onDestroyView, hence
        // the check.
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        if (locationTracker != null) {
            locationTracker.onPause();
        }
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        // An exception from stopping the tracker is only logged, so super.onStop still runs.
        try {
            if (locationTracker != null) {
                locationTracker.onStop();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, "ONSTOP " + e.getMessage());
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Tracker state is written into the bundle before the superclass saves its own.
        if (locationTracker != null) {
            locationTracker.saveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked: OK needs nothing, a cancelled result restarts or
        // rechecks tracking, and other codes go to the superclass.
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            case Activity.RESULT_CANCELED:
                initLocationTracker();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_show_retailer_in_map, container, false);
        initializeMapView(view, savedInstanceState);
        return view;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // In the two salesman modes the device location is ignored and the first salesman's
        // coordinates are used. If that list is empty or a coordinate is blank, salesmanLocation
        // keeps its default 0,0.
        if (retailerName.equalsIgnoreCase("single Salesman") || retailerName.equalsIgnoreCase("All Salesmans")) {
            // Create a Location object and assign the latitude and longitude values
            Location salesmanLocation = new Location("");
            // The coordinates are parsed with Double.parseDouble, so a non-numeric value throws
            // out of this callback.
            if (!salesmanList.isEmpty() && !salesmanList.get(0).getLatitude().isEmpty() && !salesmanList.get(0).getLongitude().isEmpty()) {
                salesmanLocation.setLatitude(Double.parseDouble(salesmanList.get(0).getLatitude()));
                salesmanLocation.setLongitude(Double.parseDouble(salesmanList.get(0).getLongitude()));
            }
            handleLocation(salesmanLocation);
        } else {
            handleLocation(location);
        }

    }

    @Override
    public void onLocationStart() {
        resumed = false;
    }

    @Override
    public void onLocationStop() {
        resumed = true;
    }

    @Override
    public void onDestroyView() {
        // Destroying and then nulling the MapView makes the later lifecycle callbacks skip it.
        if (mapView != null) mapView.onDestroy();
        mapView = null;
        super.onDestroyView();
        // Dismissed here so a dialog shown in onCreate or loadData does not outlive the view.
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logVerbose(TAG, "ON DESTROY ");
    }

    /**
     * Creates the tracker if there is none; otherwise asks the existing one to check the location
     * settings again.
     */
    private void initLocationTracker() {
        if (locationTracker == null) {
            locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        } else {
            locationTracker.checkLocationSettings();
        }
    }

    /**
     * Runs on the first location handled after each create or resume: it positions the camera,
     * sets up clustering, then loads either retailers with a directions route or salesman markers.
     */
    @SuppressLint("PotentialBehaviorOverride")
    private void onFirstLocation(Location location) {
        moveCameraToLocation(location);
        // Outside the salesman modes the camera first animates to the device at zoom 10, then
        // addCurrentLocationMarker moves it again to zoom 12 with a tilt.
        if (!retailerName.equalsIgnoreCase("single Salesman") && !retailerName.equalsIgnoreCase("All Salesmans")) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 10f));

            Marker myLocationMarker = addCurrentLocationMarker(location, 12);

            // The listener captures this marker and location, so a tap on the current-location
            // marker re-adds it at zoom 14.
            googleMap.setOnMarkerClickListener(marker -> onMarkerClick(myLocationMarker, location, marker));
        }
        //adding cluster
        markerManager = new ClusterManager<>(getSFAFragmentActivity(), googleMap);
        // The ClusterManager re-clusters each time the camera stops moving.
        googleMap.setOnCameraIdleListener(markerManager);
        markerManager.setOnClusterClickListener(cluster -> onClusterClick(cluster));
        // Route mode keeps the progress dialog until startDemo or the directions load dismisses
        // it; the salesman modes dismiss it at once.
        if (this.isRouteMode()) {
            loadRetailers();
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            if (salesmanMarketVisitList != null && !salesmanMarketVisitList.isEmpty()) {
                loadSalesmanTracker(salesmanMarketVisitList, true);
            } else {
                loadSalesmanTracker(salesmanList, false);
            }
            // Info-window taps are wired only in the salesman modes, whose titles carry the index
            // that onInfoWindowClick reads.
            googleMap.setOnInfoWindowClickListener(marker -> onInfoWindowClick(marker));
        }
    }

    /**
     * Gives descending order by amount because the arguments are compared in reverse: amounts 2.5
     * and 7.0 sort 7.0 first.
     */
    private static int compareByAmount(RetailerDetail v, RetailerDetail v1) {
        return v1.getAmount().compareTo(v.getAmount());
    }

    private boolean onMarkerClick(Marker myLocationMarker, Location location, Marker marker) {
        return handleMarkerSelection(marker, myLocationMarker, location);
    }

    /**
     * Consumes the click and zooms one whole level in on the cluster centre over 300 ms; from zoom
     * 12.4 the target is 13.
     */
    private boolean onClusterClick(Cluster<MapMarker> cluster) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }

        // Zoom in one level on the cluster
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float) Math.floor(googleMap.getCameraPosition().zoom + 1)), 300, null);
        return true;
    }

    /**
     * Titles have the form "N. name", built in loadSalesmanTracker. The number before the first
     * dot is a 1-based index, so "3. ..." reads salesmanList.get(2). Market-visit markers number
     * the visits of the one salesman in salesmanList, so they all read salesmanList.get(0).
     */
    private void onInfoWindowClick(Marker marker) {
        String[] salesmanSplit = marker.getTitle() != null ? marker.getTitle().split("\\.") : new String[0];
        int salesmanId = salesmanMarketVisitList != null && !salesmanMarketVisitList.isEmpty() ? 1 : Integer.parseInt(salesmanSplit[0]);
        // The detail dialog opens only if covered outlets, order value or invoice value is above
        // zero; otherwise an error Snackbar appears on rootLayout.
        if (salesmanList.get(salesmanId - 1).getCoveredOutlets() > 0 || salesmanList.get(salesmanId - 1).getOrderValue() > 0 || salesmanList.get(salesmanId - 1).getInvoiceValue() > 0) {
            SalesHelper.getInstance().showSalesmanDetailDialog(getActivity(), salesmanList.get(salesmanId - 1));
        } else {
            MessageUtils.showMessage(getActivity(), rootLayout, getResources().getString(R.string.MSG_LAT_LONG_ERROR), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Returns true to consume a tap on the current-location marker after re-adding it at zoom 14;
     * any other tap returns false, so the map's default marker handling runs.
     */
    private boolean handleMarkerSelection(Marker marker, Marker myLocationMarker, Location location) {
        try {
            // Markers are matched by title text; a null title throws, is logged in the catch, and
            // gives false.
            if (marker != null && myLocationMarker != null && marker.getTitle().equals(myLocationMarker.getTitle())) {
                addCurrentLocationMarker(location, 14);
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onMarkerClick: " + e.getMessage(), e);
        }
        return false;
    }

    private void initializeMapView(View view, Bundle savedInstanceState) {
        rootLayout = view.findViewById(R.id.rootLayout);
        mapView = view.findViewById(R.id.map);
        // The MapView gets onCreate with the saved state before getMapAsync, and onResume right
        // away so the map renders before the fragment's own onResume reaches it.
        mapView.onCreate(savedInstanceState);
        mapView.onResume();
        try {
            // A failure to initialise the maps library is only logged, and the map is still
            // requested.
            MapsInitializer.initialize(getSFAFragmentActivity().getApplicationContext());
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "intializeView: " + e.getMessage(), e);
        }
        // The map arrives asynchronously; until onMapReady runs, handleLocation ignores every
        // location.
        mapView.getMapAsync(map -> onMapReady(map));
    }

    private void loadRetailers() {

        // The all-retailers mode passes an empty retailer code; any other route mode passes the
        // retailerCode argument.
        if (retailerName != null && retailerName.equalsIgnoreCase(getResources().getString(R.string.all_retailers))) {
            // latitude and longitude were saved by handleLocation just before onFirstLocation, so
            // they hold the first handled position.
            retailers = dataService.loadVisitRecords(preferences.getString("PREF_DISTRCODE"),
                    preferences.getString("PREF_SALESMANCODE"),
                    routeCode, latitude, longitude, "");

        } else {
            retailers = dataService.loadVisitRecords(preferences.getString("PREF_DISTRCODE"),
                    preferences.getString("PREF_SALESMANCODE"),
                    routeCode, latitude, longitude, retailerCode);
        }

        Collections.sort(retailers, (retailer, other) -> compareByAmount(retailer, other));

        try {
            List<MapMarker> offsetItems;
            List<MapMarker> items = new ArrayList<>();
            int count = 0;
            // count is increased first, so count - 1 is the current index and count is the 1-based
            // number used in the title.
            while (count < retailers.size()) {
                count++;
                // The amount is shown as a distance with two decimals, a dot from Locale.US and a
                // km suffix: 3.456 becomes "3.46km".
                String distanceText = String.format(Locale.US, "%.2f", retailers.get(count - 1).getAmount());
                distanceText += "km";
                String title = (count) + ". " + retailers.get(count - 1).getStrRetailerName();
                // Coordinates are parsed from text; a non-numeric value jumps to the catch, which
                // dismisses the dialog before any marker is added.
                items.add(new MapMarker(Double.parseDouble(retailers.get(count - 1).getLatitude()), Double.parseDouble(retailers.get(count - 1).getLongitude()), title, distanceText, retailers.get(count - 1).getStrCustomerCode()));
            }

            offsetItems = items;

            SalesHelper.getInstance().logInfo(TAG, "readRetailerAndSetDirection: " + markerManager.getMarkerCollection().getMarkers().size());
            // Set custom Marker Renderer
            markerManager.setRenderer(new SalesmanMarkerRenderer(getActivity(), googleMap, markerManager));
            markerManager.addItems(offsetItems);
            // startDemo checks that a directions URL can be built and, if so, starts the
            // background directions load.
            startDemo();

            fitMapBounds(offsetItems);

        } catch (Exception e) {
            AppUtils.getInstance().dismissProgressDialog();
            SalesHelper.getInstance().logException(TAG, "readItems1: " + e.getMessage(), e);
        }
    }

    /**
     * The parameter hides the field of the same name; retailerMarket puts customer names in the
     * titles for visits and salesman names otherwise.
     */
    private void loadSalesmanTracker(List<RouteVisitSummary> salesmanMarketVisitList, boolean retailerMarket) {
        try {
            List<MapMarker> offsetItems;
            List<MapMarker> items = new ArrayList<>();
            int count = 0;
            while (count < salesmanMarketVisitList.size()) {
                count++;
                // The order value goes into the snippet with two decimals and English digits, for
                // example 1250 becomes "1250.00".
                String orderValueText = String.format(Locale.ENGLISH, "%.2f", salesmanMarketVisitList.get(count - 1).getOrderValue());
                String title = "";
                if (retailerMarket) {
                    title = (count) + ". " + salesmanMarketVisitList.get(count - 1).getCustomerName();
                } else {
                    title = (count) + ". " + salesmanMarketVisitList.get(count - 1).getSalesmanName();
                }

                Log.d(TAG, "salesmanTracker1: " + Double.parseDouble(salesmanMarketVisitList.get(count - 1).getLatitude()) + " | " + Double.parseDouble(salesmanMarketVisitList.get(count - 1).getLongitude()));
                // Each MapMarker also receives the salesman status, the whole source list, and its
                // own index in that list.
                items.add(new MapMarker(Double.parseDouble(salesmanMarketVisitList.get(count - 1).getLatitude()),
                        Double.parseDouble(salesmanMarketVisitList.get(count - 1).getLongitude()), title, orderValueText, salesmanMarketVisitList.get(count - 1).getSalesmanStatus(), salesmanMarketVisitList, count - 1));
            }
            offsetItems = items;

            markerManager.setRenderer(new SalesmanMarkerRenderer(getActivity(), googleMap, markerManager));
            markerManager.addItems(offsetItems);
            // The field, not the parameter, decides whether a line joins the markers;
            // onFirstLocation passes that same list whenever it is not empty.
            if (this.salesmanMarketVisitList!=null&&!this.salesmanMarketVisitList.isEmpty()) {
                ArrayList<LatLng> puntosRuta = new ArrayList<>();
                MapMarker marker = offsetItems.get(0);
                if (!marker.getSalemanList().isEmpty()) {
                    int size = marker.getSalemanList().size();
                    // Each pass adds one segment as a pair of points, so inner markers appear
                    // twice: three visits give p0, p1, p1, p2.
                    if (size >= 2) {  // Ensure there are at least two points to iterate
                        for (int i = 0; i < size - 1; i++) {
                            LatLng current = new LatLng(offsetItems.get(i).getPosition().latitude, offsetItems.get(i).getPosition().longitude);
                            LatLng next = new LatLng(offsetItems.get(i + 1).getPosition().latitude, offsetItems.get(i + 1).getPosition().longitude);
                            puntosRuta.add(new LatLng(current.latitude, current.longitude));
                            puntosRuta.add(new LatLng(next.latitude, next.longitude));
                        }
                    }
                }

                // Drawn straight onto the map as one red polyline of width 5, outside the
                // ClusterManager.
                PolylineOptions rutaPoligono = new PolylineOptions();
                rutaPoligono.addAll(puntosRuta);
                rutaPoligono.width(5).color(Color.RED);
                googleMap.addPolyline(rutaPoligono);
            }


            fitMapBounds(offsetItems);

            SalesHelper.getInstance().logInfo(TAG, "readItems3: " + markerManager.getMarkerCollection().getMarkers().size());
        } catch (Exception e) {
            // Any exception, including a bad coordinate, is only logged.
            SalesHelper.getInstance().logException(TAG, "salesmanTracker2: " + e.getMessage(), e);
        }
    }

    /**
     * Fits the camera, with 200 px padding, around every marker whose latitude is not exactly 0,
     * so markers at latitude 0 do not stretch the view. It also caps zoom at 19 and shows the zoom
     * controls.
     */
    private void fitMapBounds(List<MapMarker> offsetItems) {
        LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();

        for (MapMarker item : offsetItems) {
            if (item.getPosition().latitude != 0) {
                latLngBounds.include(item.getPosition());
            }
        }
        // build() throws when no point was included, for example with an empty list; both callers
        // catch exceptions around this call.
        LatLngBounds bounds = latLngBounds.build();
        googleMap.setMaxZoomPreference(19);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200), null);
    }

    /**
     * Only the salesman modes zoom here, to 16 for one salesman and 14 for all; other modes leave
     * the camera to onFirstLocation.
     */
    private void moveCameraToLocation(Location location) {
        if (retailerName.equalsIgnoreCase("single Salesman")) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 16f));
        } else if (retailerName.equalsIgnoreCase("All Salesmans")) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 14f));
        }
    }

    /**
     * Builds a driving-directions request that starts at currentLocation and follows the sorted
     * retailers; it returns an empty string when no retailer qualifies.
     */
    private String buildDirectionsUrl() {
        String urlParams = "origin=" + currentLocation.latitude + "," + currentLocation.longitude;
        List<RetailerDetail> retailerDetail = new ArrayList<>();
        for (RetailerDetail customer : retailers) {
            // Only retailers whose latitude and longitude are both above zero are routed, so a
            // value of 0 or below drops the retailer.
            if (Double.parseDouble(customer.getLatitude()) > 0 && Double.parseDouble(customer.getLongitude()) > 0) {
                retailerDetail.add(customer);
            }
        }

        int wayPointcount = 0;
        String destination = "";

        // With more than 8 eligible retailers, the first 8 are routed: the destination is index
        // 7 and the waypoints are indices 0–6. With 5, the waypoints are 0–3 and the destination
        // is 4.
        if (retailerDetail.size() > 8) {
            wayPointcount = 8;
            destination = "destination=" + retailerDetail.get(7).getLatitude() + "," + retailerDetail.get(7).getLongitude();
        } else if (!retailerDetail.isEmpty()) {
            wayPointcount = retailerDetail.size();
            destination = "destination=" + retailerDetail.get(retailerDetail.size() - 1).getLatitude() + "," + retailerDetail.get(retailerDetail.size() - 1).getLongitude();
        }
        StringBuilder wayPoints = new StringBuilder("waypoints=");
        // The loop stops at wayPointcount - 1 because the last counted retailer is the
        // destination, so one retailer gives an empty waypoint list; each waypoint ends with "|",
        // the last one included.
        for (int i = 0; i < wayPointcount - 1; i++) {
            wayPoints.append(retailerDetail.get(i).getLatitude());
            wayPoints.append(",");
            wayPoints.append(retailerDetail.get(i).getLongitude());
            wayPoints.append("|");
        }
        if (destination != null && !TextUtils.isEmpty(destination)) {
            urlParams += "&" + destination + "&" + wayPoints + "&sensor=false&mode=driving";
            return "https://maps.googleapis.com/maps/api/directions/json?" + urlParams;
        }
        return "";
    }

    /**
     * Returns the response body with its line breaks removed; any error is logged and gives an
     * empty string, and the stream and connection are closed in finally.
     */
    private String fetchUrlContent(String urlString) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();
            br.close();
        } catch (Exception e) {
            SalesHelper.getInstance().logInfo("Exception", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }


    /**
     * Keeps the position as text because loadVisitRecords takes the coordinates as strings.
     */
    private void saveLocation(Location location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
    }

    /**
     * Adds a marker titled with the "you" string at the location and records it as
     * currentLocation; each call adds one more marker.
     */
    private Marker addCurrentLocationMarker(Location location, int zoomLevel) {
        currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        Marker myLocationMarker = googleMap.addMarker(new MarkerOptions()
                .position(currentLocation)
                .title(getResources().getString(R.string.you))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon)));

        try {
            // setMyLocationEnabled needs location permission; if it throws, the camera moves below
            // are skipped, but the marker is still returned.
            googleMap.setMyLocationEnabled(true);
            // The my-location button is turned on only when neither fine nor coarse location
            // permission is granted.
            if ((ContextCompat.checkSelfPermission(getSFAFragmentActivity(), permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) && (ContextCompat
                    .checkSelfPermission(getSFAFragmentActivity(), permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            }

            // The first move sets the zoom; the second keeps the same target and zoom and adds
            // bearing 0 and a 40 degree tilt.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, zoomLevel));
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(currentLocation)
                    .zoom(zoomLevel)
                    .bearing(0)
                    .tilt(40)
                    .build();

            googleMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(cameraPosition));


        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "updateMap: Marker- " + e.getMessage());
        }
        return myLocationMarker;
    }

    /**
     * Builds the URL only to check that it is not empty; loadData builds it again on the
     * background thread.
     */
    private void startDemo() {
        try {
            final String url = buildDirectionsUrl();
            if (!TextUtils.isEmpty(url)) {
                SalesHelper.getInstance().logInfo(TAG, "startDemo: " + url);
                loadData();
            } else {
                AppUtils.getInstance().dismissProgressDialog();
            }
        } catch (Exception e) {
            AppUtils.getInstance().dismissProgressDialog();
            SalesHelper.getInstance().logException(TAG, "startDemo: " + e.getMessage(), e);
        }
    }

    /**
     * Route mode means the all-retailers or single-retailer label, compared without case; every
     * other name goes to the salesman branch.
     */
    private boolean isRouteMode() {
        return (retailerName != null && (retailerName.equalsIgnoreCase(getResources().getString(R.string.all_retailers)))) ||
                (retailerName != null && retailerName.equalsIgnoreCase(getResources().getString(R.string.single_retailer)));
    }

    private Observable<String> createLoadDirectionsTask() {
        return Observable.create(this::loadDirectionsInBackground);
    }

    private Observable<Object> createDirectionsTask(String result) {
        return Observable.create(emitter -> parseDirections(result, emitter));
    }

    /**
     * Downloads on an io thread, then hands the body to onDirectionsReady on the main thread; the
     * dialog shown here is dismissed in onDirectionsLoaded.
     */
    public void loadData() {
        AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getResources().getString(R.string.loading_please_wait));
        DisposableManager.add(createLoadDirectionsTask()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDirectionsReady, RetailerMapFragment::logLoadError));
    }

    /**
     * Always emits one string, empty on failure, and then completes, so parsing still runs when
     * the request failed.
     */
    private void loadDirectionsInBackground(ObservableEmitter emitter) {
        String data = "";
        try {
            final String url = buildDirectionsUrl();
            data = fetchUrlContent(url);
        } catch (Exception e) {
            SalesHelper.getInstance().logInfo("Background Task", e.toString());
        }
        emitter.onNext(data);
        emitter.onComplete();
    }

    public void onDirectionsReady(String result) {
        DisposableManager.add(createDirectionsTask(result)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> onDirectionsLoaded(aBoolean), RetailerMapFragment::logDbLoadError));
    }


    /**
     * Bad or empty JSON leaves routes empty, so no polyline is built; true is emitted in every
     * case.
     */
    private void parseDirections(String result, ObservableEmitter emitter) {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            DirectionsParser parser = new DirectionsParser();
            routes = parser.parseRoutes(jsonObject);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "doInBackground: " + e.getMessage(), e);
        }

        try {
            // Each route replaces routePoints and routePolyline, so only the last route is kept
            // for drawing.
            for (int routeCount = 0; routeCount < routes.size(); routeCount++) {
                routePoints = new ArrayList<>();
                routePolyline = new PolylineOptions();
                List<HashMap<String, String>> path = routes.get(routeCount);
                for (int j = 0; j < path.size(); j++) {
                    HashMap<String, String> point = path.get(j);
                    // Each point map holds its lat and lng as text; a missing or bad value throws,
                    // and the outer catch logs it.
                    double lat = Double.parseDouble(point.get("lat"));
                    double lng = Double.parseDouble(point.get("lng"));
                    LatLng position = new LatLng(lat, lng);
                    routePoints.add(position);
                }
                routePolyline.addAll(routePoints);
                routePolyline.width(20);
                routePolyline.geodesic(true);
                routePolyline.zIndex(0);
                routePolyline.color(ContextCompat.getColor(getSFAFragmentActivity(), R.color.tertiary));
                routePolyline.visible(true);
                routePolyline.startCap(new RoundCap());
                routePolyline.endCap(new RoundCap());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "doInBackground: " + e.getMessage(), e);
        }
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Runs on the main thread; routePolyline stays null until some route has been parsed.
     */
    private void onDirectionsLoaded(Object result) {
        AppUtils.getInstance().dismissProgressDialog();
        try {
            if (routePolyline != null) {
                googleMap.addPolyline(routePolyline);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onPostExecute: " + e.getMessage(), e);
        }
    }

    /**
     * Errors from the download stage are only logged.
     */
    private static void logLoadError(Throwable e) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + e);
    }

    private static void logDbLoadError(Throwable e) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + e);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only the items from menu_main, with the login action hidden by
        // inflateMenu.
        menu.clear();
        inflateMenu(menu, inflater);
    }

    private void inflateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_login);
        item.setVisible(false);
    }


    /**
     * Stores the map and opens the mapReady gate in handleLocation; nothing is drawn until a
     * location arrives.
     */
    private void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        mapReady = true;
    }

    /**
     * Ignores locations until the map is ready and resumed is true; after that it saves each one,
     * and only the first after a create or resume runs onFirstLocation.
     */
    private void handleLocation(final Location location) {
        if (mapReady && resumed) {
            saveLocation(location);
            if (firstLocationPending) {
                firstLocationPending = false;
                onFirstLocation(location);
            }
        }
    }
}
