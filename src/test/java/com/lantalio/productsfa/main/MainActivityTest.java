/*
 * Drives MainActivity under Robolectric against a test server that one static field starts before
 * the class and stops after it. Before each test the preferences get a DSR user type, so an
 * activity built straight from a notification intent can start without a login. The tests check
 * which fragment fills the frame and when the bottom navigation and back icon show. They also
 * check that a hub whose later downloads fail reports a sync failure. That test stops the shared
 * server part way through and must start it again on the same port in its finally block, because
 * later tests reuse the field.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import stubs.server.SfaStubServer;
import unnamed.DashboardMainTabFragment;
import unnamed.KpiFragment2;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared by every test in the class; downloadsFailingAfterTheDayStartShowTheSyncFailure stops
     * it and then starts it again on its old port.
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

    @Before
    public void setUp() {
        // The singleton is initialised with the application before getInstance is called on the
        // next line.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putString("pref_user_type", "DSR");
        prefs.putString("pref_logged_in_user_type", "DSR");
    }

    @Test
    public void notificationStartOpensMessages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // This extra makes the activity open on MessagesFragment rather than on its home screen.
        intent.putExtra("screenName", "MyFirebaseMessagingService");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the main looper's queued tasks for 200 ms, so the posted fragment transaction has
        // been committed before the frame is inspected.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(shown), shown instanceof MessagesFragment);
    }

    /**
     * A tile opened from home (the KPI tile 1-31) hides the navigation until back returns home;
     * Notifications, a main screen, opens Messages with the navigation shown.
     */
    @Test
    public void screenOpenedFromHomeHidesNavigationUntilBack() throws Exception {
        MainActivity activity = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
        assertTrue(SfaSession.tile(activity, "1-31") instanceof KpiFragment2);
        SfaSession.waitShows(activity, "50000.00");
        assertEquals(View.GONE, activity.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_back_icon).getVisibility());

        // Back from a screen opened from home returns to the dashboard and brings the navigation
        // back.
        activity.onBackPressed();
        SfaSession.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
        assertTrue(SfaSession.shown(activity) instanceof DashboardMainTabFragment);

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        SfaSession.settle();
        assertTrue(SfaSession.shown(activity) instanceof MessagesFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navigation).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_back_icon).getVisibility());
    }

    /**
     * The server stops answering once the hub's day start has stored the masters: the report and
     * asset downloads after it fail, and the hub says the sync failed, not that the download did.
     */
    @Test
    public void downloadsFailingAfterTheDayStartShowTheSyncFailure() throws Exception {
        Intent started = SfaSession.startedBy(SfaSession.submitLogin("DSR001", "dsr@123"));
        SfaSession.messagesGone();
        Activity hub = SfaSession.open(started);
        // Day sync stops being enabled once the day start has stored the masters. Stopping the
        // server only after that point makes only the later report and asset downloads fail.
        SfaSession.waitFor(() -> !ProductDbHelper.getInstance(hub).isDaySyncEnabled());
        // Kept so the finally block can restart the server on the port the other tests expect.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            String done = hub.getString(R.string.MSG_DLSUCCESS);
            String failed = hub.getString(R.string.ERR_SYNCFAIL);
            // Waits for either outcome, so the assertion below can tell a download success apart
            // from the sync failure.
            SfaSession.waitFor(() -> SfaSession.texts(hub).contains(done) || SfaSession.texts(hub).contains(failed));
            assertTrue(SfaSession.texts(hub).contains(failed));
        } finally {
            server.start(port);
        }
    }
}
