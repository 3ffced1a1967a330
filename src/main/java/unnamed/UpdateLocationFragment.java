/*
 * When the view is created, it takes the newest last-known fix from the enabled providers, shows
 * it under the retailer name, and enables the update button only when a fix exists. The button's
 * handler then writes that same fix. The location field is shared between the two steps, so
 * saveLocation relies on the button staying disabled when no fix was found. An empty retailerCode
 * argument selects the distributor path.
 */
package unnamed;

import android.content.Context;
import android.content.ContentValues;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.support.SalesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the device's current position as the retailer's location: the update is stored for the
 * next upload and the retailer's coordinates are changed, then the previous screen returns. Opened
 * without a retailer (the distributor location tile), it is stored as the distributor's location.
 */
public class UpdateLocationFragment extends BaseFragment {

    private static final String TAG = "UpdateLocationFragment";

    /**
     * Starts as an empty Bundle, so the getString calls with defaults still work when the fragment
     * has no arguments.
     */
    private Bundle args = new Bundle();
    private Location location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            args = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        location = lastKnownLocation();
        // For a fix at 12.5, 77.25 the header reads the retailer name, a line break, then "12.5,
        // 77.25".
        String position = location == null ? getString(R.string.location_not_found)
                : location.getLatitude() + ", " + location.getLongitude();
        ReportRows.setHeader(view, args.getString("retailerName", "") + "\n" + position);
        Button update = view.findViewById(R.id.rowListAction);
        update.setText(R.string.update_location);
        update.setVisibility(View.VISIBLE);
        update.setEnabled(location != null);
        update.setOnClickListener(v -> saveLocation(view));
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) requireContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only enabled providers are asked. A newer fix replaces the best one so far, and on
            // equal times the provider found first keeps it.
            for (String provider : manager.getProviders(true)) {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            }
        } catch (SecurityException e) {
            android.util.Log.e(TAG, "lastKnownLocation: " + e.getMessage());
        }
        return best;
    }

    private void saveLocation(View view) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        ProductDbHelper db = ProductDbHelper.getInstance(getActivity());
        String distrCode = prefs.getString("PREF_DISTRCODE");
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");
        String retailerCode = args.getString("retailerCode", "");
        // With no retailer code, only the coordinates go to saveCustomerLocation, with every other
        // argument empty, and no JSON row is built.
        if (retailerCode.isEmpty()) {
            db.saveCustomerLocation("", "", String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude()), "", "", "");
            MessageUtils.showMessage(getActivity(), view, SalesHelper.getLocationUpdatedText(requireContext()), Snackbar.LENGTH_SHORT);
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
            return;
        }
        try {
            JSONObject row = new JSONObject();
            row.put("distrCode", distrCode);
            row.put("salesmanCode", salesmanCode);
            // The route comes from the arguments and falls back to the saved route preference when
            // none was passed.
            row.put("routeCode", args.getString("routeCode", prefs.getString("PREF_ROUTECODE")));
            row.put("customerCode", retailerCode);
            row.put("customerName", args.getString("retailerName", ""));
            row.put("latitude", location.getLatitude());
            row.put("longitude", location.getLongitude());
            row.put("date", DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.DATE_TIME_FORMAT));
            row.put("updateFlag", "Y");
            row.put("upload", "N");
            // Deleting by distributor, salesman and retailer code before the insert makes the new
            // row replace any earlier one stored for that retailer.
            db.deleteUpdateLocation(distrCode, salesmanCode, retailerCode);
            db.insertRow("t_UpdateLocation", row);
        } catch (JSONException e) {
            android.util.Log.e(TAG, "saveLocation: " + e.getMessage());
            // A JSON failure returns before the retailer table is touched, so the stored
            // coordinates stay as they were and the screen stays open.
            return;
        }
        ContentValues values = new ContentValues();
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        // Only the row whose distributor and customer codes both match gets the new coordinates.
        // The codes are bound as arguments rather than joined into the clause.
        db.update("m_retailer", values, "distrCode = ? AND customerCode = ?", new String[]{distrCode, retailerCode});
        MessageUtils.showMessage(getActivity(), view, SalesHelper.getLocationUpdatedText(requireContext()), Snackbar.LENGTH_SHORT);
        FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
    }
}
