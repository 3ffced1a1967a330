/*
 * Starts the location update service on any broadcast it receives, but only when
 * SalesHelper.isServiceRunning reports it is not already running; the log and the toast appear
 * either way.
 */
package com.lantalio.productsfa.locationtracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.lantalio.productsfa.locationtracking.services.LocationUpdateForegroundService;
import com.lantalio.productsfa.support.SalesHelper;

public class RestartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SalesHelper.getInstance().logDebug("Broadcast Listened", "Service tried to stop");
        Toast.makeText(context, "Service restarted", Toast.LENGTH_SHORT).show();

        // Android O and later need startForegroundService for a background start, older versions
        // use startService, and both paths apply the same running check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!SalesHelper.isServiceRunning(LocationUpdateForegroundService.class))
                context.startForegroundService(new Intent(context, LocationUpdateForegroundService.class));
        } else {
            if (!SalesHelper.isServiceRunning(LocationUpdateForegroundService.class))
                context.startService(new Intent(context, LocationUpdateForegroundService.class));
        }
    }
}
