/*
 * Runs a started service that keeps a market-visit notification in the foreground while an Intent
 * with the start action is active and removes it when the stop action arrives. On API 26 and above
 * the start action creates a Timer whose task, once a minute, hands control to the main thread
 * through the Handler, which calls showNotification; on older versions the notification is shown
 * once. The Timer field is shared between start and stop, and stop cancels it, drops foreground
 * status, clears notification 1 and ends the service.
 */
package com.lantalio.productsfa.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * {@link NotificationService} - Displays notification while starting a retailer market visit.
 */
public class NotificationService extends Service {

    private static final String TAG = NotificationService.class.getSimpleName();

    /**
     * Timer tasks run on the Timer's own background thread, so this main-looper Handler moves each
     * notification update onto the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first start on API 26 and above and is never created on older versions,
     * which is why both start and stop check it before cancelling.
     */
    private Timer timer = null;

    /**
     * Displays the notification in the notification area.
     */
    private void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        notificationBuilder.setContentTitle(getString(R.string.market_visit));
        notificationBuilder.setContentText(getString(R.string.select_retailer_market_visit));
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher_foreground);
        notificationBuilder.setAutoCancel(true);
        // API 26 and above require a channel; it is created on every call with the same id "1", so
        // a new channel is not added each minute.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "1";
            String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            manager.createNotificationChannel(notificationChannel);
        }
        // Posting with id 1 each time replaces the same notification instead of stacking new ones,
        // and stop relies on this id when it cancels.
        startForeground(1, notificationBuilder.build());
    }

    /**
     * Starts the execution of foreground service.
     */
    private void startForegroundService() {
        SalesHelper.getInstance().logInfo(TAG, "Start foreground service.");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Cancelling the previous Timer on a repeated start keeps only one periodic task
            // alive.
            if (timer != null) {
                timer.cancel();
            }
            // A cancelled timer cannot be reused, so a fresh one is created each time.
            timer = new Timer();
            // No initial delay and a period of 60 * 1000 = 60000 ms, so the notification appears
            // at once and is re-posted every minute.
            timer.scheduleAtFixedRate(new PeriodicTask(), 0, 60 * 1000);
        } else {
            showNotification();
        }
    }

    /**
     * Stops the execution of foreground service.
     */
    private void stopForegroundService() {
        SalesHelper.getInstance().logInfo(TAG, "Stop foreground service.");
        // The Timer can be null here if the service was started below API 26 or stopped before any
        // start.
        if (timer != null) {
            timer.cancel();
        }
        // Stop foreground service and remove the notification.
        stopForeground(true);// true - remove foreground service status.
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(1);
        // Stop the foreground service.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be driven by start intents.
        throw new UnsupportedOperationException(getString(R.string.not_yet_implemented));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SalesHelper.getInstance().logInfo(TAG, "My foreground service onCreate().");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, a null action or any other action string changes nothing and only falls
        // through to the default return.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("ACTION_START_FOREGROUND_SERVICE")) {
                    startForegroundService();
                    Toast.makeText(getApplicationContext(), getString(R.string.foreground_service_started),
                            Toast.LENGTH_LONG).show();
                } else if (action.equals("ACTION_STOP_FOREGROUND_SERVICE")) {
                    stopForegroundService();
                    Toast.makeText(getApplicationContext(), getString(R.string.foreground_service_stopped),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
        // Uses the base class's default restart mode, under which a restarted service can receive
        // the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Timer task which is being run to show the notification in the notification area.
     */
    class PeriodicTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SalesHelper.getInstance().logDebug(TAG, "run: running service");
                    showNotification();
                }
            });
        }
    }
}
