/*
 * Posts system notifications built with NotificationCompat, either as a big-picture notification
 * from a downloaded image or as a text-style one. Only init sets the weak context reference, and
 * every show path reads it. Each post takes its id from the current time, creates the channel on
 * Android 8 and later, and notifies through a NotificationManager cached on first use. Static
 * helpers cancel all of the app's notifications and check whether the app's package runs in a
 * foreground process.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Singleton that posts notifications on channel "com.lantalio.productsfa.avl". Builder and channel
 * ids must match, or Android 8+ drops the notification.
 */
public class NotificationHelper {

    private static final String TAG = "NotificationHelper";

    /**
     * Held weakly so the helper does not keep the context alive; get returns null once it has been
     * collected.
     */
    private static WeakReference<Context> contextRef;

    private static NotificationHelper instance;
    /**
     * Filled lazily by getNotificationManager and reused afterwards.
     */
    private NotificationManager notificationManager;

    private NotificationHelper() {
    }

    /**
     * Uses the passed context, not the stored one, so it needs no prior init.
     */
    public static void cancelAll2(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * Creates the instance under the class lock but stores no context, unlike init.
     */
    public static synchronized NotificationHelper getInstance() {
        if (instance == null) instance = new NotificationHelper();
        return instance;
    }

    /**
     * Blocks the calling thread for the download. It returns null after logging an IOException,
     * and BitmapFactory also returns null when the data cannot be decoded.
     */
    private Bitmap fetchBitmap(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            SalesHelper.getInstance().logException(TAG, "getBitmapFromURL: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * API 21 and above get ic_stat_sfa; older releases get logo.
     */
    private int getSmallIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_stat_sfa : R.drawable.logo;
    }

    /**
     * Only the first call stores a context; later calls keep the first one.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new NotificationHelper();
            contextRef = new WeakReference<>(context);
        }
    }

    /**
     * Starts as true, and any foreground process that lists this package turns it to false.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo runningProcess : am.getRunningAppProcesses()) {
            isInBackground = checkProcess(context, isInBackground, runningProcess);
        }
        return isInBackground;
    }

    /**
     * Returns false for a foreground process whose package list holds this package; otherwise it
     * passes the incoming flag through, so an earlier false is kept.
     */
    private static boolean checkProcess(Context context, boolean isInBackground, ActivityManager.RunningAppProcessInfo runningProcess) {
        if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            for (String activeProcess : runningProcess.pkgList) {
                if (activeProcess.equals(context.getPackageName())) {
                    isInBackground = false;
                }
            }
        }
        return isInBackground;
    }

    private NotificationManager getNotificationManager() {
        // The first call gets the service from the stored context; later calls reuse the cached
        // manager.
        Context context = contextRef.get();
        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }

    /**
     * Title and message fill both the expanded big-picture view and the collapsed content view.
     */
    private void showBigPictureNotification(Bitmap bitmap, NotificationCompat.Builder builder, String title, String message, String timeInMillis, PendingIntent resultPendingIntent, int notificationId) {
        NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
        bigStyle.setBigContentTitle(title);
        bigStyle.setSummaryText(message);
        bigStyle.bigPicture(bitmap);
        Context context = contextRef.get();
        // The second setSmallIcon call overrides the first. The time string must parse as a long:
        // "12345" parses, but "" throws NumberFormatException.
        Notification notification = builder.setSmallIcon(R.drawable.logo)
                .setTicker(title)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setStyle(bigStyle)
                .setWhen(Long.parseLong(timeInMillis))
                .setSmallIcon(getSmallIcon())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setContentText(message)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps its importance setting, so user
            // changes survive the per-post call.
            NotificationChannel notificationChannel = new NotificationChannel("com.lantalio.productsfa.avl", "Acme", NotificationManager.IMPORTANCE_HIGH);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
        getNotificationManager().notify(notificationId, notification);
    }

    private void showNotificationWithImage(String title, String message, String timeInMillis, Intent intent, String iconUrl) {
        // A null or empty message posts nothing.
        if (TextUtils.isEmpty(message)) return;
        // The low 32 bits of the current millis serve as both the notification id and the
        // PendingIntent request code. The cast can give a negative value.
        int notificationId = (int) System.currentTimeMillis();
        Context context = contextRef.get();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT replaces any pending intent that has the same request code.
        // FLAG_IMMUTABLE states the mutability that Android 12 and later require.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.lantalio.productsfa.avl");

        // A null or empty URL goes to the text-style path. A non-empty URL of 4 characters or
        // fewer, or one that fails the web-URL pattern, posts nothing.
        if (!TextUtils.isEmpty(iconUrl)) {
            if (iconUrl.length() > 4 && Patterns.WEB_URL.matcher(iconUrl).matches()) {
                // If the download fails, the text-style notification is posted instead.
                Bitmap bitmap = fetchBitmap(iconUrl);
                if (bitmap != null) {
                    showBigPictureNotification(bitmap, builder, title, message, timeInMillis, resultPendingIntent, notificationId);
                } else {
                    showSimpleNotification(builder, title, message, timeInMillis, resultPendingIntent, notificationId);
                }
            }
        } else {
            showSimpleNotification(builder, title, message, timeInMillis, resultPendingIntent, notificationId);
        }
    }

    /**
     * API 24 and above use MessagingStyle with user name SFA, holding one message with the parsed
     * time and an empty sender. Older releases get BigTextStyle with the same text and title.
     */
    private NotificationCompat.Style buildStyle(String text, String title, String time) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new NotificationCompat.MessagingStyle("SFA")
                .setConversationTitle(title)
                .addMessage(new NotificationCompat.MessagingStyle.Message(text, parseLongValue(time), ""))
                : new NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(title);
    }

    private static long parseLongValue(String text) {
        return Long.parseLong(text);
    }

    /**
     * Matches showBigPictureNotification except that the style comes from buildStyle. On API 24
     * and above the time string is parsed twice, once for the style and once for setWhen.
     */
    private void showSimpleNotification(NotificationCompat.Builder builder, String title, String message, String timeInMillis, PendingIntent resultPendingIntent, int notificationId) {
        Context context = contextRef.get();
        Notification notification = builder.setSmallIcon(R.drawable.logo)
                .setTicker(title)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(resultPendingIntent)
                .setStyle(buildStyle(message, title, timeInMillis))
                .setWhen(Long.parseLong(timeInMillis))
                .setSmallIcon(getSmallIcon())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setContentText(message)
                .build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.lantalio.productsfa.avl", "Acme", NotificationManager.IMPORTANCE_HIGH);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
        getNotificationManager().notify(notificationId, notification);
    }

    /**
     * Passes no image URL, so calls from here always take the text-style path.
     */
    public void show(String title, String message, String time, Intent intent) {
        showNotificationWithImage(title, message, time, intent, null);
    }
}
