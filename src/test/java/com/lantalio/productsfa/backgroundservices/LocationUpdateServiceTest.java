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

    @Test
    public void gpsFixIsStoredForTheSessionAndBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.init(context);
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putString("PREF_DISTRCODE", "D01");
        prefs.putString("PREF_SALESMANCODE", "S01");
        prefs.putInt("CURRENT_SESSION", 3);
        List<Intent> updates = new ArrayList<>();
        BroadcastHelper.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updates.add(intent);
            }
        }, new IntentFilter(LocationUpdateService.ACTION_UPDATE_UI));
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        assertNotNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(124));
        Cursor cursor = ProductDbHelper.getInstance(context).getDb().rawQuery(
                "SELECT latitude, longitude FROM t_VanSalesOdometer WHERE distrCode=? AND salesmanCode=? AND SessionNo=?",
                new String[]{"D01", "S01", "3"});
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(12.5, cursor.getDouble(0), 0.0);
        cursor.close();
        assertEquals(1, updates.size());
        assertEquals("77.25", updates.get(0).getStringExtra("lng"));
    }

    @Test
    public void networkFixIsNotStoredWhileGpsIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.init(context);
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putString("PREF_DISTRCODE", "D01");
        prefs.putString("PREF_SALESMANCODE", "S01");
        prefs.putInt("CURRENT_SESSION", 4);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Robolectric.buildService(LocationUpdateService.class).create().startCommand(0, 1);
        Location coarse = new Location(LocationManager.NETWORK_PROVIDER);
        coarse.setLatitude(12.6);
        coarse.setLongitude(77.4);
        coarse.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(coarse);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.5);
        fix.setLongitude(77.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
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
