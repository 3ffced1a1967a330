/*
 * Checks that the location service saves a GPS fix into the odometer table for the salesman's
 * current session, posts its notification and broadcasts the fix to the UI. Each test first seeds
 * the distributor, salesman and session preferences, then turns on providers on the shadow
 * LocationManager. It then starts the service and injects fixes, and idles the main looper so they
 * are handled before the database, notification and broadcast are checked. The second test shows
 * that a network fix arriving while GPS is enabled adds no row of its own.
 */
package com.lantalio.productsfa.backgroundservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastHelper;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUpdateServiceTest {

    /** The application's context, with salesman S01 of distributor D01 in the given session. */
    private static Context salesmanInSession(int session) {
        // Every test gets the same Robolectric application, so the seeded preferences are what the
        // service reads when it builds its row keys.
        Context context = RuntimeEnvironment.getApplication();
        // init is called with this context before getInstance, so the singleton below is bound to
        // the test application.
        PreferenceManager.init(context);
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putString("PREF_DISTRCODE", "D01");
        prefs.putString("PREF_SALESMANCODE", "S01");
        // The session number is also the SessionNo filter in each test's query, so each test reads
        // back only its own rows (3 or 4).
        prefs.putInt("CURRENT_SESSION", session);
        return context;
    }

    /**
     * Builds a fix from one named provider, which lets a test tell GPS fixes apart from network
     * fixes.
     */
    private static Location fix(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current wall-clock time, so a check by the service on the
        // fix's time sees a fresh reading.
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    @Test
    public void gpsFixIsStoredForTheSessionAndBroadcast() {
        Context context = salesmanInSession(3);
        List<Intent> updates = new ArrayList<>();
        // The receiver is registered before the service starts, so the single UI update it sends
        // is caught in updates.
        BroadcastHelper.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter(LocationUpdateService.ACTION_UPDATE_UI));
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only GPS is enabled, so the service can register for that provider alone.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // Both create and startCommand are run so that the service has registered its listener
        // before simulateLocation delivers a fix.
        Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1);
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 12.5, 77.25));
        // Draining the main looper delivers the fix and the broadcast before any assertion runs.
        ShadowLooper.idleMainLooper();

        // The notification with id 124 must have been posted by the service after it started.
        assertNotNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(124));
        Cursor cursor = ProductDbHelper.getInstance(context).getDb().rawQuery(
                "SELECT latitude, longitude FROM t_VanSalesOdometer WHERE distrCode=? AND salesmanCode=? AND SessionNo=?",
                new String[]{"D01", "S01", "3"});
        // Exactly one row for D01/S01/session 3, and its latitude is the injected 12.5.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(12.5, cursor.getDouble(0), 0.0);
        cursor.close();
        assertEquals(1, updates.size());
        // The longitude is sent as a string extra, so 77.25 comes back as "77.25".
        assertEquals("77.25", updates.get(0).getStringExtra("lng"));
    }

    @Test
    public void networkFixIsNotStoredWhileGpsIsOn() {
        Context context = salesmanInSession(4);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1);
        // The network fix at 12.6 arrives before the GPS fix at 12.5. A single row with latitude
        // 12.5 means the network fix added no row of its own while GPS was enabled.
        shadowOf(locationManager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 12.6, 77.4));
        shadowOf(locationManager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 12.5, 77.25));
        ShadowLooper.idleMainLooper();

        Cursor cursor = ProductDbHelper.getInstance(context).getDb().rawQuery(
                "SELECT latitude FROM t_VanSalesOdometer WHERE distrCode=? AND salesmanCode=? AND SessionNo=?",
                new String[]{"D01", "S01", "4"});
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(12.5, cursor.getDouble(0), 0.0);
        cursor.close();
    }
}
