/*
 * Runs on its own thread to follow device location. For each fix it refreshes an ongoing
 * notification, broadcasts the coordinates locally, records the location and, under some
 * conditions, uploads market visits. run() creates the notification channel and a
 * FusedLocationTracker whose listener does this work. The thread object is also the upload's
 * ResultCallback, so server replies come back to onResult, which flags uploaded visits in the
 * database. interrupt() stops the tracker, first pushing the last fix when the checkIn preference
 * is "O".
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocationUpdateThread extends Thread implements DataSyncManager.ResultCallback {

    private final Context context;
    /**
     * Most recent non-null fix. It is cleared when a provider is disabled and read by interrupt()
     * for a final push.
     */
    private Location lastLocation;

    private final PreferenceManager prefs;

    private final ProductDbHelper database;

    /**
     * Text for the next notification built: the formatted location after a fix, or the provider
     * name when a provider is disabled.
     */
    private CharSequence notificationText = "Fetching...";
    private NotificationManager notificationManager;

    /**
     * Boxed, so it is null until run() starts; isRunning treats null as false.
     */
    private Boolean running;
    /**
     * Created in run() and null before that, so an interrupt() before run skips both the final
     * push and stopUpdates.
     */
    private FusedLocationTracker locationProvider;
    /**
     * Set to this instance in the constructor and handed to the upload, so its reply reaches
     * onResult.
     */
    DataSyncManager.ResultCallback callback;


    public LocationUpdateThread(Handler h, Context context) {
        this.context = context;
        database = ProductDbHelper.getInstance(context);
        prefs = PreferenceManager.getInstance();
        callback=this;
    }

    /**
     * Each row from getMarketVisitTrackerList becomes an object holding the visit fields,
     * coordinates and distributor codes, plus two sales hierarchy values when the user type is
     * "CMP". The array's text is compressed and stored under marketVisitTrackerList. Any exception
     * is logged and the method returns null.
     */
    private String buildMarketVisitJson() {
        JSONObject json = new JSONObject();
        try {
            JSONArray visitArray = new JSONArray();
            PreferenceManager preferences = PreferenceManager.getInstance();
            for (VisitRecord record : database.getMarketVisitTrackerList()) {
                JSONObject visitJson = new JSONObject();
                visitJson.put("cmpCode", preferences.getString("PREF_CMP_CODE"));
                visitJson.put("loginCode", record.getLoginCode());
                visitJson.put("userType", record.getUserType());
                visitJson.put("userName", record.getUserName());
                visitJson.put("visitDt", record.getVisitDt());
                visitJson.put("visitTime", record.getVisitTime());
                visitJson.put("visitType", record.getVisitType());
                // Both helpers catch and log their own exceptions, so a failed put there drops
                // only those keys and the entry is still added.
                putLatLng(record, visitJson);
                putDistributorInfo(visitJson, preferences);
                visitJson.put("uploadFlag", record.getUploadFlag());
                visitJson.put("modDt", record.getModDt());
                visitJson.put("distanceCovered", record.getDistanceCovered());
                if ("CMP".equalsIgnoreCase(preferences.getString("pref_user_type"))) {
                    visitJson.put("salesHierLevel", preferences.getString("pref_sfLevelCode"));
                    visitJson.put("salesHierValue", preferences.getString("pref_mapped_code"));
                }
                visitArray.put(visitJson);
            }
            json.put("marketVisitTrackerList", AppUtils.getInstance().compress(visitArray.toString()));
        } catch (Exception e) {
            SalesHelper.getInstance().logErrorWithCause("Exception", e);
            return null;
        }
        // JSONObject.toString writes each "/" as "\/"; the replace turns them back into plain
        // slashes before sending.
        return json.toString().replace("\\/", "/");
    }

    /**
     * Builds the ongoing notification from the current notificationText; tapping it opens
     * LoginActivity with the started_from_notification extra set.
     */
    private Notification buildNotification() {
        Intent activityIntent = new Intent(context, LoginActivity.class)
                .putExtra("packageName.started_from_notification", true);
        int flag;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is used there
        // and FLAG_UPDATE_CURRENT on older versions, so every tap opens the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flag = PendingIntent.FLAG_MUTABLE;
        else
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent activityPendingIntent = PendingIntent.getActivity(context, 0,
                activityIntent, flag);
        Notification.Builder builder = new Notification.Builder(context)
                .setContentText(notificationText)
                .setContentTitle(SalesHelper.getLocationUpdatedText(context))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(activityPendingIntent)
                .setTicker(notificationText)
                .setWhen(System.currentTimeMillis());
        // This id must match the channel created in run(); on Android O and later a notification
        // needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("location_update_foreground_01");
        }
        return builder.build();
    }

    /**
     * Always records the location locally first. The upload follows only for a "CMP" user type,
     * with a network connection and a CheckInCheckOut value of "Y", each compared ignoring case.
     * The reply comes back through callback to onResult.
     */
    private void pushLocationUpdate(final Location location, String locationName) {
        LocationRecorder.record(location, prefs, database, locationName);
        String userType = prefs.getString("pref_user_type");
        if ("CMP".equalsIgnoreCase(userType)
                && SalesHelper.isNetworkAvailable(context)
                && "Y".equalsIgnoreCase(database.lookupStringByKey("CheckInCheckOut"))) {
            String authToken = prefs.getString("pref_auth_token");
            DataSyncManager.getInstance().uploadMarketVisit(authToken, "redirect", "savemarketvisit",
                    buildMarketVisitJson(), callback);
        }
    }


    private void putDistributorInfo(JSONObject json, PreferenceManager preferences) {
        try {
            json.put("distrCode", preferences.getString("PREF_DISTRCODE"));
            json.put("distrSalesmanCode", preferences.getString("PREF_SALESMANCODE"));
        } catch (Exception e) {
            SalesHelper.getInstance().logErrorWithCause("Exception", e);
        }
    }

    private void putLatLng(VisitRecord record, JSONObject json) {
        try {
            json.put("latitude", record.getLatitude());
            json.put("longitude", record.getLongitude());
        } catch (Exception e) {
            SalesHelper.getInstance().logErrorWithCause("Exception", e);
        }
    }


    /**
     * A missing or non-array list does nothing. Each entry that has both uploadStatus and
     * visitTime, with uploadStatus true, marks the t_market_visit_tracker rows with that visitTime
     * as "Y".
     */
    private void handleVisitStatus(JSONObject response) throws JSONException {
        String key = "marketVisitTrackerStatusModelList";
        if (DayStartLoader.hasNonNullKey(response, key)
                && response.get(key) instanceof JSONArray) {
            JSONArray statusArray = response.getJSONArray(key);
            for (int i = 0; i < statusArray.length(); ++i) {
                JSONObject status = statusArray.getJSONObject(i);
                if (DayStartLoader.hasNonNullKey(status, "uploadStatus")
                        && DayStartLoader.hasNonNullKey(status, "visitTime")
                        && status.optBoolean("uploadStatus")) {
                    String visitTime = status.getString("visitTime");
                    database.updateMarketVisitFlag(visitTime, "t_market_visit_tracker",
                            "visitTime", "Y");
                }
            }
        }

    }

    /**
     * Acts only on MARKET_VISIT_TRACKER replies and ignores all other request types. A successful
     * reply is parsed and passed to handleVisitStatus, and a JSONException from that step is
     * logged with the raw response. A failed reply is logged as well, and the response is logged
     * once more in either case.
     */
    @Override
    public void onResult(String response, boolean isSuccess, DownloadConstants.RequestType requestType) {

        if (requestType == DownloadConstants.RequestType.MARKET_VISIT_TRACKER) {
            if (isSuccess) {
                try {
                    handleVisitStatus(new JSONObject(response));
                } catch (JSONException e) {
                    SalesHelper.getInstance().logInfo("onAPICallback", "JSONException" + response);
                }

            } else {
                SalesHelper.getInstance().logInfo("onAPICallback", "onAPICallback : " + response);
            }
            SalesHelper.getInstance().logInfo(LocationUpdateThread.class.getSimpleName(), "************************************* MARKET_VISIT_TRACKER: " + response);

        }
    }

    /**
     * Sets running to false after the base interrupt. If tracking has started, a fix exists and
     * the checkIn preference is "O", that fix is pushed once more, with the checkIn value as its
     * location name, before updates stop.
     */
    @Override
    public void interrupt() {
        super.interrupt();
        running = false;
        if (locationProvider != null) {
            if (lastLocation != null
                    && "O".equalsIgnoreCase(
                    PreferenceManager.getInstance().getString("checkIn"))) {
                pushLocationUpdate(lastLocation,
                        PreferenceManager.getInstance().getString("checkIn"));
            }
            locationProvider.stopUpdates();
        }
    }

    /**
     * False before run() sets the flag, while it is still null, and after interrupt().
     */
    public boolean isRunning() {
        return running != null && running;
    }

    /**
     * run() does nothing after creating the tracker; the notification, broadcast and upload steps
     * live in the listener below.
     */
    @Override
    public void run() {
        super.run();
        running = true;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String appName = context.getString(R.string.app_name);
            NotificationChannel chan = new NotificationChannel("location_update_foreground_01",
                    appName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(chan);
        }

        locationProvider = new FusedLocationTracker(context,
                new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location, LocationSourceInfo sourceInfo, String provider) {
                        // Null fixes are ignored, so lastLocation and the notification keep their
                        // earlier values.
                        if (location != null) {
                            lastLocation = location;
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            Log.d(SalesHelper.LOG_TAG, "Lat:" + lastLocation.getLatitude() + "Long:" + lastLocation.getLongitude());
                            notificationText = SalesHelper.formatLocation(lastLocation);
                            // Reusing id 123 makes each fix replace the earlier notification
                            // instead of adding a new one.
                            notificationManager.notify(123, buildNotification());
                            // The coordinates go out as strings under "lat" and "lng" on the local
                            // "location_update_ui_receiver" action, which only receivers in this
                            // app can see.
                            Bundle bundle = new Bundle();
                            bundle.putString("lat", String.valueOf(latitude));
                            bundle.putString("lng", String.valueOf(longitude));
                            Intent intent = new Intent("location_update_ui_receiver");
                            intent.putExtras(bundle);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            // The provider string becomes the location name that LocationRecorder
                            // stores.
                            pushLocationUpdate(location, provider);
                        }
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                        // Clearing lastLocation keeps interrupt() from pushing a stale fix, and
                        // the notification then shows the disabled provider's name.
                        lastLocation = null;
                        notificationText = provider;
                        notificationManager.notify(123, buildNotification());
                    }
                });
    }
}
