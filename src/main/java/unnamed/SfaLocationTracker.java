package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.support.SalesHelper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsRequest;

/**
 * Wraps the fused location client for one activity. The updatesRequested flag makes start and stop
 * safe to call repeatedly from overlapping lifecycle callbacks.
 */
public class SfaLocationTracker {
    private double latitude, longitude;
    private Activity activity;
    private final PreferenceManager preferences;
    private Location currentLocation;


    public Location getCurrentLocation() {
        return currentLocation;
    }
    private final FusedLocationClient fusedLocationClient;
    private final LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private Location savedLocation;
    private final LocationSettingsRequest settingsRequest;
    private final LocationListener listener;
    private String lastUpdatedTime;
    /**
     * requestingUpdates is only restored and saved. updatesRequested is what guards registration,
     * so the callback is registered at most once.
     */
    private Boolean requestingUpdates = true, updatesRequested = false;

    public SfaLocationTracker(Activity activity, Bundle bundle, LocationListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.preferences = PreferenceManager.getInstance();

        this.fusedLocationClient = LocationServices.fusedLocationClient(activity);

        this.locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                Location result = locationResult.getLastLocation();
                updateLocation(result);
            }
        };

        // Order matters: restoreSavedState needs fusedLocationClient, settingsRequest needs
        // locationRequest, and checkLocationSettings needs settingsRequest.
        requestingUpdates = true;
        restoreSavedState(bundle);
        createLocationRequest();

        settingsRequest = new LocationSettingsRequest.Builder().addRequest(locationRequest).build();
        checkLocationSettings();
        fetchLastLocation();
    }

    /**
     * Starting updates requires both fine and coarse permission, while restoreSavedState needs
     * only one of them.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void createLocationRequest() {
        this.locationRequest = LocationRequest.create();
        // 5 sec ideal time
        locationRequest.setInterval(5000L);
        // 2.5 sec fastest time
        locationRequest.setFastestInterval(2500L);
        // High Accuracy
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void fetchLastLocation() {
        try {
            // A SecurityException without permission is only logged, and the listener gets no
            // callback.
            this.fusedLocationClient.getLastLocation().addOnCompleteListener(task -> onLastLocationResult(task));
        } catch (SecurityException exception) {
            SalesHelper.getInstance().logVerbose("SFALocationNew", "Lost location permission." + exception);
        }
    }

    private void handleSettingsException(Exception e) {
        // Only resolvable failures show the system dialog; other failures are dropped. The result
        // comes back to the activity with request code 1.
        if (e instanceof ResolvableApiException) {
            try {
                ((ResolvableApiException) e).startResolutionForResult(activity, 1);
                listener.onLocationStart();
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }

    private void onLastLocationResult(ChartEvent<Location> task) {
        // A successful task can still carry no cached fix; that case is logged as an error and the
        // listener is not notified.
        if (task.isSuccessful() && task.getResult() != null) {
            Location lastLocation = task.getResult();
            currentLocation = lastLocation;
            updateLocation(currentLocation);

        } else {
            SalesHelper.getInstance().logError("SFALocationNew", "Failed to get location.");
        }
    }

    private void onLastLocationSuccess(Location location) {
        if (location != null) {
            updateLocation(location);
        } else {
            SalesHelper.getInstance().logInfo("SFALocationNew", "onSuccess: Location was null...");
        }
    }

    /**
     * On failure the listener is told location tracking has started, so it can wait for live
     * updates.
     */
    private void onLastLocationFailure(Exception e) {
        SalesHelper.getInstance().logVerbose("SFALocationNew", "onFailure: " + e.getLocalizedMessage());
        listener.onLocationStart();
    }

    private void updateLocation(Location location) {
        SalesHelper.getInstance().logDebug("SFALocationNew","New location: " + location);
        // onLocationStop fires for every result, including a null location.
        listener.onLocationStop();

        // This is overwritten even with null, so getCurrentLocation can return null while latitude
        // and longitude keep their previous values.
        currentLocation = location;

        if(location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            // Coordinates are stored as decimal strings, e.g. 12.9716 becomes "12.9716".
            preferences.putString("latitude", String.valueOf(latitude));
            preferences.putString("longitude", String.valueOf(longitude));

            SalesHelper.getInstance().setTargetValue(latitude);
            SalesHelper.getInstance().setSalesValue(longitude);

            SalesHelper.getInstance().setPrimaryLabel(latitude+"");
            SalesHelper.getInstance().setSecondaryLabel(longitude+"");

            SalesHelper.getInstance().logInfo("SFA latitude",String.valueOf(latitude));
            SalesHelper.getInstance().logInfo("SFA longitude",String.valueOf(longitude));



            if (listener != null) {
                listener.onLocationChanged(location);
                String msgg = "Location: Location ..." +activity.getPackageName() +" " + location.getLatitude() + " " + location.getLongitude();
                SalesHelper.getInstance().logInfo("SFALocationNew",msgg);
            }

        }else{
            SalesHelper.getInstance().logInfo("SFALocationNew", "onSuccess: Location was null...");
        }

    }

    /**
     * Keys missing from the bundle leave the fields at their defaults. The last-location query
     * runs only when a bundle is passed.
     */
    private void restoreSavedState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.keySet().contains("requesting-location-updates-key")) {
                requestingUpdates = bundle.getBoolean("requesting-location-updates-key");
            }
            if (bundle.keySet().contains("location-key")) {
                savedLocation = SalesHelper.getParcelableCompat(bundle, "location-key", Location.class);
            }
            if (bundle.keySet().contains("last-updated-time-string-key")) {
                lastUpdatedTime = bundle.getString("last-updated-time-string-key");
            }

            // Only query the last location when at least one location permission is granted
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            ChartEvent<Location> locationChartEvent = fusedLocationClient.getLastLocation();
            locationChartEvent.addOnSuccessListener(location -> {
                onLastLocationSuccess(location);
            });
            locationChartEvent.addOnFailureListener(e -> {
                onLastLocationFailure(e);
            });
        }
    }

    public void checkLocationSettings() {
        // Only failures are handled; a successful settings check does nothing.
        if (settingsRequest != null) {
            LocationServices.geofencingClient(activity)
                    .checkLocationSettings(settingsRequest)
                    .addOnFailureListener(e -> handleSettingsException(e));
        }
    }


    public double getLatitude() {
        return latitude;
    }


    public double getLongitude() {
        return longitude;
    }


    public void onPause() {
        stopLocationUpdates();
        SalesHelper.getInstance().logVerbose("SFALocationNew", "onPause");
    }


    /**
     * onStart and onResume both start updates; the updatesRequested guard prevents a second
     * registration.
     */
    public void onResume() {
        checkLocationSettings();
        startLocationUpdates();
        SalesHelper.getInstance().logVerbose("SFALocationNew", "onResume");
    }

    /**
     * savedLocation is only ever set from a restored bundle, so this writes back what was
     * restored, or null.
     */
    public void saveState(Bundle bundle) {
        bundle.putBoolean("requesting-location-updates-key", requestingUpdates);
        bundle.putParcelable("location-key", savedLocation);
        bundle.putString("last-updated-time-string-key", lastUpdatedTime);
    }


    public void onStart() {
        startLocationUpdates();
        SalesHelper.getInstance().logVerbose("SFALocationNew", "onStart");
    }

    public void onStop() {
        stopLocationUpdates();
        SalesHelper.getInstance().logVerbose("SFALocationNew", "onStop");
    }

    /**
     * Removes the callback only if it is registered, then clears the flag so a later start can
     * register again.
     */
    public void stopLocationUpdates() {
        try {
            if (Boolean.TRUE.equals(updatesRequested)) {
                SalesHelper.getInstance().logDebug("SFALocationNew", "Removing location updates");
                fusedLocationClient.removeLocationUpdates(locationCallback);
                updatesRequested = false;
            }
        } catch (SecurityException exception) {
            SalesHelper.getInstance().logVerbose("SFALocationNew", "Lost location permission. Could not remove updates. " + exception);
        }
    }

    /**
     * Without both permissions, each call shows a toast and registers nothing.
     */
    public void startLocationUpdates() {
        try {
            if (hasLocationPermission()) {
                if (Boolean.FALSE.equals(updatesRequested)) {
                    SalesHelper.getInstance().logDebug("SFALocationNew", "Requesting location updates");
                    // Updates are delivered on the looper of the calling thread.
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                    updatesRequested = true;
                }
            } else android.widget.Toast.makeText(activity, "Location Permission Required", android.widget.Toast.LENGTH_SHORT).show();
        } catch (SecurityException exception) {
            SalesHelper.getInstance().logVerbose("SFALocationNew", "Lost location permission. Could not request updates. " + exception);
        }
    }



}
