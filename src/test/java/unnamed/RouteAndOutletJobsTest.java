package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OrderBookingFragment;
import com.lantalio.productsfa.main.OutletVisit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/** Routes and new outlets made on the device, from their menu tiles after login. */
@RunWith(RobolectricTestRunner.class)
public class RouteAndOutletJobsTest {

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
    public void routeAddedOnRouteCreationIsStoredOnSubmit() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        View form = SfaSession.tile(hub, "1-55").getView();
        ((EditText) form.findViewById(R.id.edtRouteName)).setText("Canal Street");
        form.findViewById(R.id.btnAdd).performClick();
        SfaSession.waitShows(hub, "Canal Street");

        form.findViewById(R.id.btnSubmit).performClick();
        SfaSession.waitFor(() -> "Canal Street".equals(OutletVisitChainTest.value(
                "SELECT routeName FROM t_temp_route WHERE distrCode = ?", "D001")));
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof DashboardMainTabFragment);
    }

    @Test
    public void newOutletIsCheckedStoredEditedAndTakesAnOrder() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "2-1");
        hub.findViewById(R.id.add_user).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewOutletFragment);
        NewOutletFragment outlet = (NewOutletFragment) SfaSession.shown(hub);
        View form = outlet.getView();
        SfaSession.waitShows(hub, "Market Road");
        Spinner channels = form.findViewById(R.id.spinner_channel_newretailer);
        SfaSession.waitFor(() -> channels.getCount() > 1);

        form.findViewById(R.id.btn_save_newretailer).performClick();
        SfaSession.waitShows(hub, hub.getString(R.string.select_channel));

        int[] choices = {R.id.spinner_state_code_newretailer, R.id.spinner_channel_newretailer,
                R.id.spinner_sub_channel_newretailer};
        for (int id : choices) {
            Spinner spinner = form.findViewById(id);
            SfaSession.waitFor(() -> spinner.getCount() > 1);
            spinner.setSelection(1);
            SfaSession.settle();
        }
        type(form, R.id.edt_retailer_name, "Verma Kirana");
        type(form, R.id.edt_mobile_no, "9811100009");
        type(form, R.id.edt_address, "5 Canal Street");
        type(form, R.id.edt_address2, "Near Bridge");
        type(form, R.id.edt_address3, "Delhi");
        type(form, R.id.edt_zip, "110001");
        type(form, R.id.edt_gst_no, "07AAACV1234A1Z5");
        type(form, R.id.edt_pan_no, "AAACV1234A");
        type(form, R.id.edt_bar_code, "RB009");
        form.findViewById(R.id.btn_validate).performClick();
        SfaSession.waitShows(hub, "Validated");
        Location fix = new Location("gps");
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        outlet.onLocationChanged(fix);

        form.findViewById(R.id.btn_save_newretailer).performClick();
        SfaSession.waitShows(hub, "VERMA KIRANA");
        assertEquals("RB009", OutletVisitChainTest.value(
                "SELECT BarCode FROM t_NewRetailer WHERE customerName = ?", "Verma Kirana"));

        RecyclerView outlets = hub.findViewById(R.id.new_outlet_recyclerview);
        outlets.getChildAt(0).findViewById(R.id.outlet_edit_icon).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewOutletFragment && SfaSession.shown(hub).getView() != null);
        View edit = SfaSession.shown(hub).getView();
        ((NewOutletFragment) SfaSession.shown(hub)).onLocationChanged(fix);
        SfaSession.waitFor(() -> ((Spinner) edit.findViewById(R.id.spinner_state_code_newretailer)).getSelectedItemPosition() == 1);
        assertEquals("110001", ((EditText) edit.findViewById(R.id.edt_zip)).getText().toString());
        type(edit, R.id.edt_gst_no, "07AAACV1234A1Z5");
        edit.findViewById(R.id.btn_save_newretailer).performClick();
        SfaSession.waitShows(hub, "VERMA KIRANA");

        assertEquals("AAACV1234A|110001|Near Bridge|28.6139", OutletVisitChainTest.value(
                "SELECT panNo || '|' || postalCode || '|' || address2 || '|' || latitude FROM t_NewRetailer WHERE customerName = ?",
                "Verma Kirana"));
        SfaSession.tap(hub, "VERMA KIRANA");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OrderBookingFragment);

        OutletVisit.open(hub, ScreenType.ORDER_BOOKING, OutletVisit.orderBundle(hub));
        RecyclerView products = hub.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        products.layout(0, 0, 1080, 4000);
        EditText quantity = products.getChildAt(0).findViewById(R.id.quantity_txt);
        quantity.requestFocus();
        quantity.setText("12");
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> hub.findViewById(R.id.rowListAction) != null);
        hub.findViewById(R.id.rowListAction).performClick();
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "tempCustomerList").size() > 0);
        JsonObject sent = server.getStore().uploaded("D001~S001", "tempCustomerList").get(0).getAsJsonObject();
        assertEquals("Verma Kirana|AAACV1234A|110001", sent.get("customerName").getAsString() + "|"
                + sent.get("panNo").getAsString() + "|" + sent.get("postalCode").getAsString());
        SfaSession.waitShows(hub, hub.getString(R.string.MSG_UPLOADSUCCESS));
        assertEquals(1, server.getStore().uploaded("D001~S001", "tempCustomerList").size());
        assertEquals("Y", OutletVisitChainTest.value("SELECT upload FROM t_NewRetailer WHERE customerName = ?", "Verma Kirana"));
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
