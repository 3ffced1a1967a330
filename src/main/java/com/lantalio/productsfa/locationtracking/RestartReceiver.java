/*
 * Restarts the location update service on any broadcast it receives, after logging and showing a
 * short toast; the start has no running check, so a service that is already up simply gets another
 * start command.
 */
package com.lantalio.productsfa.locationtracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.lantalio.productsfa.locationtracking.services.LocationUpdateForegroundService;
import com.lantalio.productsfa.support.SalesHelper;

public class RestartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SalesHelper.getInstance().logDebug("Broadcast Listened", "Service tried to stop");
        Toast.makeText(context, "Service restarted", Toast.LENGTH_SHORT).show();

        // From Android O a start from the background must use startForegroundService, which the
        // service answers with startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, LocationUpdateForegroundService.class));
        } else {
            context.startService(new Intent(context, LocationUpdateForegroundService.class));
        }
    }
}
