/*
 * Logs in as MDSR users against a stub server shared by the class. The tests cover the hub's home
 * layout and banner carousel, the list of mapped salesmen, the masters the day start stores, work
 * done as a picked salesman uploaded under that salesman and shown on the company user's
 * dashboards, the sync upload followed by logout, and the end of an odometer session on sync.
 * Before each test the Snackbar manager's static instance is cleared, and after each test every
 * resumed activity is paused, so leftovers from one test do not act in the next. waitForReports is
 * the common gate: most tests wait until the report stage has been logged twice before they read
 * data or tap.
 */
package com.lantalio.productsfa.main.mdsrdashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.backgroundservices.LocationUpdateService;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.MdsrListActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.QuickActionActivity;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.main.RetailerOrderSummaryFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubs.server.SfaStubServer;
import unnamed.HubScreensTest;
import unnamed.MdsrDashboardFragment;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.RetailerDashboardFragment;

/**
 * The MDSR user's hub: the day start of each mapped distributor's salesman, the sync that uploads
 * the day's transactions, and the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MdsrDashboardMenuActivityTest {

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
    public void noSnackbarLeftFromAnEarlierTest() throws Exception {
        // SnackbarManager keeps its instance in a static field; setting that field to null through
        // reflection drops any queue built up by an earlier test in the same process.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                "snackbarManager", null);
    }

    /**
     * Pauses the screens the test left open, as a user leaving the app does, so that the home's
     * banner timer stops and does not turn old pagers through later tests.
     */
    @After
    public void pauseTheScreensLeftOpen() {
        // Only activities in the RESUMED stage are touched, and callActivityOnPause drives their
        // onPause through the instrumentation.
        for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        }
    }

    /**
     * Waits until the hub's download chain has logged its second report stage, its last, and its
     * messages have gone: they come in quick succession, and one queued behind another is held
     * only weakly, so waiting for a message's text may miss it.
     */
    private static void waitForReports(Activity hub) throws Exception {
        // Polls the count of c_loginTimeCapture rows whose processType is report; a count of two
        // or more means both report stages have been logged.
        SfaSession.waitFor(() -> DatabaseUtils.queryNumEntries(ProductDbHelper.getInstance(hub).getDb(),
                "c_loginTimeCapture", "processType = ?", new String[]{"report"}) >= 2);
        SfaSession.settle();
        // Also waits until the messages shown for those stages are gone.
        SfaSession.messagesGone();
    }

    /**
     * MDSR001's home fills the screen down to its bottom bar and shows the banner his mapped
     * salesman's masters serve; its Distributor Salesmen tile lists the salesmen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void hubTileListsTheMappedSalesmenWhoseRowOpensTheirHubAndSearchOpensQuickActions() throws Exception {
        // Registers Picasso's content provider under the app's authority before login, so the
        // banner images can be loaded during the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lantalio.productsfa.avl.com.squareup.picasso");
        Activity hub = SfaSession.logIn("MDSR001", "mdsr@123");
        // The day-sync flag must be cleared and the login-required flag set before the home is
        // checked.
        SfaSession.waitFor(() -> !ProductDbHelper.getInstance(hub).isDaySyncEnabled());
        SfaSession.waitFor(() -> ProductDbHelper.getInstance(hub).isLoginRequired());
        SfaSession.settle();
        assertTrue(String.valueOf(SfaSession.shown(hub)), SfaSession.shown(hub) instanceof MdsrDashboardFragment);
        assertTrue(SfaSession.texts(hub).toString(), SfaSession.texts(hub).contains("Kiran Das"));
        waitForReports(hub);
        // With a banner served, the placeholder card is gone and the pager holds exactly one page.
        assertEquals(View.GONE, hub.findViewById(R.id.dummy_banner_card).getVisibility());
        ViewPager2 banners = hub.findViewById(R.id.adv_pager);
        assertEquals(1, banners.getAdapter().getItemCount());
        SfaSession.waitFor(() -> HubScreensTest.showsServedPicture(SfaSession.find(banners, ImageView.class)));
        HubScreensTest.fillsItsPage((ImageView) SfaSession.sized(SfaSession.find(banners, ImageView.class)));
        View frame = hub.findViewById(R.id.frame_container);
        // The content frame must end exactly where the bottom navigation begins.
        assertEquals(SfaSession.onScreen(frame).bottom, SfaSession.onScreen(SfaSession.sized(hub.findViewById(R.id.mdsr_bottomAppNavigation))).top);
        SfaSession.sized(hub.findViewById(R.id.mdsr_navigation));
        // The sync button's bottom must sit at the window height less the bottom padding of the
        // frame's parent.
        assertEquals(hub.getWindow().getDecorView().getHeight() - ((View) frame.getParent()).getPaddingBottom(),
                SfaSession.onScreen(SfaSession.sized(hub.findViewById(R.id.mdsr_sync_fab))).bottom);
        // Every spinner on the hub must have at least one entry.
        for (Spinner spinner : SfaSession.findAll(hub.getWindow().getDecorView(), Spinner.class)) {
            assertTrue(String.valueOf(spinner), spinner.getCount() > 0);
        }

        SfaSession.tap(hub, "Distributor Salesmen");
        Activity list = SfaSession.open(SfaSession.startedBy(hub));

        assertTrue(list instanceof MdsrListActivity);
        SfaSession.waitShows(list, "Sunrise Traders");
        // The salesman must be listed exactly once, with no duplicate entry.
        assertEquals(1, Collections.frequency(SfaSession.texts(list), "Meena Rao"));
        SfaSession.tap(list, "Meena Rao");
        // Tapping a salesman starts the main screen; only the class of the started intent is
        // checked here.
        assertEquals(MainActivity.class.getName(), SfaSession.startedBy(list).getComponent().getClassName());

        // The search is tapped on the hub, which remains the same activity after the list was
        // opened.
        SfaSession.tap(hub, hub.getString(R.string.search));
        assertEquals(QuickActionActivity.class.getName(), SfaSession.startedBy(hub).getComponent().getClassName());
    }

    /**
     * The hub opened again on the day-start date with no distributor mappings stored (as a login
     * whose answer holds none leaves them) keeps the salesman of the day start and shows its home.
     */
    @Test
    public void hubOpenedOnTheDayStartDateWithNoMappingsKeepsItsSalesman() throws Exception {
        Activity hub = SfaSession.logIn("MDSR001", "mdsr@123");
        waitForReports(hub);
        // Deletes the stored distributor mappings only, leaving the rest of the day-start data in
        // place.
        ProductDbHelper.getInstance(hub).deleteMdsrMapping();

        // A new hub activity is built directly, as if the app were reopened, without another
        // login.
        Activity again = Robolectric.buildActivity(MdsrDashboardMenuActivity.class).setup().get();
        SfaSession.settle();
        assertTrue(String.valueOf(SfaSession.shown(again)), SfaSession.shown(again) instanceof MdsrDashboardFragment);
        // The mapped code stays the distributor and salesman pair chosen at day start, joined by a
        // tilde.
        assertEquals("D001~S002", PreferenceManager.getInstance().getString("pref_mapped_code"));
    }

    /** With a second banner the MDSR home's carousel turns to it by itself, after the default 10 s. */
    @Test
    public void homeWithTwoBannersTurnsToTheSecondByItself() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lantalio.productsfa.avl.com.squareup.picasso");
        Activity hub = SfaSession.logIn("MDSR001", "mdsr@123");
        waitForReports(hub);
        // Inserting a copy of every banner row gives two banners.
        ProductDbHelper.getInstance(hub).getDb().execSQL("INSERT INTO r_banner SELECT * FROM r_banner");
        // The home is left for notifications and then shown again, so the banner pager is built
        // after the table has changed.
        SfaSession.tap(hub, hub.getString(R.string.title_notifications));
        SfaSession.settle();
        SfaSession.tap(hub, hub.getString(R.string.title_home));
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof MdsrDashboardFragment);
        SfaSession.settle();

        ViewPager2 banners = hub.findViewById(R.id.adv_pager);
        assertEquals(2, banners.getAdapter().getItemCount());
        // The carousel starts on item 0 and must reach item 1 with no input; waitFor polls until
        // it does.
        assertEquals(0, banners.getCurrentItem());
        SfaSession.waitFor(() -> banners.getCurrentItem() == 1);
    }

    @Test
    public void pickedSecondSalesmanGetsHisOwnOutlets() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lantalio.productsfa.avl.com.squareup.picasso");
        Activity hub = SfaSession.logIn("MDSR002", "mdsr@456");
        SfaSession.waitFor(() -> ProductDbHelper.getInstance(hub).isLoginRequired());
        waitForReports(hub);
        SfaSession.tap(hub, "Distributor Salesmen");
        Activity list = SfaSession.open(SfaSession.startedBy(hub));
        SfaSession.waitShows(list, "Ravi Kumar");

        // After the second MDSR's salesman is picked, the local retailer table must hold that
        // salesman's outlet R001 with its name.
        SfaSession.tap(list, "Ravi Kumar");
        Cursor cursor = ProductDbHelper.getInstance(hub).getDb().rawQuery(
                "SELECT customerName FROM m_retailer WHERE customerCode = ?", new String[]{"R001"});
        assertTrue(cursor.moveToFirst());
        assertEquals("Sharma General Store", cursor.getString(0));
        cursor.close();
    }

    /**
     * MDSR001 works as Meena Rao through the tiles his menu serves: her visit and order of two
     * products at Lake View Mart go up filed under her, and the company user's day and route
     * dashboards show them on her row.
     */
    @Test
    public void pickedSalesmansVisitAndOrderAreFiledUnderHerForTheDashboards() throws Exception {
        Activity hub = SfaSession.logIn("MDSR001", "mdsr@123");
        waitForReports(hub);
        SfaSession.tap(hub, "Distributor Salesmen");
        Activity list = SfaSession.open(SfaSession.startedBy(hub));
        SfaSession.waitShows(list, "Meena Rao");
        SfaSession.tap(list, "Meena Rao");
        MainActivity meena = (MainActivity) SfaSession.open(SfaSession.startedBy(list));
        SfaSession.waitFor(() -> SfaSession.shown(meena) != null);
        SfaSession.settle();
        // Visits the outlet as the picked salesman, then opens order booking through tile 3-2.
        OutletVisit.visit(meena, "Lake View", "Lake View Mart");
        SfaSession.tile(meena, "3-2");
        RecyclerView products = meena.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 1);
        // The product list is laid out 4000 pixels tall so that rows 0 and 1 exist as children;
        // quantities 12 and 5 are typed into them.
        products.layout(0, 0, 1080, 4000);
        ((EditText) products.getChildAt(0).findViewById(R.id.quantity_txt)).setText("12");
        ((EditText) products.getChildAt(1).findViewById(R.id.quantity_txt)).setText("5");
        meena.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(meena) instanceof RetailerOrderSummaryFragment);
        // Returns to the outlet dashboard; closing the visit then starts the upload whose success
        // message is awaited.
        meena.findViewById(R.id.rowListAction).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(meena) instanceof RetailerDashboardFragment);
        OutletVisit.closeVisit(meena);
        SfaSession.waitShows(meena, meena.getString(R.string.MSG_UPLOADSUCCESS));
        // The stub server files uploads under the mapped code, so one tracker entry and one order
        // with two detail lines must sit under D001~S002 and not under the MDSR user.
        assertEquals(1, server.getStore().uploaded("D001~S002", "salesmanTrackerList").size());
        JsonArray orders = server.getStore().uploaded("D001~S002", "orderBookingHeaderList");
        assertEquals(1, orders.size());
        assertEquals(2, orders.get(0).getAsJsonObject().getAsJsonArray("orderBookingDetailsList").size());

        SfaSession.messagesGone();
        // Logs in as the company user; the intent started by submitLogin opens the company home.
        MainActivity company = (MainActivity) SfaSession.open(SfaSession.startedBy(SfaSession.submitLogin("CMP001", "cmp@123")));
        SfaSession.waitFor(() -> SfaSession.shown(company) != null);
        // Each entry is a two-digit dashboard page, a colon, then the expected texts from the
        // salesman's name onward: substring(0, 2) gives 75 and substring(3) the bracketed list.
        String[] rows = {"75:[Meena Rao, Lake View, 1, 1, 1, 100, 100,  267.86]", "87:[Meena Rao, A, 1, 1,  267.86]"};
        for (String row : rows) {
            View page = ReportMenu.tapDashboardPage(company, Integer.parseInt(row.substring(0, 2))).requireView();
            SfaSession.waitFor(() -> SfaSession.texts(page).contains("Sunrise Traders"));
            ExpandableListView salesmen = page.findViewById(R.id.expandaleView);
            // The expandable list is measured and laid out at 1080 by 4000 so that its rows exist
            // as children before their texts are read.
            salesmen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            salesmen.layout(0, 0, 1080, 4000);
            List<String> texts = SfaSession.texts(salesmen);
            // Compares everything from the salesman's name to the end of the texts as one string,
            // so any extra or missing value on that row, or on rows after it, fails.
            assertEquals(row.substring(3), texts.subList(texts.indexOf("Meena Rao"), texts.size()).toString());
        }
    }

    @Test
    public void dayStartStoresTheMappedSalesmansMastersThenSyncUploadsAndLogoutReturnsToLogin() throws Exception {
        Activity hub = SfaSession.logIn("MDSR001", "mdsr@123");
        assertTrue(hub instanceof MdsrDashboardMenuActivity);
        waitForReports(hub);

        // The day start must have stored the mapped salesman's outlet R010 in the local retailer
        // table.
        Cursor cursor = ProductDbHelper.getInstance(hub).getDb().rawQuery(
                "SELECT customerName FROM m_retailer WHERE customerCode = ?", new String[]{"R010"});
        assertTrue(cursor.moveToFirst());
        assertEquals("Lake View Mart", cursor.getString(0));
        cursor.close();

        Date now = new Date();
        // Saves an attendance row for the MDSR user himself, and saveAttendance must report
        // success.
        assertTrue(ProductDbHelper.getInstance(hub).saveAttendance("On duty", "Full Time", now, now, "PRESENT", "MDSR",
                28.61, 77.2, "MDSR001", "Kiran Das", 28.6, 77.2, 1.5, "Lake Road", "Depot"));
        hub.findViewById(R.id.mdsr_sync_fab).performClick();
        // Waits until anyone has uploaded an attendanceList, then reads what the first uploader
        // sent.
        SfaSession.waitFor(() -> !server.getStore().uploaders("attendanceList").isEmpty());
        JsonArray kept = server.getStore().uploaded(server.getStore().uploaders("attendanceList").get(0), "attendanceList");
        assertEquals("MDSR001", kept.get(0).getAsJsonObject().get("salesmanCode").getAsString());
        assertEquals("PRESENT", kept.get(0).getAsJsonObject().get("reasonCode").getAsString());
        // After the upload the local attendance rows for the user must be cleared.
        SfaSession.waitFor(() -> ProductDbHelper.getInstance(hub).getAttendanceList("MDSR001", "MDSR001").isEmpty());

        // The login menu item asks for confirmation, and its positive button logs out; idling the
        // main looper lets the logout run before the checks.
        shadowOf(hub).clickMenuItem(R.id.action_login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), SfaSession.startedBy(hub).getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    /** A sync while the location service records a trip ends that session: its odometer points go. */
    @Test
    public void syncWhileTheLocationServiceRunsEndsItsOdometerSession() throws Exception {
        Activity hub = SfaSession.logIn("MDSR001", "mdsr@123");
        waitForReports(hub);
        // Marks session 7 as current and stores one odometer point for it.
        PreferenceManager.getInstance().putInt("CURRENT_SESSION", 7);
        ContentValues point = new ContentValues();
        point.put("SessionNo", "7");
        point.put("salesmanCode", "MDSR001");
        ProductDbHelper.getInstance(hub).getDb().insert("t_VanSalesOdometer", null, point);
        // Makes the activity manager report the location service as running when the sync looks
        // for it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(hub, LocationUpdateService.class);
        shadowOf((ActivityManager) hub.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        hub.findViewById(R.id.mdsr_sync_fab).performClick();
        // The sync must reset the current session to 0 and remove every odometer point of session
        // 7.
        SfaSession.waitFor(() -> PreferenceManager.getInstance().getInt("CURRENT_SESSION") == 0);
        assertEquals(0, DatabaseUtils.queryNumEntries(ProductDbHelper.getInstance(hub).getDb(),
                "t_VanSalesOdometer", "SessionNo = ?", new String[]{"7"}));
    }
}
