/*
 * Robolectric tests that walk an outlet visit. Each logs in, opens beat tile 3-1, picks a route,
 * opens an outlet, uses its dashboard tiles and closes the visit with a no-order reason, then
 * checks local database rows, the outlet list's tabs and several maps. The static helpers beat,
 * visit, closeVisit, closeWithReason, value, locate and tab are shared; the package-visible ones
 * are also called from OutletScreensTest. Some tests add outlets to the server store's retailer
 * list before logging in. Map checks read the markers and polylines of the map held by a screen's
 * MapView.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.SfaStubServer;

/** The outlet visit below the beat's outlet list: open an outlet, work there, close the visit. */
@RunWith(RobolectricTestRunner.class)
public class OutletVisitChainTest {

    /**
     * Static so that the static class-level setup and teardown can reach it; every test shares
     * this one server and its store.
     */
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any login.
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in as DSR001, picks the beat from its tile and waits for its outlets. */
    private static Activity beat(String route, String outlet) throws Exception {
        // The DSR001 login, the one most tests here use.
        return beat("DSR001", "dsr@123", route, outlet);
    }

    /** Logs in as the user, picks the beat from its tile and waits for its outlets. */
    private static Activity beat(String user, String password, String route, String outlet) throws Exception {
        Activity hub = SfaSession.logIn(user, password);
        SfaSession.tile(hub, "3-1");
        // The route is waited for before it is tapped, since the beat list fills after the tile
        // opens.
        SfaSession.waitShows(hub, route);
        SfaSession.tap(hub, route);
        SfaSession.waitShows(hub, outlet);
        return hub;
    }

