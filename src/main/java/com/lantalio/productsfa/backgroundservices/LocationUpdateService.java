package com.lantalio.productsfa.backgroundservices;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.lantalio.productsfa.avl.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.BroadcastHelper;
import unnamed.ProductDbHelper;

/**
 * Van-sales odometer tracking: while started, every GPS fix is stored as a point of the current
 * odometer session (t_VanSalesOdometer) and the odometer screen is told to recompute its distance
 * through the local broadcast {@link #ACTION_UPDATE_UI}.
 */
public class LocationUpdateService extends Service implements LocationListener {

    private static final String TAG = LocationUpdateService.class.getSimpleName();

    /** Local broadcast sent after each stored point, with extras "lat" and "lng". */
    public static final String ACTION_UPDATE_UI = "com.lantalio.productsfa.backgroundservices.updateUI";

    private static final String CHANNEL_ID = "van_sales_odometer_01";
    private static final int NOTIFICATION_ID = 124;
    private static final long MIN_TIME_MILLIS = 10 * 1000;
    private static final float MIN_DISTANCE_METERS = 10f;

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.odometer_Started))
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        try {
            locationManager.removeUpdates(this);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MILLIS,
                        MIN_DISTANCE_METERS, this, Looper.getMainLooper());
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MILLIS,
                        MIN_DISTANCE_METERS, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            Log.e(TAG, "No location permission", e);
            stopSelf();
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        String lat = String.valueOf(location.getLatitude());
        String lng = String.valueOf(location.getLongitude());
        String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
        ProductDbHelper.getInstance(this).insertVanSalesOdometer(lat, lng, dateTime, "N");
        Intent update = new Intent(ACTION_UPDATE_UI);
        update.putExtra("lat", lat);
        update.putExtra("lng", lng);
        BroadcastHelper.getInstance(this).sendBroadcast(update);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        // Status changes carry nothing the odometer needs.
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.i(TAG, "Provider enabled: " + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.i(TAG, "Provider disabled: " + provider);
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
