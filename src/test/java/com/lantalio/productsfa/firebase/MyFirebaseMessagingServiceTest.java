/*
 * Exercises the push-message service end to end against the stub server. A data message carrying a
 * JSON body is delivered while the app is marked as backgrounded over MainActivity. The first test
 * checks that the message is saved to r_messages with its HTML stripped, that a notification
 * opening MainActivity is shown, and that one PUSH_NOTIFICATION broadcast is sent. The second test
 * opens that notification, taps the attachment in the messages list, runs the DownloadService it
 * starts and waits until the file is saved and the progress broadcasts report completion. Each
 * test logs in first, so the message is stored under the logged-in distributor.
 */
package com.lantalio.productsfa.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.service.DownloadService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.SfaStubServer;
import unnamed.BroadcastHelper;
import unnamed.ProductDbHelper;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The stub server is shared by every test in the class; it is started once before them and
     * stopped once after.
     */
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The Robolectric application, used for system services, the package name and the files
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A push reaching the service while the app runs in the background, over MainActivity. */
    private List<Intent> pushWhileInBackground() {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        process.pkgList = new String[]{app.getPackageName()};
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf(am).setTasks(Collections.singletonList(task));
        List<Intent> broadcasts = new ArrayList<>();
        BroadcastHelper.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("PUSH_NOTIFICATION"));
        // The payload sits under the single data key "body" as JSON with id, title, message (which
        // contains HTML), detail and filename.
        RemoteMessage push = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("body", "{\"id\":\"M7\",\"title\":\"Price revision\",\"message\":\"New <b>MRP</b> list\","
                        + "\"detail\":\"From the 1st\",\"filename\":\"price_revision.txt\"}")
                .build();
        // onMessageReceived is called directly on a created service instead of going through
        // Firebase delivery.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(push);
        // Draining the main looper lets posted work, such as the broadcast, run before the caller
        // inspects results.
        ShadowLooper.idleMainLooper();
        return broadcasts;
    }

    @Test
    public void pushIsStoredNotifiedAndBroadcast() throws Exception {
        // Logging in first provides the distributor code D001 that the stored message row is keyed
        // on.
        SfaSession.logIn("DSR001", "dsr@123");
        List<Intent> broadcasts = pushWhileInBackground();

        // The message is looked up by its push id M7 and the distributor code.
        Cursor row = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT msgTitle, msgBody, fileName FROM r_messages WHERE msgCode=? AND distrCode=?",
                new String[]{"M7", "D001"});
        assertTrue(row.moveToFirst());
        // "New <b>MRP</b> list" is stored as "New MRP list", so tags are removed before saving.
        assertEquals("New MRP list", row.getString(1));
        assertEquals("price_revision.txt", row.getString(2));
        row.close();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New MRP list", shadowOf(shown.get(0)).getContentText().toString());
        // The notification's PendingIntent wraps the intent that is started on tap, and it must
        // name MainActivity.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void messageAttachmentDownloadsFromTheServer() throws Exception {
        SfaSession.logIn("DSR001", "dsr@123");
        pushWhileInBackground();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Opening the saved tap intent brings up MainActivity on the screen that lists the stored
        // message.
        MainActivity main = (MainActivity) SfaSession.open(
                shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        // The progress receiver is registered before the download starts, so every
        // message_progress broadcast is recorded.
        List<Intent> progress = new ArrayList<>();
        BroadcastHelper.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent);
            }
        }, new IntentFilter("message_progress"));

        // Advancing 200 ms lets the message list load its adapter from the database.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        RecyclerView list = main.findViewById(R.id.message_recylerview);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out at 480x800 creates the list's child views, so item 0 exists to
        // be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.msg_file_name_txt).performClick();
        // The shadow only records service starts, so the recorded intent is used to create and
        // start DownloadService by hand.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        // The attachment is expected under its pushed filename in the app's files directory.
        File saved = new File(app.getFilesDir(), "price_revision.txt");
        // Waits for more than one progress broadcast, the last one carrying downloadPosition 0,
        // and a non-empty saved file. A lone broadcast or a different final position keeps the
        // wait going.
        SfaSession.waitFor(() -> !progress.isEmpty()
                && progress.get(progress.size() - 1).getIntExtra("downloadPosition", -1) == 0
                && saved.length() > 0 && progress.size() > 1);
        // The saved bytes must be the stub server's file content, decoded as UTF-8.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8)
                .startsWith("Price revision from the 1st"));
        assertNotNull(progress.get(progress.size() - 1).getParcelableExtra("download"));
    }
}