    /** Logs in, picks the beat from its tile and opens the outlet from the Pending tab. */
    private static Activity visit(String outlet) throws Exception {
        // Always uses the Market Road route.
        Activity hub = beat("Market Road", outlet);
        SfaSession.tap(hub, outlet);
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof RetailerDashboardFragment);
        return hub;
    }

    /** Opens the outlet from the beat's shown outlet list and closes its visit with a no-order reason. */
    static void closeVisit(Activity hub, String outlet) throws Exception {
        SfaSession.tap(hub, outlet);
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof RetailerDashboardFragment);
        closeWithReason(hub);
    }

    /**
     * Goes back from the open outlet and closes its visit with a no-order reason, once the outlet's
     * messages have gone, so that the upload's message shows at once rather than queued behind one.
     */
    static void closeWithReason(Activity hub) throws Exception {
        // Going back from the outlet dashboard opens the reason dialog; its decor view is then
        // searched for the reason text.
        hub.onBackPressed();
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SfaSession.waitFor(() -> SfaSession.texts(reasons).contains("Stock sufficient"));
        SfaSession.messagesGone();
        SfaSession.tap(reasons, "Stock sufficient");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OutletVisitPagerFragment);
    }

    /** The first row's value of the query, or null when it has no row. */
    static String value(String sql, String... args) {
        // The trailing args bind the ? placeholders in order.
        Cursor c = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication()).getDb().rawQuery(sql, args);
        try {
            // moveToFirst is false on an empty result, which gives null. getString(0) reads the
            // first column, so a COUNT(*) query comes back as text, for example "4". The finally
            // block closes the cursor even if reading throws.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void visitStartsFromThePendingListAndClosesWithANoOrderReason() throws Exception {
        Activity hub = visit("Sharma General Store");
        assertTrue(value("SELECT startTime FROM t_RetailerVisit WHERE customercode = ?", "R001").matches("\\d{4}-\\d\\d-\\d\\dT.*"));

        // The same closing steps as closeWithReason, but without waiting for messages to go.
        hub.onBackPressed();
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SfaSession.waitFor(() -> SfaSession.texts(reasons).contains("Stock sufficient"));
        SfaSession.tap(reasons, "Stock sufficient");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OutletVisitPagerFragment);

        // Only the opened outlet, R001, moves to "C"; R002 stays pending as "P", and the chosen
        // reason is stored on R001's retailer row.
        assertEquals("C", value("SELECT isVisit FROM t_RetailerVisit WHERE customercode = ?", "R001"));
        assertEquals("P", value("SELECT isVisit FROM t_RetailerVisit WHERE customercode = ?", "R002"));
        assertEquals("Stock sufficient", value("SELECT menuReason FROM m_retailer WHERE customerCode = ?", "R001"));
        SfaSession.waitShows(hub, hub.getString(com.lantalio.productsfa.avl.R.string.visited));
    }

    @Test
    public void outletDashboardOpensFromTheVisitWithTheOutletSummary() throws Exception {
        Activity hub = visit("Sharma General Store");
        SfaSession.waitShows(hub, "Store Summary");
        SfaSession.tap(hub, "Store Summary");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OutletDashboardFragment);

        SfaSession.waitShows(hub, "SHARMA GENERAL STORE");
        // The dashboard's first child fragment holds the summary view.
        View summary = SfaSession.shown(hub).getChildFragmentManager().getFragments().get(0).requireView();
        assertEquals("1", ((TextView) summary.findViewById(com.lantalio.productsfa.avl.R.id.tvBilledCount)).getText().toString());
    }

    @Test
    public void assetIsRecordedFromTheOutletsAssetTile() throws Exception {
        Activity hub = visit("Sharma General Store");
        SfaSession.waitShows(hub, "Asset Tracking");
        SfaSession.tap(hub, "Asset Tracking");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof AssetManagementFragment);
        SfaSession.waitShows(hub, "Visi Cooler 300L");
        assertTrue(SfaSession.texts(hub).contains("Front of store"));

        // The rows are read right after the click, with no wait, so the submit must have stored
        // them by the time performClick returns.
        hub.findViewById(com.lantalio.productsfa.avl.R.id.submit_btn).performClick();
        assertEquals("A01", value("SELECT assetCode FROM t_assetTracker WHERE customerCode = ?", "R001"));
        assertEquals("FRT", value("SELECT positionCode FROM t_assetTracker WHERE customerCode = ?", "R001"));
    }

    /**
     * DSR005's outlets open only within reach of them: at Sharma General Store its visit opens and
     * closes; then, with no fix where the visited list stands, the outlet there tells him so and
     * opens nothing.
     */
    @Test
    public void visitedOutletOutOfTheGeofenceOpensNothing() throws Exception {
        Activity hub = beat("DSR005", "dsr@654", "Market Road", "Sharma General Store");
        Fragment pending = null;
        // Keeps the last child fragment that is an OutletVisitSummaryFragment, the pending list.
        for (Fragment f : SfaSession.shown(hub).getChildFragmentManager().getFragments()) {
            pending = f instanceof OutletVisitSummaryFragment ? f : pending;
        }
        // Gives the pending list a fix at Sharma General Store before the visit, so that the
        // outlet opens.
        locate((LocationCallback) pending);
        closeVisit(hub, "Sharma General Store");
        String mismatch = hub.getString(com.lantalio.productsfa.avl.R.string.location_mismatch);

        tapTab(hub, hub.getString(com.lantalio.productsfa.avl.R.string.completed));
        View completed = tab(hub, OutletVisitFragment2.class);
        SfaSession.waitFor(() -> SfaSession.texts(completed).contains("Sharma General Store"));
        SfaSession.tap(completed, "Sharma General Store");
        SfaSession.waitShows(hub, mismatch);
        // The outlet list stays the shown screen after the mismatch message.
        assertTrue(SfaSession.shown(hub) instanceof OutletVisitPagerFragment);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void completedTabListsTheOutletWhoseVisitClosed() throws Exception {
        Activity hub = visit("Sharma General Store");
        hub.onBackPressed();
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SfaSession.waitFor(() -> SfaSession.texts(reasons).contains("Stock sufficient"));
        SfaSession.tap(reasons, "Stock sufficient");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OutletVisitPagerFragment);

        tapTab(hub, hub.getString(com.lantalio.productsfa.avl.R.string.completed));
        View completed = tab(hub, OutletVisitFragment2.class);
        SfaSession.waitFor(() -> SfaSession.texts(completed).contains("Sharma General Store"));
        // Gupta Provisions was never closed, so only Sharma General Store is listed under
        // Completed.
        assertTrue(SfaSession.texts(completed).toString(), !SfaSession.texts(completed).contains("Gupta Provisions"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void rejectedTabListsTheRouteOutletTheApprovalRejected() throws Exception {
        // approvedFlag "R" marks the added Station Road outlet as rejected; it is added before
        // login, so the beat includes it.
        JsonObject outlet = routeOutlet("R004", "Gupta Kirana", "Station Road", "28.6431", "77.2188");
        outlet.addProperty("cmpCode", "C01");
        outlet.addProperty("approvedFlag", "R");
        retailers().add(outlet);

        Activity hub = beat("Market Road", "Gupta Provisions");
        tapTab(hub, hub.getString(com.lantalio.productsfa.avl.R.string.rejected));
        View rejected = tab(hub, OutletVisitFragment.class);
        SfaSession.waitFor(() -> SfaSession.texts(rejected).contains("Gupta Kirana"));
        // Only the rejected outlet is listed; pending outlets such as Gupta Provisions are not.
        assertTrue(!SfaSession.texts(rejected).contains("Gupta Provisions"));
    }

    /**
     * An outlet of the beat with no location yet opens, from its row, the screen that updates its
     * location, with the visit started there.
     */
    @Test
    public void outletWithoutALocationOpensItsLocationUpdate() throws Exception {
        // Empty latitude and longitude give the outlet no location, and isVisit "P" lists it as
        // pending.
        JsonObject outlet = routeOutlet("R005", "Verma Stores", "Market Road", "", "");
        outlet.addProperty("isVisit", "P");
        JsonArray outlets = retailers();
        outlets.add(outlet);
        try {
            Activity hub = beat("Market Road", "Verma Stores");
            SfaSession.tap(hub, "Verma Stores");
            SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof UpdateLocationFragment);
            // A visit started on the location update screen records a distance of "0".
            assertEquals("0", value("SELECT distance FROM t_RetailerVisit WHERE customercode = ?", "R005"));
        } finally {
            // Removed again because the server and its retailer list are shared by every test in
            // the class.
            outlets.remove(outlet);
        }
    }

    @Test
    public void mapOfTheBeatOpensFromItsOutletList() throws Exception {
        Activity hub = beat("Market Road", "Sharma General Store");
        androidx.appcompat.widget.Toolbar bar = SfaSession.find(hub.getWindow().getDecorView(),
                androidx.appcompat.widget.Toolbar.class);
        // Runs the toolbar's show-map menu action as if it had been tapped; settle then lets the
        // map screen open.
        bar.getMenu().performIdentifierAction(com.lantalio.productsfa.avl.R.id.menu_show_map, 0);
        SfaSession.settle();

        RetailerMapFragment map = (RetailerMapFragment) SfaSession.shown(hub);
        assertEquals("RT01", map.requireArguments().getString("routeCode"));
        // The map fragment is passed to locate as a LocationCallback.
        locate(map);
        GoogleMap shown = map(map);
        List<String> markers = markers(shown);
        // Markers are numbered by their position in the list. For example, with three markers last
        // is 2, giving "1. Gupta Provisions" and "2. Sharma General Store". The first marker is
        // the user's, whose null snippet prints as "null".
        int last = markers.size() - 1;
        assertEquals("You null", markers.get(0));
        // Distances are measured from the fix at Sharma General Store's coordinates, so that
        // outlet shows 0.00km.
        assertEquals(Arrays.asList((last - 1) + ". Gupta Provisions 0.13km", last + ". Sharma General Store 0.00km"),
                markers.subList(last - 1, last + 1));

        shown.clickMarker(shown.getMarkers().get(last - 1));
        // Clicking Gupta Provisions' marker moves the camera to its coordinates.
        assertEquals(new LatLng(28.6145, 77.2101), shown.getCameraPosition().target);
    }

    @Test
    public void outletDashboardMapShowsTheBeatsOtherOutletsAroundYou() throws Exception {
        Activity hub = visit("Sharma General Store");
        RetailerDashboardFragment dashboard = (RetailerDashboardFragment) SfaSession.shown(hub);
        locate(dashboard);
        // The dashboard map labels its markers differently from the beat map: "YOU", and "0.1 km"
        // with a space.
        assertEquals(Arrays.asList("YOU null", "1. Gupta Provisions 0.1 km"), markers(map(dashboard)).subList(0, 2));
    }

    @Test
    public void callsMapShowsTheClosedVisitWhereItWasMade() throws Exception {
        Activity hub = visit("Sharma General Store");
        // The fix is given before closing, so the closed visit is stored with a position for the
        // calls map.
        locate((RetailerDashboardFragment) SfaSession.shown(hub));
        hub.onBackPressed();
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SfaSession.waitFor(() -> SfaSession.texts(reasons).contains("Stock sufficient"));
        SfaSession.tap(reasons, "Stock sufficient");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OutletVisitPagerFragment);

        GoogleMap calls = map(SfaSession.tile(hub, "1-67"));
        // The test waits for the polyline, since the calls map fills after its tile opens.
        SfaSession.waitFor(() -> !calls.getPolylines().isEmpty());
        assertEquals(Arrays.asList("1 null"), markers(calls));
        // The polyline has one point, the fix given above.
        assertEquals(Arrays.asList(new LatLng(28.6139, 77.2090)), calls.getPolylines().get(0).getPoints());
        calls.clickMarker(calls.getMarkers().get(0));
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(SfaSession.texts(shown).toString(), SfaSession.texts(shown).containsAll(Arrays.asList("1 - Sharma General Store", "Market Road")));
        for (int time : new int[]{com.lantalio.productsfa.avl.R.id.tv_start_time, com.lantalio.productsfa.avl.R.id.tv_end_time}) {
            String text = ((TextView) shown.findViewById(time)).getText().toString();
            // Start and end times are shown as HH:MM:SS.
            assertTrue(text, text.matches("\\d\\d:\\d\\d:\\d\\d"));
        }
        // SQLite evaluates the comparison to 1 or 0. It is 1 only when R001's end time is later
        // than its own start time and later than R002's end time; a null end time gives null
        // instead.
        assertEquals("1", value("SELECT v.endTime > v.startTime AND v.endTime > p.endTime FROM t_RetailerVisit v, t_RetailerVisit p"
                + " WHERE v.customercode = ? AND p.customercode = ?", "R001", "R002"));
    }

    /**
     * DSR002's outlet list shows the location icon (OutletIcon), and her Pending tab marks Lake View
     * Mart, located but not verified, as located and not yet approved.
     */
    @Test
    public void pendingTabMarksAnUnverifiedOutletsLocationNotApproved() throws Exception {
        Activity hub = beat("DSR002", "dsr@456", "Lake View", "Lake View Mart");
        View pending = tab(hub, OutletVisitSummaryFragment.class);
        ImageView icon = null;
        // Searches every list in the pending tab for the Lake View Mart row; if no row matches,
        // icon stays null.
        for (RecyclerView rows : SfaSession.findAll(pending, RecyclerView.class)) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (SfaSession.texts(rows.getChildAt(i)).contains("Lake View Mart")) {
                    icon = rows.getChildAt(i).findViewById(com.lantalio.productsfa.avl.R.id.geo_tag_icon);
                }
            }
        }
        SfaSession.sized(icon);
        // The drawable's source resource id shows which icon the row got.
        assertEquals(com.lantalio.productsfa.avl.R.drawable.ic_location_yellow_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A visit closed without a location fix leaves the calls map (1-67) empty. */
    @Test
    public void callsMapOfAVisitWithoutAFixStaysEmpty() throws Exception {
        Activity hub = beat("Market Road", "Sharma General Store");
        closeVisit(hub, "Sharma General Store");
        GoogleMap calls = map(SfaSession.tile(hub, "1-67"));
        // settle lets the map finish filling, so the empty check is not made too early.
        SfaSession.settle();
        assertTrue(calls.getMarkers().isEmpty() && calls.getPolylines().isEmpty());
    }

    /** The location tracker's fix at Sharma General Store reaches the screen. */
    static void locate(LocationCallback screen) {
        Location fix = new Location("gps");
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        // onLocationStop is called on the screen before the fix is delivered, then settle runs the
        // work the fix posts.
        screen.onLocationStop();
        screen.onLocationChanged(fix);
        SfaSession.settle();
    }

    /** The stand-in's outlets of Ravi Kumar (S001 of D001), which his day start downloads. */
    private static JsonArray retailers() {
        // Path masters.retailerList under salesman S001 of distributor D001; tests add to and
        // remove from this array before logging in.
        return server.getStore().salesman("D001", "S001").getAsJsonObject("masters").getAsJsonArray("retailerList");
    }

    /** An outlet of his route RT01, in channel GT/PAN, group G2 and class B, at the given place. */
    private static JsonObject routeOutlet(String code, String name, String address, String latitude, String longitude) {
        // Latitude and longitude are stored as strings, and empty strings give an outlet with no
        // location.
        JsonObject outlet = new JsonObject();
        outlet.addProperty("distrCode", "D001");
        outlet.addProperty("salesmanCode", "S001");
        outlet.addProperty("routeCode", "RT01");
        outlet.addProperty("customerCode", code);
        outlet.addProperty("customerName", name);
        outlet.addProperty("address1", address);
        outlet.addProperty("channelCode", "GT");
        outlet.addProperty("subChannelCode", "PAN");
        outlet.addProperty("groupCode", "G2");
        outlet.addProperty("classCode", "B");
        outlet.addProperty("latitude", latitude);
        outlet.addProperty("longitude", longitude);
        return outlet;
    }

    /** The map the screen's map view holds. */
    private static GoogleMap map(Fragment screen) {
        // Finds the MapView inside the screen's view and returns its map.
        return SfaSession.find(screen.requireView(), MapView.class).getMap();
    }

    /** Each marker's title and snippet. */
    private static List<String> markers(GoogleMap map) {
        List<String> markers = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            // A null title or snippet prints as "null".
            markers.add(marker.getTitle() + " " + marker.getSnippet());
        }
        return markers;
    }

    /** Taps the outlet list's tab with the title. */
    private static void tapTab(Activity hub, String title) {
        TabLayout tabs = hub.findViewById(com.lantalio.productsfa.avl.R.id.retailer_sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Clicks every tab whose texts include the title; if no tab matches, nothing is
            // clicked. A single settle follows the loop.
            if (SfaSession.texts(tabs.getTabAt(i).view).contains(title)) {
                SfaSession.sized(tabs.getTabAt(i).view).performClick();
            }
        }
        SfaSession.settle();
    }

    /** The view of the outlet list's tab of this type, once the pager has made it. */
    static View tab(Activity hub, Class<?> type) throws Exception {
        // A one-element array lets the lambda store the view, since a local captured by a lambda
        // must be effectively final.
        View[] view = new View[1];
        SfaSession.waitFor(() -> {
            for (androidx.fragment.app.Fragment f : SfaSession.shown(hub).getChildFragmentManager().getFragments()) {
                // Only the exact class matches, not subclasses, and only once its view exists; the
                // last match in the list wins.
                if (f.getClass() == type && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }
}
