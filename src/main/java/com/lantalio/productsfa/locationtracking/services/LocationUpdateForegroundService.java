/*
 * Keeps a LocationUpdateThread going inside a foreground service that shows an ongoing
 * notification. onCreate builds the Handler and the thread and, on Android O and later, registers
 * the notification channel. Each onStartCommand promotes the service to the foreground with the
 * notification from buildNotification, and it starts the thread only if the thread is not yet
 * running. onDestroy interrupts the thread if it is running, and messages the thread posts to the
 * handler are only logged.
 */
package com.lantalio.productsfa.locationtracking.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;

import unnamed.LocationUpdateThread;

public class LocationUpdateForegroundService extends Service {

    /**
     * Created once per service instance in onCreate; the start is guarded by isRunning because a
     * Java Thread can be started only once.
     */
    protected LocationUpdateThread locationThread;

    protected Handler serviceHandler;

    /**
     * Used as both the notification text and its ticker, and never changed within this class.
     */
    private CharSequence statusText = "Fetching...";

    private Notification buildNotification() {

        final Intent activityIntent = new Intent(this, MainActivity.class);
        // Marks the launched MainActivity as opened from this notification.
        activityIntent.putExtra("packageName.started_from_notification", true);

        // The PendingIntent to launch activity.
        int pendingIntentFlag;
        // From Android S a PendingIntent must state mutability. Below S, FLAG_UPDATE_CURRENT keeps
        // the notification tap working on every tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlag = PendingIntent.FLAG_MUTABLE;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, activityIntent, pendingIntentFlag);

        // The title comes from SalesHelper.getLocationUpdatedText, so each rebuild in
        // onStartCommand refreshes it; setOngoing keeps the user from swiping the notification
        // away.
        final Notification.Builder builder = new Notification.Builder(this)
                .setContentText(statusText)
                .setContentTitle(SalesHelper.getLocationUpdatedText(this))
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pendingIntent)
                .setTicker(statusText)
                .setWhen(System.currentTimeMillis());

        // Set the Channel ID for Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel id created in onCreate, or Android O and later will not post
            // the notification.
            builder.setChannelId("location_update_foreground_01"); // Channel ID
        }

        return builder.build();

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A Handler built with no Looper binds to the calling thread, here the main thread of
        // onCreate, so handleMessage runs there.
        serviceHandler = new MessageLogHandler();
        locationThread = new LocationUpdateThread(serviceHandler, LocationUpdateForegroundService.this);


        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Android O requires a Notification Channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final CharSequence channelName = getString(R.string.app_name);
            // Create the channel for the notification
            final NotificationChannel mChannel =
                    new NotificationChannel("location_update_foreground_01", channelName, NotificationManager.IMPORTANCE_LOW);

            // Set the Notification Channel for the Notification Manager.
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // interrupt only sets the thread's interrupt flag; how the thread stops depends on how
        // LocationUpdateThread reacts to it.
        if (locationThread.isRunning()) {
            locationThread.interrupt();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SalesHelper.getInstance().logInfo(getClass().getSimpleName(),
                "*************************** LocationUpdateForegroundService current thread: " + Thread.currentThread().getName());

        // startForeground must follow soon after the startForegroundService calls made by the
        // restart receivers; the fixed id means each call replaces the same notification.
        startForeground(123, buildNotification());
        if (!locationThread.isRunning()) {
            locationThread.start();
        }
        // If we get killed, after returning from here, restart
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    /**
     * Static so it holds no reference to the service; it logs each message and then passes it to
     * the default handling.
     */
    static class MessageLogHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            SalesHelper.getInstance().logInfo(MessageLogHandler.class.getSimpleName(), msg.toString());
            super.handleMessage(msg);
        }
    }
}
