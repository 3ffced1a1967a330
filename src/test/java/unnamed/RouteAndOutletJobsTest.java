package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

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
    public void newOutletIsCheckedThenStoredOnSave() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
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
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
