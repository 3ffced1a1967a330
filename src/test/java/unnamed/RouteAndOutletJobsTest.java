/*
 * Robolectric tests that drive the app's screens after a login through SfaSession, against one
 * stub server started before and stopped after the whole class. Each test fills the route,
 * new-outlet or sub-stockist forms, then checks two places. It reads the local SQLite rows through
 * OutletVisitChainTest.value, and it reads the JSON lists the server received through
 * server.getStore().uploaded. Uploads are triggered by picking a beat at tile 3-1 and closing a
 * visit there. The private helpers at the end share the form steps: spinner picks, typed address,
 * photo from the camera intent and location from fix(). They also find rows in the uploaded lists
 * by customer name or code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OrderBookingFragment;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.support.SalesHelper;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import stubs.server.SfaStubServer;

/** Routes, new outlets and sub-stockists made on the device, from their menu tiles after login. */
@RunWith(RobolectricTestRunner.class)
public class RouteAndOutletJobsTest {

    /** A photo as the app's camera leaves it, Base64: a blue 64 by 64 PNG. */
    private static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsItjRCMaywi+hcEKLNXzWgQEBAQE"
            + "BAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELgv/q4FLyDX8mgAAAABJRU5ErkJggg==";

    /**
     * Shared by every test in the class, and the helpers that read uploads all go through it.
     */
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so the logins below have a server to reach.
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after the last test of the class.
        server.stop();
    }

    @Test
    public void routeAddedOnRouteCreationIsStoredOnSubmit() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        View form = SfaSession.tile(hub, "1-55").getView();
        ((EditText) form.findViewById(R.id.edtRouteName)).setText("Canal Street");
        form.findViewById(R.id.btnAdd).performClick();
        // The added route must be listed before submitting, so that submit stores a list that
        // already holds it.
        SfaSession.waitShows(hub, "Canal Street");

        form.findViewById(R.id.btnSubmit).performClick();
        // The route is expected in t_temp_route under distributor D001 after submit, and
        // afterwards the dashboard tab fragment is shown.
        SfaSession.waitFor(() -> "Canal Street".equals(OutletVisitChainTest.value(
                "SELECT routeName FROM t_temp_route WHERE distrCode = ?", "D001")));
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof DashboardMainTabFragment);
    }

    /** A route picked for editing takes the new name after a route above it is deleted. */
    @Test
    public void routeEditedAfterDeletingAnotherIsRenamed() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        View form = SfaSession.tile(hub, "1-55").getView();
        EditText name = form.findViewById(R.id.edtRouteName);
        // Two routes are added in turn, and each waits until it is listed before the next is typed
        // into the same field.
        for (String route : new String[]{"Canal Street", "Mill Road"}) {
            name.setText(route);
            form.findViewById(R.id.btnAdd).performClick();
            SfaSession.waitShows(hub, route);
        }
        // The name text view's parent is taken as the row, so the edit and delete icons are found
        // inside that row and not in the whole form.
        View edited = (View) SfaSession.find(form, "Mill Road").getParent();
        SfaSession.sized(edited.findViewById(R.id.route_edit_img)).performClick();
        View deleted = (View) SfaSession.find(form, "Canal Street").getParent();
        SfaSession.sized(deleted.findViewById(R.id.route_delete_img)).performClick();
        // Deletion goes through a confirmation dialog, and the yes text is tapped in the latest
        // dialog's window.
        SfaSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hub.getString(R.string.yes));

        name.setText("Mill Lane");
        form.findViewById(R.id.btnAdd).performClick();
        SfaSession.waitShows(hub, "Mill Lane");
        List<String> shown = SfaSession.texts(form);
        // Neither old name may remain, which shows the edited row was renamed rather than a new
        // one added, and that the deleted row stays gone; the message lists every text shown.
        assertFalse(shown.toString(), shown.contains("Mill Road") || shown.contains("Canal Street"));
    }

    /**
     * A new outlet added at 2-1 with a photo from the form's camera takes an order from its row
     * there; the beat's sync after the next outlet visit sends the order with the outlet's code and
     * the photo with the outlet's company, distributor and the photo's stored id.
     */
    @Test
    public void newOutletIsCheckedStoredEditedAndTakesAnOrder() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "2-1");
        hub.findViewById(R.id.add_user).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewOutletFragment);
        NewOutletFragment outlet = (NewOutletFragment) SfaSession.shown(hub);
        View form = outlet.getView();
        // The form shows the beat's name, Market Road, once it has loaded.
        SfaSession.waitShows(hub, "Market Road");
        Spinner channels = form.findViewById(R.id.spinner_channel_newretailer);
        // A count above 1 means at least one entry besides position 0 has loaded, and the loop
        // below selects position 1.
        SfaSession.waitFor(() -> channels.getCount() > 1);

        // Saving with nothing chosen must stop at the select_channel message.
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
        typeLabelled(form, hub.getString(R.string.contact_person_name), "Ravi Verma");
        typeLabelled(form, hub.getString(R.string.phone_no), "01124500009");
        type(form, R.id.edt_address, "5 Canal Street");
        type(form, R.id.edt_address2, "Near Bridge");
        type(form, R.id.edt_address3, "Delhi");
        type(form, R.id.edt_zip, "110001");
        // Choosing the registered radio button leaves the GST field in use, in contrast to the
        // unregistered outlet filled by the helper, whose GST field is hidden.
        form.findViewById(R.id.new_retailer_register_radio_btn).performClick();
        type(form, R.id.edt_gst_no, "07AAACV1234A1Z5");
        type(form, R.id.edt_pan_no, "AAACV1234A");
        type(form, R.id.edt_bar_code, "RB009");
        // The barcode is validated before the photo and location are supplied and before the save
        // that follows.
        form.findViewById(R.id.btn_validate).performClick();
        SfaSession.waitShows(hub, "Validated");
        takePhoto(hub, form);
        Location fix = new Location("gps");
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        // The location is handed straight to the fragment's listener, and the same coordinates
        // later appear as latitude 28.6139 in the stored row.
        outlet.onLocationChanged(fix);

        form.findViewById(R.id.btn_save_newretailer).performClick();
        // The saved outlet is listed by its name in capitals.
        SfaSession.waitShows(hub, "VERMA KIRANA");
        assertEquals("RB009", OutletVisitChainTest.value(
                "SELECT BarCode FROM t_NewRetailer WHERE customerName = ?", "Verma Kirana"));

        RecyclerView outlets = hub.findViewById(R.id.new_outlet_recyclerview);
        outlets.getChildAt(0).findViewById(R.id.outlet_edit_icon).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewOutletFragment && SfaSession.shown(hub).getView() != null);
        View edit = SfaSession.shown(hub).getView();
        ((NewOutletFragment) SfaSession.shown(hub)).onLocationChanged(fix);
        // The edit form counts as loaded once the state spinner is back at position 1, the entry
        // chosen on the first save.
        SfaSession.waitFor(() -> ((Spinner) edit.findViewById(R.id.spinner_state_code_newretailer)).getSelectedItemPosition() == 1);
        assertEquals("110001", ((EditText) edit.findViewById(R.id.edt_zip)).getText().toString());
        assertEquals("Ravi Verma|01124500009", ((EditText) edit.findViewById(R.id.edt_contact_person_name)).getText()
                + "|" + ((EditText) edit.findViewById(R.id.edt_phone_number)).getText());
        SfaSession.settle();
        assertEquals("07AAACV1234A1Z5", ((EditText) edit.findViewById(R.id.edt_gst_no)).getText().toString());
        edit.findViewById(R.id.btn_save_newretailer).performClick();
        SfaSession.waitShows(hub, "VERMA KIRANA");

        // SQLite's || joins the columns, so the row edited and saved again must read AAACV1234A,
        // 110001, Near Bridge and 28.6139 joined by bars.
        assertEquals("AAACV1234A|110001|Near Bridge|28.6139", OutletVisitChainTest.value(
                "SELECT panNo || '|' || postalCode || '|' || address2 || '|' || latitude FROM t_NewRetailer WHERE customerName = ?",
                "Verma Kirana"));
        SfaSession.tap(hub, "VERMA KIRANA");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OrderBookingFragment);

        RecyclerView products = hub.findViewById(R.id.orderbooking_recyclerview);
        // The catalogue for this outlet has four products.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        // A 1080 by 4000 layout gives the list room to create child views, so getChildAt(0) and
        // getChildAt(1) return rows.
        products.layout(0, 0, 1080, 4000);
        // Row 1 gets "30" and then "3", so the later entry replaces the earlier one. The stored
        // order is P001 12 and P002 3, not 30 or 33.
        int[] rows = {0, 1, 1};
        String[] quantities = {"12", "30", "3"};
        for (int i = 0; i < rows.length; i++) {
            EditText quantity = products.getChildAt(rows[i]).findViewById(R.id.quantity_txt);
            quantity.requestFocus();
            quantity.setText(quantities[i]);
        }
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        // Submitting brings up a view with id rowListAction, which is then clicked to finish the
        // order and return to the list.
        SfaSession.waitFor(() -> hub.findViewById(R.id.rowListAction) != null);
        hub.findViewById(R.id.rowListAction).performClick();
        SfaSession.waitShows(hub, "VERMA KIRANA");
        String code = OutletVisitChainTest.value("SELECT customerCode FROM t_NewRetailer WHERE customerName = ?", "Verma Kirana");
        // Only completed rows are counted, sorted by ProdCode. The stored values work out to 102 /
        // 12 = 8.5 per unit of P001 and 75 / 3 = 25 per unit of P002.
        assertEquals("P001 12 102|P002 3 75", OutletVisitChainTest.value("SELECT group_concat(ProdCode || ' ' || orderqty"
                + " || ' ' || OrderValue, '|') FROM (SELECT * FROM t_OrderBooking WHERE retlrcode = ? AND completeflag = 'Y'"
                + " ORDER BY ProdCode)", code));

        // Picking the beat again and closing a visit at Sharma General Store triggers the sync
        // whose upload is checked below.
        marketRoadAgain(hub);
        OutletVisitChainTest.closeVisit(hub, "Sharma General Store");
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "orderBookingHeaderList").size() > 0);
        JsonObject order = server.getStore().uploaded("D001~S001", "orderBookingHeaderList").get(0).getAsJsonObject();
        // Locale.ROOT keeps "." as the decimal separator in %.2f, so a value reads 120.36 on any
        // default locale.
        StringBuilder lines = new StringBuilder(order.get("customerCode").getAsString());
        for (JsonElement line : order.getAsJsonArray("orderBookingDetailsList")) {
            JsonObject item = line.getAsJsonObject();
            lines.append(String.format(Locale.ROOT, "|%s %d %.2f", item.get("prodCode").getAsString(),
                    item.get("orderQty").getAsInt(), item.get("orderValue").getAsDouble()));
        }
        // The uploaded values are 1.18 times the stored ones: 102 × 1.18 = 120.36 and 75 × 1.18 =
        // 88.50.
        assertEquals(code + "|P001 12 120.36|P002 3 88.50", lines.toString());
        JsonObject sent = server.getStore().uploaded("D001~S001", "tempCustomerList").get(0).getAsJsonObject();
        assertEquals("Verma Kirana|AAACV1234A|110001|07AAACV1234A1Z5|RB009", sent.get("customerName").getAsString() + "|"
                + sent.get("panNo").getAsString() + "|" + sent.get("postalCode").getAsString() + "|"
                + sent.get("gstTinNo").getAsString() + "|" + sent.get("barcode").getAsString());
        // JsonPrimitive equality makes these compare as JSON strings, so a number would not match
        // and the phone's leading zero must survive.
        assertEquals(Arrays.asList(new JsonPrimitive("Ravi Verma"), new JsonPrimitive("01124500009")),
                Arrays.asList(sent.get("contactPerson"), sent.get("phoneNumber")));
        JsonObject photo = sent.getAsJsonArray("tempCustomerImage").get(0).getAsJsonObject();
        // The upload's imageId must equal the rowid of the outlet's row in t_NewRetailer_images.
        // The message lists the keys the photo had, because fields() turns a missing key into "".
        assertEquals(photo.keySet().toString(), "C01|D001|" + code + "|" + OutletVisitChainTest.value(
                "SELECT rowid FROM t_NewRetailer_images WHERE customerCode = ?", code) + "|" + PHOTO,
                fields(photo, "cmpCode", "distrCode", "customerCode", "imageId", "image"));
        assertEquals("C01|D001", OutletVisitChainTest.value("SELECT cmpCode || '|' || distrCode FROM t_NewRetailer"
                + " WHERE customerCode = ?", code));
        SfaSession.waitShows(hub, hub.getString(R.string.MSG_UPLOADSUCCESS));
        // Exactly one tempCustomerList row, and both the outlet and its order lines are marked
        // upload = 'Y'.
        assertEquals(1, server.getStore().uploaded("D001~S001", "tempCustomerList").size());
        assertEquals("Y", OutletVisitChainTest.value("SELECT upload FROM t_NewRetailer WHERE customerName = ?", "Verma Kirana"));
        assertEquals("Y", OutletVisitChainTest.value("SELECT group_concat(DISTINCT upload) FROM t_OrderBooking WHERE retlrcode = ?", code));
    }

    /**
     * A sub-stockist added at 1-66 after the beat pick keeps its fields and reaches the stand-in
     * once, beside the visit closed after it, and not as a new outlet; once sent it is neither
     * edited nor deleted.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void subStockistKeepsItsFieldsAndIsSentOnceBesideTheVisit() throws Exception {
        MainActivity hub = marketRoad();
        SfaSession.tile(hub, "1-66");
        saveSubStockist(hub, "Mehta Distributors");
        marketRoadAgain(hub);
        OutletVisitChainTest.closeVisit(hub, "Sharma General Store");
        SfaSession.waitShows(hub, hub.getString(R.string.MSG_UPLOADSUCCESS));
        // The condition needs both the sub-stockist row, received once, and a tracker row for
        // outlet R001.
        SfaSession.waitFor(() -> sent("subStockiestList", "Mehta Distributors") == 1 && visitSent("R001"));

        JsonObject sent = row("subStockiestList", "Mehta Distributors");
        // The uploaded city carries "Naraina", the value address() types into edt_address2. Postal
        // code and PAN come from the same helper, and latitude from fix().
        assertEquals("Naraina|110028|AAACM1234A|28.6139", sent.get("city").getAsString() + "|"
                + sent.get("postalCode").getAsString() + "|" + sent.get("panNo").getAsString() + "|"
                + sent.get("latitude").getAsString());
        // Printing the raw JSON elements shows the quotes, so both values must be sent as JSON
        // strings.
        assertEquals("\"Anil Mehta\" \"01125700021\"", sent.get("contactPerson") + " " + sent.get("phoneNumber"));
        assertTrue(String.valueOf(sent.get("subStockiestImage")), String.valueOf(sent.get("subStockiestImage"))
                .contains("\"image\":\"" + PHOTO + "\""));
        assertEquals(1, sent("subStockiestList", "Mehta Distributors"));
        // The sub-stockist is not sent as a new outlet as well.
        assertEquals(0, sent("tempCustomerList", "Mehta Distributors"));
        // The join needs a row in both t_NewRetailer and t_SubStockiestCreation with the same
        // code, and both marked sent. address3 reads 07 there, not the typed Delhi.
        assertEquals("Y|Y|07", OutletVisitChainTest.value("SELECT n.upload || '|' || s.upload || '|' || n.address3"
                + " FROM t_NewRetailer n JOIN t_SubStockiestCreation s ON s.customerCode = n.customerCode"
                + " WHERE n.customerName = ?", "Mehta Distributors"));

        SfaSession.tile(hub, "1-66");
        SfaSession.waitShows(hub, "MEHTA DISTRIBUTORS");
        // Clearing the messages first lets the next wait see only the message that the edit tap
        // brings.
        SfaSession.messagesGone();
        View mehta = ((RecyclerView) hub.findViewById(R.id.new_outlet_recyclerview)).getChildAt(0);
        mehta.findViewById(R.id.outlet_edit_icon).performClick();
        SfaSession.waitShows(hub, hub.getString(R.string.sync_not_allow_to_edit));
        SfaSession.messagesGone();
        // A long click is the delete gesture here, and it must also be refused once the row is
        // sent.
        mehta.performLongClick();
        SfaSession.waitShows(hub, hub.getString(R.string.once_sync_not_delete));
    }

    /**
     * Before a beat is picked the sub-stockist form lists no route but the states, asks for the
     * state with its own message, and then saves the sub-stockist on today's beat.
     */
    @Test
    public void subStockistFormBeforeABeatIsPickedSavesOnTodaysBeat() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-66");
        NewSubStockistFragment stockist = subStockistForm(hub);
        View form = stockist.requireView();
        // With no beat picked, the route spinner has no entries at all.
        assertEquals(0, ((Spinner) form.findViewById(R.id.spinnerRoute)).getCount());
        // The state spinner is left out on purpose, so that the first save fails on it.
        choose(form, R.id.spinner_channel_newretailer, R.id.spinner_sub_channel_newretailer);
        fill(form, "Chawla Agencies", "9811100022");
        stockist.onLocationChanged(fix());
        form.findViewById(R.id.btn_save_newretailer).performClick();
        // The state prompt arrives in a snackbar, read through the snackbar() helper.
        SfaSession.waitFor(() -> hub.getString(R.string.select_state_name).equals(snackbar(hub)));

        choose(form, R.id.spinner_state_code_newretailer);
        form.findViewById(R.id.btn_save_newretailer).performClick();
        SfaSession.waitShows(hub, "CHAWLA AGENCIES");
        // The routecode RT01 is the one expected when no beat was picked at 3-1 in this test.
        assertEquals("RT01", OutletVisitChainTest.value("SELECT routecode FROM t_NewRetailer WHERE customerName = ?",
                "Chawla Agencies"));
    }

    /**
     * The new-outlet list (2-1) lists and shares the new outlet only, and the sub-stockist list
     * (1-66) the sub-stockist only, which opens for editing with its state, contact person and TIN
     * while it is not sent and saves; a photo deleted on it is gone when it is opened again.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void newOutletAndSubStockistListsKeepToTheirOwnRows() throws Exception {
        MainActivity hub = marketRoad();
        SfaSession.tile(hub, "1-66");
        saveSubStockist(hub, "Bansal Agencies");
        SfaSession.tile(hub, "2-1");
        saveUnregisteredOutlet(hub, "Kapoor Kirana", "RB011");
        // The sub-stockist saved first must not appear in the new-outlet list.
        assertFalse(SfaSession.texts(hub).contains("BANSAL AGENCIES"));

        shadowOf(hub).clickMenuItem(R.id.action_share);
        Intent started = SfaSession.startedBy(hub);
        // A chooser intent wraps the share intent in EXTRA_INTENT, so it is unwrapped when present
        // and otherwise used as started.
        Intent share = started.hasExtra(Intent.EXTRA_INTENT) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        // The shared stream is read fully and parsed as an .xls (HSSF) workbook, and only its
        // first sheet is checked.
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(hub.getContentResolver()
                .openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)).readAllBytes())).getSheetAt(0);
        // getLastRowNum is zero-based, so 1 means rows 0 and 1, with row 1 the only row checked as
        // an outlet.
        assertEquals(1, sheet.getLastRowNum());
        List<String> cells = StreamSupport.stream(sheet.getRow(1).spliterator(), false)
                .map(cell -> cell.getStringCellValue()).collect(Collectors.toList());
        // "8 Mill Road Naraina Delhi" is address(), address2 and address3 joined by spaces.
        assertTrue(cells.toString(), cells.containsAll(Arrays.asList("Kapoor Kirana", "8 Mill Road Naraina Delhi")));

        SfaSession.tile(hub, "1-66");
        SfaSession.waitShows(hub, "BANSAL AGENCIES");
        ((RecyclerView) hub.findViewById(R.id.new_outlet_recyclerview)).getChildAt(0).findViewById(R.id.outlet_edit_icon).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewSubStockistFragment && SfaSession.shown(hub).getView() != null);
        Dialog photos = photos(hub);
        // The photo is removed in the dialog and the dialog is confirmed, with no save of the
        // form, before the list is opened again.
        SfaSession.sized(photos.findViewById(R.id.remove_image_img)).performClick();
        photos.findViewById(R.id.img_ok_btn).performClick();
        SfaSession.tile(hub, "1-66");
        SfaSession.waitShows(hub, "BANSAL AGENCIES");
        assertFalse(SfaSession.texts(hub).contains("KAPOOR KIRANA"));
        RecyclerView stockists = hub.findViewById(R.id.new_outlet_recyclerview);
        stockists.getChildAt(0).findViewById(R.id.outlet_edit_icon).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewSubStockistFragment && SfaSession.shown(hub).getView() != null);
        SfaSession.waitFor(() -> "Bansal Agencies".equals(
                ((EditText) SfaSession.shown(hub).requireView().findViewById(R.id.edt_retailer_name)).getText().toString()));
        NewSubStockistFragment edit = (NewSubStockistFragment) SfaSession.shown(hub);
        SfaSession.waitFor(() -> ((Spinner) edit.requireView().findViewById(R.id.spinner_state_code_newretailer))
                .getSelectedItemPosition() == 1);
        // The contact person field is read as a TextView while the TIN field is read as an
        // EditText.
        assertEquals("Anil Mehta|TIN779", ((TextView) edit.requireView().findViewById(R.id.edt_contact_person_name)).getText()
                + "|" + ((EditText) edit.requireView().findViewById(R.id.edt_tin)).getText());
        // On reopening, the photo dialog must reach its img_ecpty_txt view, so the photo removed
        // earlier has stayed removed.
        SfaSession.sized(photos(hub).findViewById(R.id.img_ecpty_txt));
        ShadowDialog.getLatestDialog().findViewById(R.id.img_ok_btn).performClick();
        edit.onLocationChanged(fix());
        edit.requireView().findViewById(R.id.btn_save_newretailer).performClick();
        // A save that succeeds leads back to the sub-stockist list fragment.
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewSubStockistListFragment);
    }

    /**
     * ISR001's New Sub-Stockist (1-66) with the company's form reads Next and opens the form's
     * questions, counted without their header; answered, the sub-stockist is kept as one with its answers and the photo taken on
     * the form, and the visit's upload sends it in subStockiestList, with the photo and its keys, and
     * the answers in customerFormList under its code.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void isrSubStockistWithTheCompanysFormIsSentWithItsAnswers() throws Exception {
        MainActivity hub = JourneyPlanJobsTest.isrHub();
        SfaSession.tile(hub, "1-66");
        NewSubStockistFragment stockist = subStockistForm(hub);
        View form = stockist.requireView();
        choose(form, R.id.spinner_state_code_newretailer, R.id.spinner_channel_newretailer, R.id.spinner_sub_channel_newretailer);
        fill(form, "Gupta Stockists", "9811100041");
        takePhoto(hub, form);
        stockist.onLocationChanged(fix());
        // With the company's form set up for this user, the save button reads Next instead of
        // saving.
        Button next = (Button) SfaSession.reached(form.findViewById(R.id.btn_save_newretailer));
        assertEquals(hub.getString(R.string.next), next.getText().toString());
        next.performClick();
        SfaSession.waitShows(hub, "Main brands stocked");
        // Two questions are counted, although the list also holds a header row.
        assertEquals("2", ((TextView) SfaSession.sized(hub.findViewById(R.id.coverage_txt))).getText().toString());
        RecyclerView questions = hub.findViewById(R.id.ques_recyclerview);
        String[] answers = {"1200", "Parle"};
        // Children 1 and 2 are the questions after the header at 0: "1200" goes to child 1 and
        // "Parle" to child 2.
        for (int i = 0; i < answers.length; i++) {
            ((EditText) SfaSession.reached(questions.getChildAt(i + 1).findViewById(R.id.ans_edit_text))).setText(answers[i]);
        }
        SfaSession.reached(hub.findViewById(R.id.btn_submit_answers)).performClick();
        SfaSession.waitFor(() -> !(SfaSession.shown(hub) instanceof QuestionnaireFragment));
        String code = OutletVisitChainTest.value("SELECT customerCode FROM t_NewRetailer WHERE customerName = ?", "Gupta Stockists");
        // Before the sync the sub-stockist is still unsent and has exactly one stored photo.
        assertEquals("N", OutletVisitChainTest.value("SELECT upload FROM t_SubStockiestCreation WHERE customerCode = ?", code));
        assertEquals("1", OutletVisitChainTest.value("SELECT COUNT(*) FROM t_SubStockiest_images WHERE customerCode = ?", code));
        // Answers are ordered by questionCode and stored under screen name NewSubStockiest, each
        // joined to its question's description.
        assertEquals("Warehouse area in sq ft 1200|Main brands stocked Parle", OutletVisitChainTest.value(
                "SELECT group_concat(questionDescription || ' ' || answer, '|') FROM (SELECT * FROM t_activity_tracker_answered"
                + " WHERE customerCode = ? AND screenname = 'NewSubStockiest' ORDER BY questionCode)", code));

        marketRoadAgain(hub);
        OutletVisitChainTest.closeVisit(hub, "Sharma General Store");
        SfaSession.waitFor(() -> !formAnswers(code).isEmpty());
        // Each uploaded answer carries the form's description "Sub-Stockist Profile" as a prefix.
        assertEquals(Arrays.asList("Sub-Stockist Profile: Warehouse area in sq ft 1200",
                "Sub-Stockist Profile: Main brands stocked Parle"), formAnswers(code));
        assertEquals(1, sent("subStockiestList", "Gupta Stockists"));
        assertEquals(0, sent("tempCustomerList", "Gupta Stockists"));
        // The expected photo keys are company C01, distributor D001 and the rowid of the stored
        // image row whose name column holds PHOTO.
        String stored = "C01|D001|" + OutletVisitChainTest.value(
                "SELECT rowid FROM t_SubStockiest_images WHERE customerCode = ? AND name = ?", code, PHOTO);
        JsonElement photos = row("subStockiestList", "Gupta Stockists").get("subStockiestImage");
        assertEquals(String.valueOf(photos), 1, photos.getAsJsonArray().size());
        JsonObject photo = photos.getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(PHOTO, photo.get("image").getAsString());
        assertEquals(String.valueOf(photo), stored, fields(photo, "cmpCode", "distrCode", "imageId"));
    }

    /** A new outlet on Market Road is not one of the beat's pending outlets. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void newOutletIsNotCountedPendingOnItsBeat() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "2-1");
        saveUnregisteredOutlet(hub, "Joshi Dairy", "RB012");
        marketRoadAgain(hub);
        List<String> texts = SfaSession.texts(hub);
        // The text right after the pending label is read as the count, so "02" shows the new
        // outlet added it nothing. If the label is absent, indexOf gives -1 and the first text is
        // read.
        assertEquals("02", texts.get(texts.indexOf(hub.getString(R.string.pending)) + 1));
    }

    /**
     * DSR002's New Outlet (2-1) goes on to the form his customerForm setting names: its two
     * questions, the mandatory one asked for, save the outlet with its licence and the answers,
     * which the sync after his next visit sends and marks sent.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void newOutletGoesOnToTheCompanysFormWhoseAnswersAreSent() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        SfaSession.tile(hub, "2-1");
        // DSR002 works on the Lake View beat, and his save button reads Next.
        TextView next = (TextView) SfaSession.reached(fillUnregisteredOutlet(hub, "Lake View", "Gupta Tea House", "RB013"));
        assertEquals(hub.getString(R.string.next), next.getText().toString());
        next.performClick();
        SfaSession.waitShows(hub, "Sells loose tea?");
        assertTrue(SfaSession.texts(hub).contains("Shop area in sq ft"));
        View submit = SfaSession.sized(hub.findViewById(R.id.btn_submit_answers));
        // Only the yes/no question is answered here, so submitting must bring the mandatory-answer
        // message for the shop area.
        SfaSession.tap(hub, "Yes");
        submit.performClick();
        SfaSession.waitShows(hub, hub.getString(R.string.ans_mandatory_que));
        ((EditText) SfaSession.reached(SfaSession.find(SfaSession.shown(hub).requireView(), EditText.class))).setText("450");
        submit.performClick();
        SfaSession.waitFor(() -> !(SfaSession.shown(hub) instanceof QuestionnaireFragment));
        assertEquals("DL-RB013", OutletVisitChainTest.value(
                "SELECT drugLicenseNumber FROM t_NewRetailer WHERE customerName = ?", "Gupta Tea House"));
        String code = OutletVisitChainTest.value("SELECT customerCode FROM t_NewRetailer WHERE customerName = ?", "Gupta Tea House");
        // Ordered by questionCode, the shop area's 450 comes before the Yes.
        assertEquals("450|Yes", OutletVisitChainTest.value("SELECT group_concat(answer, '|') FROM (SELECT answer FROM"
                + " t_activity_tracker_answered WHERE customerCode = ? AND screenName = 'NewOutlet' ORDER BY questionCode)", code));

        OutletVisit.visit(hub, "Lake View", "Lake View Mart");
        OutletVisit.closeVisit(hub);
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S002", "customerFormList").size() == 2);
        // The rows are sorted as strings, and "Sells" comes before "Shop" since 'e' sorts before
        // 'h', whatever order the server received them in.
        assertEquals(Arrays.asList(code + " Outlet Profile|Sells loose tea?|Yes", code + " Outlet Profile|Shop area in sq ft|450"),
                StreamSupport.stream(server.getStore().uploaded("D001~S002", "customerFormList").spliterator(), false)
                        .map(e -> e.getAsJsonObject()).map(row -> row.get("customerCode").getAsString() + " "
                                + row.get("formDesc").getAsString() + "|" + row.get("label").getAsString() + "|"
                                + row.get("answer").getAsString()).sorted().collect(Collectors.toList()));
        // The answers count as sent once every stored answer of the outlet carries upload 'Y'.
        SfaSession.waitFor(() -> "Y".equals(OutletVisitChainTest.value(
                "SELECT group_concat(DISTINCT upload) FROM t_activity_tracker_answered WHERE customerCode = ?", code)));
    }

    /** Logs in and picks Market Road at 3-1. */
    private static MainActivity marketRoad() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // The same steps reopen the beat later in a test, through marketRoadAgain.
        marketRoadAgain(hub);
        return hub;
    }

    /** Opens 3-1, picks Market Road and waits for its outlets. */
    private static void marketRoadAgain(MainActivity hub) throws Exception {
        SfaSession.tile(hub, "3-1");
        SfaSession.waitShows(hub, "Market Road");
        SfaSession.tap(hub, "Market Road");
        // Sharma General Store being listed shows that the beat's outlets have loaded.
        SfaSession.waitShows(hub, "Sharma General Store");
    }

    /** Opens the sub-stockist form from the shown list's add button. */
    private static NewSubStockistFragment subStockistForm(MainActivity hub) throws Exception {
        hub.findViewById(R.id.add_user).performClick();
        // Both conditions are needed: the fragment is shown and its view exists, so requireView()
        // on it does not throw.
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewSubStockistFragment && SfaSession.shown(hub).getView() != null);
        return (NewSubStockistFragment) SfaSession.shown(hub);
    }

    /**
     * Adds a sub-stockist of this name, with contact person Anil Mehta, phone 01125700021, TIN
     * TIN779 and a photo from the app's camera, from the shown sub-stockist list, located at
     * Sharma General Store.
     */
    private static void saveSubStockist(MainActivity hub, String name) throws Exception {
        NewSubStockistFragment stockist = subStockistForm(hub);
        View form = stockist.requireView();
        choose(form, R.id.spinner_state_code_newretailer, R.id.spinner_channel_newretailer, R.id.spinner_sub_channel_newretailer);
        fill(form, name, "9811100021");
        typeLabelled(form, hub.getString(R.string.contact_person_name), "Anil Mehta");
        typeLabelled(form, hub.getString(R.string.phone_no), "01125700021");
        ((EditText) SfaSession.reached(form.findViewById(R.id.edt_tin))).setText("TIN779");
        takePhoto(hub, form);
        stockist.onLocationChanged(fix());
        SfaSession.reached(form.findViewById(R.id.btn_save_newretailer)).performClick();
        // The list shows names in capitals, so the wait uses the upper-cased name with
        // Locale.ROOT, which keeps the result independent of the device locale.
        SfaSession.waitShows(hub, name.toUpperCase(Locale.ROOT));
    }

    /** The values of these keys of a sent row joined by "|", a missing key as "". */
    private static String fields(JsonObject row, String... keys) {
        // For example, keys cmpCode and imageId on {"cmpCode":"C01"} give "C01|".
        return Arrays.stream(keys).map(key -> row.has(key) ? row.get(key).getAsString() : "").collect(Collectors.joining("|"));
    }

    /** Takes PHOTO with the shown outlet or sub-stockist form's camera. */
    private static void takePhoto(MainActivity hub, View form) throws Exception {
        // Declaring a camera lets the form's choose button start the camera intent, which is then
        // read back as the activity's started intent.
        shadowOf(hub.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        SfaSession.reached(form.findViewById(R.id.btn_choose_newretailer)).performClick();
        Intent shot = SfaSession.startedBy(hub);
        // PHOTO is placed in SalesHelper before the RESULT_OK result is delivered, and the uploads
        // are later expected to hold exactly PHOTO.
        SalesHelper.getInstance().setImageBase64(PHOTO);
        shadowOf(hub).receiveResult(shot, Activity.RESULT_OK, new Intent());
    }

    /** Taps the shown form's picture once it shows and returns the dialog of its photos. */
    private static Dialog photos(MainActivity hub) throws Exception {
        ImageView picture = SfaSession.shown(hub).requireView().findViewById(R.id.user_img);
        // The dialog is opened only once the picture has a drawable.
        SfaSession.waitFor(() -> picture.getDrawable() != null);
        SfaSession.reached(picture).performClick();
        SfaSession.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Adds an unregistered new outlet of this name and barcode from the shown new-outlet list. */
    static void saveUnregisteredOutlet(MainActivity hub, String name, String barcode) throws Exception {
        // The returned save button is clicked, and the outlet must then be listed and stored with
        // licence "DL-" plus the barcode.
        SfaSession.reached(fillUnregisteredOutlet(hub, "Market Road", name, barcode)).performClick();
        SfaSession.waitShows(hub, name.toUpperCase(Locale.ROOT));
        assertEquals("DL-" + barcode, OutletVisitChainTest.value(
                "SELECT drugLicenseNumber FROM t_NewRetailer WHERE customerName = ?", name));
    }

    /**
     * Fills an unregistered new outlet on the beat, of this name, barcode and licence DL-barcode,
     * located at Sharma General Store, from the shown new-outlet list.
     *
     * @return the form's save button
     */
    private static TextView fillUnregisteredOutlet(MainActivity hub, String beat, String name, String barcode) throws Exception {
        hub.findViewById(R.id.add_user).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof NewOutletFragment && SfaSession.shown(hub).getView() != null);
        NewOutletFragment outlet = (NewOutletFragment) SfaSession.shown(hub);
        View form = outlet.requireView();
        SfaSession.waitShows(hub, beat);
        choose(form, R.id.spinner_state_code_newretailer, R.id.spinner_channel_newretailer, R.id.spinner_sub_channel_newretailer);
        // With the unregistered choice made, the GST field must be hidden.
        form.findViewById(R.id.new_retailer_unregister_radio_btn).performClick();
        assertFalse(form.findViewById(R.id.edt_gst_no).isShown());
        // Each returned field's id is checked, so a label leading to the wrong field fails here.
        assertEquals(R.id.edt_retailer_name, typeLabelled(form, hub.getString(R.string.retailer_name), name).getId());
        assertEquals(R.id.edt_mobile_no, typeLabelled(form, hub.getString(R.string.mobile_no), "9811100031").getId());
        String licence = "DL-" + barcode;
        assertEquals(R.id.edt_drug_license_number, typeLabelled(form, hub.getString(R.string.drug_license_number), licence).getId());
        address(form);
        type(form, R.id.edt_bar_code, barcode);
        SfaSession.reached(form.findViewById(R.id.btn_validate)).performClick();
        SfaSession.waitShows(hub, "Validated");
        // The location is given last, and the caller decides when to press the returned button.
        outlet.onLocationChanged(fix());
        return form.findViewById(R.id.btn_save_newretailer);
    }

    /** Picks the first entry of each spinner once it is filled. */
    private static void choose(View form, int... spinners) throws Exception {
        for (int id : spinners) {
            Spinner spinner = form.findViewById(id);
            SfaSession.waitFor(() -> spinner.getCount() > 1);
            // Position 1 is selected only after the wait, since selecting it on a list of one
            // entry would not pick an entry.
            spinner.setSelection(1);
            SfaSession.settle();
        }
    }

    /** Types the name, the mobile number and an address in Naraina, Delhi with its PIN and PAN. */
    private static void fill(View form, String name, String mobile) {
        type(form, R.id.edt_retailer_name, name);
        type(form, R.id.edt_mobile_no, mobile);
        address(form);
    }

    /** Types an address in Naraina, Delhi with its PIN and PAN. */
    private static void address(View form) {
        // Values and ids pair by index: "110028" goes to edt_zip and "AAACM1234A" to edt_pan_no.
        String[] values = {"8 Mill Road", "Naraina", "Delhi", "110028", "AAACM1234A"};
        int[] ids = {R.id.edt_address, R.id.edt_address2, R.id.edt_address3, R.id.edt_zip, R.id.edt_pan_no};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
    }

    /**
     * Scrolls to the field whose label (its TextInputLayout's hint, as the form shows it) reads
     * this, as a user does, and types the text in it; fails with the labels shown when none does.
     *
     * @return the field typed in
     */
    private static EditText typeLabelled(View form, String label, String text) {
        // Every hint seen is collected for the failure message. String.valueOf turns a null hint
        // into "null" without throwing.
        List<String> labels = new ArrayList<>();
        for (TextInputLayout field : SfaSession.findAll(form, TextInputLayout.class)) {
            labels.add(String.valueOf(field.getHint()));
            // The first layout whose hint matches and that holds an EditText wins; a matching
            // label with no edit text is passed over.
            if (label.equals(String.valueOf(field.getHint())) && field.getEditText() != null) {
                EditText edit = (EditText) SfaSession.reached(field.getEditText());
                edit.setText(text);
                return edit;
            }
        }
        throw new AssertionError("no field labelled \"" + label + "\" among " + labels);
    }

    /** A location fix at Sharma General Store. */
    private static Location fix() {
        Location fix = new Location("gps");
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        return fix;
    }

    /** The text of the snackbar shown, "" when none. */
    private static String snackbar(Activity hub) {
        // snackbar_text is the Material library's id for a snackbar's text view, and findViewById
        // returns null when no snackbar is shown.
        TextView text = hub.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    /** How many rows of this name the stand-in received in the upload list. */
    private static int sent(String list, String name) {
        int count = 0;
        // Rows are counted by exact name, so a duplicate upload of the same name counts 2.
        for (JsonElement e : server.getStore().uploaded("D001~S001", list)) {
            count += name.equals(e.getAsJsonObject().get("customerName").getAsString()) ? 1 : 0;
        }
        return count;
    }

    /** The row of this name the stand-in received in the upload list. */
    private static JsonObject row(String list, String name) {
        // This returns the first match, and null when no row has the name; callers check with sent
        // first.
        for (JsonElement e : server.getStore().uploaded("D001~S001", list)) {
            if (name.equals(e.getAsJsonObject().get("customerName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** "formDesc: label answer" of each customerFormList row the stand-in received for the customer. */
    private static List<String> formAnswers(String customerCode) {
        List<String> answers = new ArrayList<>();
        // Only rows whose customerCode equals the given code are kept, in the order the server
        // received them.
        for (JsonElement e : server.getStore().uploaded("D001~S001", "customerFormList")) {
            JsonObject row = e.getAsJsonObject();
            if (customerCode.equals(row.get("customerCode").getAsString())) {
                answers.add(row.get("formDesc").getAsString() + ": " + row.get("label").getAsString() + " "
                        + row.get("answer").getAsString());
            }
        }
        return answers;
    }

    /** Whether the stand-in received a visit of the outlet in the tracker upload. */
    private static boolean visitSent(String outlet) {
        // This is true as soon as one tracker row carries the outlet's code.
        for (JsonElement e : server.getStore().uploaded("D001~S001", "salesmanTrackerList")) {
            if (outlet.equals(e.getAsJsonObject().get("customerCode").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Types without reaching the field first, unlike typeLabelled, so it suits fields already in
     * view.
     */
    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }
}
