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
import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowDialog;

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
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void newOutletFormOpensFromTheOutletList() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "2-1") instanceof NewOutletListFragment);

        hub.findViewById(R.id.add_user).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(hub) instanceof NewOutletFragment);
    }

    @Test
    public void subStockistAddedFromItsListIsStored() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "3-1");
        beats(hub);
        SfaSession.tap(hub, "Market Road");
        assertTrue(SfaSession.tile(hub, "1-66") instanceof NewOutletListFragment2);
        hub.findViewById(R.id.add_user).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewSubStockistFragment && SfaSession.shown(hub).getView() != null);
        NewSubStockistFragment stockist = (NewSubStockistFragment) SfaSession.shown(hub);
        View form = stockist.requireView();
        for (int id : new int[]{R.id.spinner_state_code_newretailer, R.id.spinner_channel_newretailer,
                R.id.spinner_sub_channel_newretailer}) {
            Spinner spinner = form.findViewById(id);
            SfaSession.waitFor(() -> spinner.getCount() > 1);
            spinner.setSelection(1);
            SfaSession.settle();
        }
        assertEquals("07", ((EditText) form.findViewById(R.id.edt_gst_no)).getText().toString());

        String[] fields = {"Bansal Agencies", "9811100021", "8 Mill Road", "Naraina", "Delhi", "110028"};
        int[] ids = {R.id.edt_retailer_name, R.id.edt_mobile_no, R.id.edt_address, R.id.edt_address2, R.id.edt_address3, R.id.edt_zip};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(fields[i]);
        }
        ((EditText) form.findViewById(R.id.edt_gst_no)).setText("");
        Location fix = new Location("gps");
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        stockist.onLocationChanged(fix);
        form.findViewById(R.id.btn_save_newretailer).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewOutletListFragment2);
        SfaSession.waitFor(() -> SfaSession.texts(hub).stream().anyMatch(t -> t.equalsIgnoreCase("Bansal Agencies")));
    }

    @Test
    public void beatSelectionOpensTheOutletsOfTheChosenRoute() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "3-1") instanceof BeatSelectionFragment);
        beats(hub);
        SfaSession.tap(hub, "Station Area");

        assertTrue(SfaSession.shown(hub) instanceof OutletVisitFragment3);
        SfaSession.waitShows(hub, "Station Pan Corner");
        assertFalse(SfaSession.texts(hub).toString(), SfaSession.texts(hub).contains("Sharma General Store"));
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
        assertTrue(total.isShown() && total.getText().toString().endsWith(" / 4200"));
    }

    @Test
    public void beatsTickedTogetherOpenTheirOutlets() throws Exception {
        JsonObject moreBeats = setting("DsrAllowMoreBeats");
        try {
            MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
            SfaSession.tile(hub, "3-1");
            RecyclerView routes = beats(hub);
            for (int i = 0; i < routes.getChildCount(); i++) {
                routes.getChildAt(i).findViewById(R.id.beat_selection_checkBox).performClick();
            }
            hub.findViewById(R.id.beat_next_button).performClick();
            SfaSession.settle();

            assertTrue(SfaSession.shown(hub) instanceof OutletVisitFragment3);
            SfaSession.waitShows(hub, "Sharma General Store");
            assertEquals(2, ((Spinner) hub.findViewById(R.id.route_spinner)).getCount());
        } finally {
            configuration().remove(moreBeats);
        }
    }

    /**
     * D001 asks for the outlets' codes: a scanned outlet's QR code opens that outlet of the beat.
     * The spinner tells its listener only of a changed selection, as a device's does.
     */
    @Test
    public void scannedOutletQrCodeOpensTheOutlet() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
            SfaSession.tile(hub, "3-1");
            beats(hub);
            SfaSession.tap(hub, "Market Road");
            SfaSession.waitShows(hub, "Sharma General Store");
            View scan = hub.findViewById(R.id.fab_bar_code_btn);
            assertTrue(scan.isShown());
            scan.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_txt_view).performClick();

            Intent scanner = SfaSession.startedBy(hub);
            assertEquals(BarCodeScannerKtActivity.class.getName(), scanner.getComponent().getClassName());
            shadowOf(hub).receiveResult(scanner, RequestCodes.SCAN_SUCCESS,
                    new Intent().putExtra("RetailerBarCode", "QR-R002").putExtra("barcode", false));
            SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof RetailerDashboardFragment);
            assertTrue(OutletVisitChainTest.value("SELECT startTime FROM t_RetailerVisit WHERE customercode = ?", "R002").matches("\\d+"));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void rejectedOutletShowsItsReason() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "3-1");
        beats(hub);
        SfaSession.tap(hub, "Station Area");
        SfaSession.waitShows(hub, "Station Pan Corner");
        ((TabLayout) hub.findViewById(R.id.retailer_sliding_tabs)).getTabAt(2).select();
        SfaSession.waitShows(hub, "Reason: Outlet already listed");
        SfaSession.waitFor(() -> shownEdit(hub.getWindow().getDecorView()) != null);
        shownEdit(hub.getWindow().getDecorView()).performClick();
        SfaSession.waitFor(() -> hub.findViewById(R.id.edt_retailer_name) != null
                && "Lucky Stores".equals(((EditText) hub.findViewById(R.id.edt_retailer_name)).getText().toString()));
        assertEquals("9811100004", ((EditText) hub.findViewById(R.id.edt_mobile_no)).getText().toString());
    }

    /** The first shown edit icon of an outlet row under root. */
    private static View shownEdit(View root) {
        if (root.getId() == R.id.editImg && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = shownEdit(((android.view.ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Adds the configuration setting with code Y to D001's served masters and returns it. */
    private static JsonObject setting(String table) {
        JsonObject setting = new JsonObject();
        setting.addProperty("TableName", table);
        setting.addProperty("code", "Y");
        configuration().add(setting);
        return setting;
    }

    private static JsonArray configuration() {
        return server.getStore().distributor("D001").getAsJsonObject("masters").getAsJsonArray("configurationList");
    }

    /** Waits until the beat selection lists both routes of the salesman and lays them all out. */
    private static RecyclerView beats(MainActivity hub) throws Exception {
        RecyclerView routes = hub.findViewById(R.id.beat_recycler_view);
        SfaSession.waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getItemCount() == 2);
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
    public void pjpApprovalOpensFromItsTile() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        assertTrue(SfaSession.tile(hub, "1-73") instanceof PjpAssignFragment2);
        SfaSession.waitShows(hub, hub.getString(R.string.pending));
    }
}
