/*
 * Robolectric tests that log in through SfaSession, open menu tiles by code and check the fragment
 * each tile shows, then drive beat selection, outlet lists, the new and rejected outlet forms,
 * route creation and PJP approval. One SfaStubServer serves the whole class, and tests read what
 * it received through its store. Local database rows are read through OutletVisitChainTest.value.
 * The private helpers beats, rejectedOutlets and shownEdit hold the shared steps: wait for and lay
 * out the two routes, open the rejected tab, and find a visible edit icon in it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.barcodescannerkotlin.BarCodeScannerKtActivity;
import com.lantalio.productsfa.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.server.SfaStubServer;

/**
 * A DSR's beat, outlet, journey-plan and tracking screens, reached from their menu tiles after
 * login.
 */
@RunWith(RobolectricTestRunner.class)
public class OutletScreensTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test, since every login in this class talks to it.
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped only after the last test, so state uploaded by one test stays visible to the
        // ones that follow.
        server.stop();
    }

    @Test
    public void newOutletFormOpensFromTheOutletList() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // tile returns the fragment the tile opened, so its type is checked directly.
        assertTrue(SfaSession.tile(hub, "2-1") instanceof NewOutletListFragment);

        hub.findViewById(R.id.add_user).performClick();
        // settle runs pending work so that the fragment opened by the click is the one shown when
        // checked.
        SfaSession.settle();
        assertTrue(SfaSession.shown(hub) instanceof NewOutletFragment);
    }

    /**
     * Native graphics on a fixed 411x891dp screen give views real sizes, which the width check at
     * the end of this test depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void beatSelectionOpensTheOutletsOfTheChosenRoute() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "3-1") instanceof BeatSelectionFragment);
        beats(hub);
        SfaSession.tap(hub, "Station Area");

        assertTrue(SfaSession.shown(hub) instanceof OutletVisitPagerFragment);
        SfaSession.waitShows(hub, "Station Pan Corner");
        // Sharma General Store is on the Market Road route, so it must not appear under Station
        // Area; the message prints every on-screen text if it does.
        assertFalse(SfaSession.texts(hub).toString(), SfaSession.texts(hub).contains("Sharma General Store"));
        assertEquals("77.2195", OutletVisitChainTest.value("SELECT retrlongitude FROM t_RetailerVisit WHERE customercode = ?", "R003"));
        View initial = SfaSession.sized(hub.findViewById(R.id.store_name_initial));
        // The limit is 100dp converted to pixels through the display density, so at a density of
        // 2.0 the initial must be under 200 px wide.
        assertTrue(SfaSession.onScreen(initial).toString(), initial.getWidth() < 100 * hub.getResources().getDisplayMetrics().density);
    }

    /** DSR003, on salesman S001's beats, gets the OutletDayTarget setting. */
    @Test
    public void outletListTotalsTheChosenBeatsTargets() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR003", "dsr@789");
        SfaSession.tile(hub, "3-1");
        beats(hub);
        SfaSession.tap(hub, "Station Area");
        SfaSession.waitShows(hub, "Station Pan Corner");
        TextView total = hub.findViewById(R.id.sales_target_progress_value);
        // The text must both be shown and end with the expected total, " / 4200", for the chosen
        // beat.
        assertTrue(total.isShown() && total.getText().toString().endsWith(" / 4200"));
    }

    /**
     * DSR004, whose settings allow more beats, ticks both beats: their outlets wait as pending, and
     * a visit closed there is stored and sent.
     */
    @Test
    public void beatsTickedTogetherOpenTheirOutletsForVisits() throws Exception {
        // Counts the tracker entries already uploaded before this test, so that index before is
        // the first entry this test adds.
        int before = server.getStore().uploaded("D001~S001", "salesmanTrackerList").size();
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR004", "dsr@321");
        SfaSession.tile(hub, "3-1");
        RecyclerView routes = beats(hub);
        // Rows exist as children only because beats laid the list out, so this ticks every route's
        // checkbox.
        for (int i = 0; i < routes.getChildCount(); i++) {
            routes.getChildAt(i).findViewById(R.id.beat_selection_checkBox).performClick();
        }
        hub.findViewById(R.id.beat_next_button).performClick();
        SfaSession.settle();

        assertTrue(SfaSession.shown(hub) instanceof OutletVisitPagerFragment);
        SfaSession.waitShows(hub, "Sharma General Store");
        // Both ticked routes appear in the route spinner.
        assertEquals(2, ((Spinner) hub.findViewById(R.id.route_spinner)).getCount());
        List<String> texts = SfaSession.texts(hub);
        // The pending count is the text that directly follows the pending label, shown as two
        // digits, for example "02".
        assertEquals(texts.toString(), "02", texts.get(texts.indexOf(hub.getString(R.string.pending)) + 1));
        // Across both beats, four visit rows wait with isVisit "P".
        assertEquals("4", OutletVisitChainTest.value("SELECT COUNT(*) FROM t_RetailerVisit WHERE isVisit = ?", "P"));

        OutletVisitChainTest.closeVisit(hub, "Sharma General Store");
        assertEquals("C", OutletVisitChainTest.value("SELECT isVisit FROM t_RetailerVisit WHERE customercode = ?", "R001"));
        // Waits until the store holds more entries than before; get(before) is then the first
        // entry added by the closed visit.
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "salesmanTrackerList").size() > before);
        assertEquals("R001", server.getStore().uploaded("D001~S001", "salesmanTrackerList").get(before)
                .getAsJsonObject().get("customerCode").getAsString());
    }

    /**
     * D001 asks for the outlets' codes: a scanned outlet's QR code opens that outlet of the beat.
     * The spinner tells its listener only of a changed selection, as a device's does. The A-Z chip
     * over the pending list sorts it Z to A, and the beat's rejected filter stays hidden.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void scannedOutletQrCodeOpensTheOutlet() throws Exception {
        // Set before login so the screens built in this test see it; the finally block clears it
        // so later tests keep the default behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
            SfaSession.tile(hub, "3-1");
            beats(hub);
            SfaSession.tap(hub, "Market Road");
            SfaSession.waitShows(hub, "Sharma General Store");
            View pending = OutletVisitChainTest.tab(hub, OutletVisitSummaryFragment.class);
            View chips = SfaSession.sized(pending.findViewById(R.id.filter_list));
            // The chip is tapped twice, with a settle after each tap, before the order is read.
            for (int tap = 0; tap < 2; tap++) {
                SfaSession.sized(SfaSession.find(chips, "A-Z")).performClick();
                SfaSession.settle();
            }
            List<String> outlets = SfaSession.texts(pending.findViewById(R.id.rv_outlet_summary_list));
            // retainAll keeps only the two names, in their screen order, so the comparison checks
            // descending order: Sharma before Gupta.
            outlets.retainAll(Arrays.asList("Sharma General Store", "Gupta Provisions"));
            assertEquals(Arrays.asList("Sharma General Store", "Gupta Provisions"), outlets);
            assertFalse(hub.findViewById(R.id.filter_rejection_outlets).isShown());
            View scan = hub.findViewById(R.id.fab_bar_code_btn);
            SfaSession.sized(scan).performClick();
            // The latest dialog offers the scan choices; its QR option starts the scanner activity
            // that is checked next.
            ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_txt_view).performClick();

            Intent scanner = SfaSession.startedBy(hub);
            assertEquals(BarCodeScannerKtActivity.class.getName(), scanner.getComponent().getClassName());
            // Hands the scanner's result back as if it had finished, under SCAN_SUCCESS, with the
            // scanned code and a false barcode flag as extras.
            shadowOf(hub).receiveResult(scanner, RequestCodes.SCAN_SUCCESS,
                    new Intent().putExtra("RetailerBarCode", "QR-R002").putExtra("barcode", false));
            SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof RetailerDashboardFragment);
            // A started visit records startTime with a four-digit year, then two-digit month and
            // day, then "T".
            assertTrue(OutletVisitChainTest.value("SELECT startTime FROM t_RetailerVisit WHERE customercode = ?", "R002")
                    .matches("\\d{4}-\\d\\d-\\d\\dT.*"));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void rejectedOutletShowsItsReason() throws Exception {
        MainActivity hub = rejectedOutlets();
        SfaSession.waitShows(hub, "Reason: Outlet already listed");
        shownEdit(OutletVisitChainTest.tab(hub, OutletVisitFragment.class)).performClick();
        // The null check comes first, since the name field only exists once the edit form is
        // shown.
        SfaSession.waitFor(() -> hub.findViewById(R.id.edt_retailer_name) != null
                && "Lucky Stores".equals(((EditText) hub.findViewById(R.id.edt_retailer_name)).getText().toString()));
        assertEquals("9811100004", ((EditText) hub.findViewById(R.id.edt_mobile_no)).getText().toString());
    }

    /**
     * The rejected outlet's edit keeps its state and, filled in, is saved and sent with the next
     * visit's upload.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void rejectedOutletEditedIsSavedAndSent() throws Exception {
        MainActivity hub = rejectedOutlets();
        shownEdit(OutletVisitChainTest.tab(hub, OutletVisitFragment.class)).performClick();
        // The form is waited for until its state spinner holds more than one entry, meaning the
        // states have loaded; the settle that follows lets the saved state be selected before the
        // check.
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewOutletFragment
                && ((Spinner) hub.findViewById(R.id.spinner_state_code_newretailer)).getCount() > 1);
        SfaSession.settle();
        assertEquals("Delhi", ((Spinner) hub.findViewById(R.id.spinner_state_code_newretailer)).getSelectedItem());
        ((EditText) hub.findViewById(R.id.edt_address2)).setText("Goods Shed");
        ((EditText) hub.findViewById(R.id.edt_address3)).setText("Delhi");
        ((EditText) hub.findViewById(R.id.edt_zip)).setText("110006");
        ((EditText) hub.findViewById(R.id.edt_bar_code)).setText("RB014");
        hub.findViewById(R.id.btn_validate).performClick();
        SfaSession.waitShows(hub, "Validated");
        // The fix is handed straight to the form's onLocationChanged so that the save has
        // coordinates to store.
        Location fix = new Location("gps");
        fix.setLatitude(28.6425);
        fix.setLongitude(77.2190);
        ((NewOutletFragment) SfaSession.shown(hub)).onLocationChanged(fix);
        SfaSession.reached(hub.findViewById(R.id.btn_save_newretailer)).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OutletVisitPagerFragment);
        // State code and postal code are joined with "|" so that a single value checks both
        // fields.
        assertEquals("07|110006", OutletVisitChainTest.value("SELECT gstStateCode || '|' || postalCode"
                + " FROM t_NewRetailer WHERE customerName = ?", "Lucky Stores"));

        ((TabLayout) hub.findViewById(R.id.retailer_sliding_tabs)).getTabAt(0).select();
        // Switches back to the first tab so that a visit can be closed there; the edited outlet
        // goes out with that visit's upload.
        SfaSession.waitShows(hub, "Station Pan Corner");
        OutletVisitChainTest.closeVisit(hub, "Station Pan Corner");
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "tempCustomerList").toString().contains("Lucky Stores"));
        // Only the Lucky Stores entry is checked: its code and edit flag, joined as "R004|R".
        for (JsonElement e : server.getStore().uploaded("D001~S001", "tempCustomerList")) {
            JsonObject sent = e.getAsJsonObject();
            if ("Lucky Stores".equals(sent.get("customerName").getAsString())) {
                assertEquals("R004|R", sent.get("customerCode").getAsString() + "|" + sent.get("editFlag").getAsString());
            }
        }
    }

    /** Logs in as DSR001 and opens Station Area's rejected outlets; waits for a row's edit icon in that tab. */
    private static MainActivity rejectedOutlets() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "3-1");
        beats(hub);
        SfaSession.tap(hub, "Station Area");
        SfaSession.waitShows(hub, "Station Pan Corner");
        ((TabLayout) hub.findViewById(R.id.retailer_sliding_tabs)).getTabAt(2).select();
        View rejected = OutletVisitChainTest.tab(hub, OutletVisitFragment.class);
        // Returns only once a visible edit icon exists, so callers can click it right away.
        SfaSession.waitFor(() -> shownEdit(rejected) != null);
        return hub;
    }

    /** The first shown edit icon of an outlet row under root. */
    private static View shownEdit(View root) {
        // Depth-first and in child order: the root itself is checked first, then each child
        // subtree, and the first match wins; null comes back when no shown icon exists. isShown
        // also requires every ancestor to be visible.
        if (root.getId() == R.id.editImg && root.isShown()) {
            return root;
        }
        // The instanceof test in the loop condition skips leaf views, which have no children.
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = shownEdit(((android.view.ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the beat selection lists both routes of the salesman and lays them all out. */
    private static RecyclerView beats(MainActivity hub) throws Exception {
        RecyclerView routes = hub.findViewById(R.id.beat_recycler_view);
        // Waits until exactly two routes are in the adapter.
        SfaSession.waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 2);
        // An explicit 1080x4000 px layout makes every row a child view; without it, getChildCount
        // could be zero and the tick loop would click nothing.
        routes.layout(0, 0, 1080, 4000);
        return routes;
    }

    @Test
    public void routeCreationShowsTheDistributorItsRoutesBelongTo() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "1-55") instanceof RouteCreationFragment);
        SfaSession.waitShows(hub, "D001");
    }

    @Test
    public void routeSubmitKeepsTheSalesHierarchyLevels() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // The hierarchy row is inserted into the local database before the tile opens, and it must
        // still be there after the route is submitted.
        ProductDbHelper.getInstance(hub).getDb().execSQL("INSERT INTO r_sales_hierarchy (cmpCode, id, shLastLevelCode,"
                + " shLastLevelName) VALUES ('C01', 1, '1', 'National')");
        assertTrue(SfaSession.tile(hub, "1-55") instanceof RouteCreationFragment);
        SfaSession.waitShows(hub, "Market Road");
        ((EditText) hub.findViewById(R.id.edtRouteName)).setText("Lake View");
        SfaSession.sized(hub.findViewById(R.id.btnAdd)).performClick();
        SfaSession.sized(hub.findViewById(R.id.btnSubmit)).performClick();
        // The submit is done once the route creation screen is no longer the shown one.
        SfaSession.waitFor(() -> !(SfaSession.shown(hub) instanceof RouteCreationFragment));

        assertEquals("Lake View", OutletVisitChainTest.value("SELECT routeName FROM t_temp_route"));
        assertEquals("National", OutletVisitChainTest.value("SELECT shLastLevelName FROM r_sales_hierarchy"));
    }

    @Test
    public void pjpApprovalOpensFromItsTile() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        assertTrue(SfaSession.tile(hub, "1-73") instanceof PjpApprovalFragment);
        // The CMP001 login's approval screen shows the pending label.
        SfaSession.waitShows(hub, hub.getString(R.string.pending));
    }
}
