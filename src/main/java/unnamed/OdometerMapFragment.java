/*
 * Fragment that shows a recorded odometer route on a map. onCreate loads readings for the stored
 * distributor and salesman codes and the sessionid argument; onCreateView sets up a MapView and
 * asks for the map, and drawRoute then draws a line through the readings in order with start and
 * end markers. The MapView is driven by this fragment's resume, pause and destroy-view calls.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;

public class OdometerMapFragment extends BaseFragment {

    private GoogleMap googleMap;

    private MapView mapView;

    /**
     * Stays an empty list when there are no arguments, which makes drawRoute show an error toast.
     */
    List<OdometerReading> locations = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProductDbHelper db = ProductDbHelper.getInstance(getActivity());
        PreferenceManager preferences = PreferenceManager.getInstance();
        if (getArguments() != null) {
            locations = db.getOdometerReadings(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"), getArguments().getInt("sessionid"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_odometer_map, container, false);
        ((MainActivity) getSFAFragmentActivity()).E1();
        mapView = view.findViewById(R.id.odometer_map);
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        // Initialises the Maps SDK with the application context before the map is requested.
        com.google.android.gms.maps.MapsInitializer.initialize(getSFAFragmentActivity().getApplicationContext());

        // drawRoute runs later, once the map is ready.
        mapView.getMapAsync(this::drawRoute);
        return view;
    }

    private void drawRoute(GoogleMap googleMap) {
        this.googleMap = googleMap;

        PolylineOptions polylineOptions = new PolylineOptions();
        List<LatLng> mapPointList = new ArrayList<>();

        if (!locations.isEmpty()) {
            for (int i = 0; i < locations.size(); i++) {
                // Coordinates are stored as strings; parseDouble throws NumberFormatException on
                // one that is not a number.
                double lat = Double.parseDouble(locations.get(i).getLatitude());
                double lng = Double.parseDouble(locations.get(i).getLongitude());
                mapPointList.add(new LatLng(lat, lng));
            }

            polylineOptions.addAll(mapPointList);
            polylineOptions.width(10.0F);
            polylineOptions.clickable(false);
            polylineOptions.color(androidx.core.content.ContextCompat.getColor(getSFAFragmentActivity(), R.color.tertiary));
            // Geodesic segments follow the earth's curve between points; round caps finish both
            // ends.
            polylineOptions.geodesic(true);
            polylineOptions.startCap(new RoundCap());
            polylineOptions.endCap(new RoundCap());

            this.googleMap.addPolyline(polylineOptions);

            // Zoom 18 centres closely on the first reading.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mapPointList.get(0), 18.0F));

            // Start uses the first reading and end the last; with a single reading both markers
            // share one point.
            this.googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(locations.get(0).getLatitude()), Double.parseDouble(locations.get(0).getLongitude())))
                .title("Start Point"));

            this.googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.parseDouble(locations.get(locations.size() - 1).getLatitude()), Double.parseDouble(locations.get(locations.size() - 1).getLongitude())))
                .title("End Point"));


        } else {
            Toast.makeText(getSFAFragmentActivity(), getString(R.string.error_info), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getSFAFragmentActivity()).E1();
        // Null before onCreateView and after onDestroyView, so the check avoids calling a
        // destroyed view.
        if (this.mapView != null) this.mapView.onResume();
    }

    @Override
    public void onPause() {
        // Paused before the fragment's own pause, the reverse of the resume order.
        if (this.mapView != null) this.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (this.mapView != null) this.mapView.onDestroy();
        // Cleared so later lifecycle calls skip the destroyed MapView.
        this.mapView = null;
        super.onDestroyView();
    }
}
