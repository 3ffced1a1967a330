/*
 * Covers location tracking around the dashboard's tracker switch. Turning it on starts the
 * foreground location service, which posts notification 123. Leaving the dashboard with tracking
 * on starts the service again, and a broadcast to RestartReceiver also starts it. Switching off
 * only takes effect from the configured minimum check-out time. Pausing every resumed screen sets
 * the background preference. The market-visit reminder service posts and removes notification 1
 * and stops its timer thread. Service starts are only recorded by Robolectric, so tests read the
 * next started intent and either assert on it or run the service themselves.
 */
package com.lantalio.productsfa.locationtracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.locationtracking.services.LocationUpdateForegroundService;
import com.lantalio.productsfa.util.NotificationService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalTime;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubs.server.SfaStubServer;
import unnamed.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {

    /**
     * Started once before the class and stopped once after, shared by the tests that log in.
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

    private final Application app = RuntimeEnvironment.getApplication();

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The dashboard's tracker switch starts tracking; the service posts its ongoing notification. */
    @Test
    public void trackerSwitchStartsTrackingWithItsNotification() throws Exception {
        // After login, 300 ms of main-looper time lets the dashboard finish loading before the
        // switch is used.
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ((SwitchCompat) main.findViewById(R.id.location_tracking_switch_compat)).setChecked(true);

        // The switch only requests the service. The recorded intent is then used to create and
        // start it, so its onStartCommand can post the notification.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateForegroundService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocationUpdateForegroundService.class, started).create().startCommand(0, 1);
        // Notification 123 is the tracking service's ongoing notification.
        assertNotNull(shadowOf(notifications()).getNotification(123));
    }

    /** Leaving the dashboard (for the messages) while tracking is on but its service is gone restarts the service. */
    @Test
    public void dashboardLeftWithTrackerOnRestartsTracking() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ((SwitchCompat) main.findViewById(R.id.location_tracking_switch_compat)).setChecked(true);
        // Clearing the recorded starts from turning the switch on means the next recorded start
        // can only come from leaving the dashboard.
        shadowOf(app).clearStartedServices();

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        // The tracking service was never actually run, so from the app's view tracking is on but
        // its service is absent.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateForegroundService.class.getName(), restarted.getComponent().getClassName());
    }

    /** Switching tracking off keeps it on until the configured MinCheckOut time, saying so. */
    @Test
    public void trackerSwitchedOffStopsOnlyAfterTheMinimumCheckOutTime() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        SwitchCompat tracker = main.findViewById(R.id.location_tracking_switch_compat);
        tracker.setChecked(true);
        tracker.setChecked(false);
        SfaSession.settle();
        // The expected outcome depends on the wall clock. For example, at 16:30 early is true, the
        // switch stays checked and the min-check-out message naming 17:00 is shown. At 17:01 or
        // later the switch turns off and no message appears.
        boolean early = LocalTime.now().isBefore(LocalTime.of(17, 1));
        assertEquals(early, tracker.isChecked());
        assertEquals(early, SfaSession.texts(main).contains(main.getString(R.string.min_check_out_error, "17:00")));
    }

    /** Leaving the app (every screen paused) marks it as in the background. */
    @Test
    public void leavingTheAppMarksItInTheBackground() throws Exception {
        SfaSession.logIn("DSR001", "dsr@123");
        assertFalse(PreferenceManager.getInstance().getBoolean("is_app_background"));
        // Every activity in the RESUMED stage is paused, which mimics the user leaving the app.
        for (Activity shown : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(shown);
        }
        // One second of main-looper time lets the pause handling update the preference.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(PreferenceManager.getInstance().getBoolean("is_app_background"));
    }

    @Test
    public void restartBroadcastStartsTracking() {
        // An explicit broadcast reaches RestartReceiver without any login or dashboard setup.
        app.sendBroadcast(new Intent(app, RestartReceiver.class));
        ShadowLooper.idleMainLooper();
        Intent restarted = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateForegroundService.class.getName(), restarted.getComponent().getClassName());
    }

    /** Starting the reminder posts it as the service's foreground notification; stopping it removes it and ends the timer that re-posts it each minute. */
    @Test
    public void marketVisitReminderIsPosted() throws Exception {
        // A snapshot of live threads taken beforehand, so threads created by the reminder can be
        // told apart from existing ones.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // The action string on the intent selects the start branch of NotificationService.
        ServiceController<NotificationService> reminder = Robolectric.buildService(NotificationService.class,
                new Intent("ACTION_START_FOREGROUND_SERVICE")).create().startCommand(0, 1);
        // The notification is posted asynchronously, so the test waits until id 1 exists.
        SfaSession.waitFor(() -> shadowOf(notifications()).getNotification(1) != null);
        assertEquals(app.getString(R.string.select_retailer_market_visit),
                shadowOf(shadowOf(notifications()).getNotification(1)).getContentText().toString());
        // The shadow records the id passed to startForeground, which must be the same id 1.
        assertEquals(1, shadowOf(reminder.get()).getLastForegroundNotificationId());

        // A second command with startId 2 carries the stop action to the same service instance.
        reminder.withIntent(new Intent("ACTION_STOP_FOREGROUND_SERVICE")).startCommand(0, 2);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications()).getNotification(1));
        // java.util.Timer names its threads "Timer-N". The wait ends only once no such thread that
        // is absent from the snapshot is still alive, which shows the re-post timer was cancelled.
        SfaSession.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer-")));
    }
}
