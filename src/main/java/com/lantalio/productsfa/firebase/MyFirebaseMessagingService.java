/*
 * Turns a Firebase data message into a stored broadcast record and a system notification.
 * onMessageReceived passes any message with a data payload to processRemoteMessage. That method
 * parses the JSON held under the "body" key and fills a BroadcastMessage with its text fields plus
 * the company, distributor and salesman codes read from preferences. It then saves the record
 * through DatabaseHelper2 and calls showMessageNotification, which picks the activity to open from
 * the app's background state and the top activity; postNotification hands that intent to
 * NotificationHelper. Errors in parsing or saving are logged and go no further than this service.
 */
package com.lantalio.productsfa.firebase;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.BroadcastMessage;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BroadcastHelper;
import unnamed.DatabaseHelper2;
import unnamed.NotificationHelper;
import unnamed.PreferenceManager;

/**
 * FirebaseMessagingService to show push notification
 * and parse json data from push notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * True when the stored logged-in user type is MDSR or OTC, ignoring case; such users use their
     * own user code as both distributor and salesman code.
     */
    private boolean isMdsrOrOtcUser(PreferenceManager preferenceManager) {
        return preferenceManager.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR") ||
                preferenceManager.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC");
    }

    private void showMessageNotification(String title, String message, BroadcastMessage broadcastMessage, String msgDate) {
        Intent intent;
        // Only the background branch looks at running tasks and sends the local broadcast; the
        // other branch always opens LoginActivity and sends no broadcast.
        if (NotificationHelper.isAppInBackground(getApplicationContext())) {
            // With an empty task list there is no running screen to notify, so only the
            // notification is posted and it opens MainActivity.
            final List<ActivityManager.RunningTaskInfo> tasks = getRunningTasks(getApplicationContext());
            if (tasks.isEmpty()) {
                // No Running Activity So open main activity;
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("message", message);
                intent.putExtra("screenName", MyFirebaseMessagingService.class.getSimpleName());
            } else {
                final ComponentName cn = tasks.get(0).topActivity;
                SalesHelper.getInstance().logVerbose(TAG, "handleDataMessage: " + cn.getPackageName());
                // Compares the fully qualified class name of the top activity, so the notification
                // reopens the login screen when that is on top and MainActivity for any other
                // screen.
                if (cn.getClassName().equals("com.lantalio.productsfa.main.LoginActivity")) {
                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), MainActivity.class);
                }
                intent.putExtra("message", message);
                intent.putExtra("screenName", MyFirebaseMessagingService.class.getSimpleName());
                // The PUSH_NOTIFICATION broadcast carries the whole BroadcastMessage so a
                // listening screen can react; it is sent only when at least one task is running.
                Intent localBroadIntent = new Intent("PUSH_NOTIFICATION");
                localBroadIntent.putExtra("NotificationData", broadcastMessage);
                BroadcastHelper.getInstance(this).sendBroadcast(localBroadIntent);
            }
        } else {
            intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra("message", message);
            intent.putExtra("screenName", MyFirebaseMessagingService.class.getSimpleName());
        }
        postNotification(title, message, msgDate, intent);

    }

    private void postNotification(String title, String message, String msgDate, Intent intent) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance();
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
        // replaces the task the activity would join, so a tap opens a fresh stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationHelper.show(title, message, msgDate, intent);
    }

    /**
     * Returns the key's string, or an empty string when DayStartLoader.hasNonNullKey reports it
     * absent or null; for example a body without "detail" gives "" rather than throwing.
     */
    private String getJsonString(JSONObject data, String jsonKey) throws JSONException {
        return DayStartLoader.hasNonNullKey(data, jsonKey)
                ? data.getString(jsonKey) : "";
    }

    private String getDistributorCode(PreferenceManager preferenceManager) {
        return
                isMdsrOrOtcUser(preferenceManager) ?
                        preferenceManager.getString("pref_user_code") :
                        preferenceManager.getString("PREF_DISTRCODE");
    }

    /**
     * Same rule as getDistributorCode, but other user types fall back to PREF_SALESMANCODE.
     */
    private String getSalesmanCode(PreferenceManager preferenceManager) {
        return
                isMdsrOrOtcUser(preferenceManager) ?
                        preferenceManager.getString("pref_user_code") :
                        preferenceManager.getString("PREF_SALESMANCODE");
    }

    private void processRemoteMessage(RemoteMessage remoteMessage) {
        try {
            // The sent time is epoch milliseconds kept as a decimal string, and it serves as both
            // the stored and the displayed message date.
            final String msgDate = String.valueOf(remoteMessage.getSentTime());
            // The payload must be JSON text under the data key "body"; if that key is missing or
            // the text is not valid JSON, the constructor throws and the catch below logs it, so
            // nothing is saved or shown.
            final JSONObject data = new JSONObject(remoteMessage.getData().get("body"));

            final PreferenceManager preferenceManager = PreferenceManager.getInstance();
            final String messageCode = getJsonString(data, "id"),
                    messageTitle = getJsonString(data, "title");
            // The message is rendered from HTML first, so the stored body and the notification
            // text are the String form of the rendered text, not the raw markup.
            final CharSequence messageBody = SalesHelper.fromHtmlText(getJsonString(data, "message"));
            final String firebaseUrl = getJsonString(data, "filename");
            final String messageDetail = getJsonString(data, "detail");

            final BroadcastMessage broadcastMessage = new BroadcastMessage();
            broadcastMessage.setDistCode(getDistributorCode(preferenceManager));
            broadcastMessage.setSalesmanCode(getSalesmanCode(preferenceManager));
            broadcastMessage.setCmpCode(preferenceManager.getString("PREF_CMP_CODE"));
            broadcastMessage.setMsgCode(messageCode);
            broadcastMessage.setMsgTitle(messageTitle);
            broadcastMessage.setMsgBody(String.valueOf(messageBody));
            broadcastMessage.setMessageDetail(messageDetail);
            broadcastMessage.setFileName(firebaseUrl);
            broadcastMessage.setMsgDate(msgDate);
            // Every incoming message is saved with status "1".
            broadcastMessage.setMsgStatus("1");

            // Saving comes before the notification, so the record already exists by the time the
            // user can tap it.
            DatabaseHelper2.getInstance(this)
                    .saveBroadcastMessage(broadcastMessage);

            showMessageNotification(messageTitle, String.valueOf(messageBody), broadcastMessage, msgDate);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "Exception : " + e.getMessage(), e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                processRemoteMessage(remoteMessage);
                SalesHelper.getInstance().logVerbose(TAG, "Message data payload: " + remoteMessage.getData());
            }

            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                SalesHelper.getInstance().logVerbose(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onMessageReceived: " + e.getMessage(), e);
        }
    }

    @Override
    public void onNewToken(String s) {
        // The refreshed token is only logged here.
        super.onNewToken(s);
        SalesHelper.getInstance().logInfo(TAG, "Refreshed token: onNewToken : " + s);
    }

    /**
     * Asks for up to Integer.MAX_VALUE tasks, meaning every task the system reports;
     * showMessageNotification reads only the first, most recent one.
     */
    public List<ActivityManager.RunningTaskInfo> getRunningTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        return am.getRunningTasks(Integer.MAX_VALUE);
    }
}
