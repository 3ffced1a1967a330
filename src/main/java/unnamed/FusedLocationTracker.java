/*
 * Tracks the device location through the Play services fused provider and forwards fixes to a
 * LocationListener. The constructor reads an interval in minutes from DatabaseHelper2 (5 when
 * unset), builds a high-accuracy request at that interval, and checks the location settings. A
 * successful check, or a resolvable failure, starts updates: these deliver the last known location
 * once, then periodic results through the LocationCallback overrides. Availability changes reach
 * the listener as onProviderDisabled messages, and stopUpdates detaches the callback.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

public class FusedLocationTracker extends LocationCallback {

    private final Context context;
    private final LocationListener listener;
    private FusedLocationProviderClient fusedClient;
    private LocationRequest locationRequest;
    /**
     * Milliseconds, used as both the normal and the fastest update interval.
     */
    private final long trackingLimit;
    /**
     * Records that availability was lost, so that "Fetching..." is sent only on recovery and not
     * on every available report.
     */
    private Boolean locationUnavailable = false;
    private Location lastLocation;

    public FusedLocationTracker(Context context, LocationListener listener) {

        this.context = context;
        this.listener = listener;

        // The setting is stored as whole minutes, so "2" becomes 120000 ms. A non-numeric value
        // makes parseLong throw NumberFormatException.
        if (!DatabaseHelper2.getInstance(context).lookupStringByKey("CheckInTrackingLimit").isEmpty()) {
            trackingLimit=(Long.parseLong(DatabaseHelper2.getInstance(context).lookupStringByKey("CheckInTrackingLimit")))*60*1000;
        } else {
            trackingLimit= 5*60*1000;
        }

        Log.i("FusedLocation","CheckInTrackingLimit in millisecs: "+trackingLimit);

        // The client must exist before the settings check, because its callbacks call
        // requestLocationUpdates, which uses fusedClient.
        createClient();
        buildLocationRequest();
    }

    private void createClient() {
        fusedClient = LocationServices.getFusedLocationProviderClient(context);
    }

    private void buildLocationRequest() {
        locationRequest = LocationRequest.create()
                .setInterval(trackingLimit)
                .setFastestInterval(trackingLimit)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                .setAlwaysShow(true);

        Task<LocationSettingsResponse> task = LocationServices
                .getSettingsClient(context)
                .checkLocationSettings(builder.build());

        // The settings check runs asynchronously, so updates begin only from these callbacks.
        task.addOnSuccessListener(result -> onSuccess(result));
        task.addOnFailureListener(exception -> onFailure(exception));
    }

    private void onSuccess(LocationSettingsResponse result) {
        requestLocationUpdates();
        SalesHelper.getInstance().logInfo("FusedLocation","FusedLocation addOnSuccessListener");
    }

    /**
     * Only a ResolvableApiException notifies the listener and still starts updates. Any other
     * failure starts nothing.
     */
    private void onFailure(Exception e) {
        if (e instanceof ResolvableApiException) {
            listener.onProviderDisabled("Enable GPS");
            requestLocationUpdates();
            SalesHelper.getInstance().logInfo("FusedLocation","addOnFailureListener    " + e.getMessage());
        }
    }

    /**
     * Sends the cached last-known fix once, with the same null second argument and checkIn
     * preference used for periodic results. A failed task is only logged.
     */
    private void onLastLocation(Task<Location> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            lastLocation = task.getResult();
            if (lastLocation != null) {
                listener.onLocationChanged(lastLocation, null, PreferenceManager.getInstance().getValue("checkIn"));
            } else {
                SalesHelper.getInstance().logError("FusedLocation","getLastLocation null ");
                listener.onProviderDisabled("Fetching");
            }
        } else {
            SalesHelper.getInstance().logError("FusedLocation","Failed to get LastLocation.");
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        // Both calls deliver to this object. Periodic results run on the main looper.
        fusedClient.getLastLocation().addOnCompleteListener(task -> onLastLocation(task));

        fusedClient.requestLocationUpdates(
                locationRequest,
                this,
                Looper.getMainLooper());
    }

    @Override
    public void onLocationAvailability(LocationAvailability location) {
        super.onLocationAvailability(location);
        SalesHelper.getInstance().logError("FusedLocation","onLocationAvailability " + location.isLocationAvailable());
        SalesHelper.getInstance().logError("FusedLocation","onLocationAvailability " + location.describeContents());

        // Loss is reported on each unavailable report. Recovery is reported once, after which the
        // flag is cleared.
        if (!location.isLocationAvailable()) {
            locationUnavailable = true;
            listener.onProviderDisabled("Location Not Available - Check GPS Enabled and Network Enable");
        } else if (location.isLocationAvailable() && Boolean.TRUE.equals(locationUnavailable)) {
            locationUnavailable = false;
            listener.onProviderDisabled("Fetching...");
        }
    }

    @Override
    public void onLocationResult(LocationResult location) {
        super.onLocationResult(location);
        SalesHelper.getInstance().logError("FusedLocation","onLocationResult ");
        // One result can carry several locations, and each one is forwarded in order.
        for (Location latLong : location.getLocations()) {
            listener.onLocationChanged(latLong, null, PreferenceManager.getInstance().getValue("checkIn"));
        }
    }

    public void stopUpdates() {
        SalesHelper.getInstance().logError("FusedLocation","stopLocationUpdates ");
        fusedClient.removeLocationUpdates(this);
    }
}
