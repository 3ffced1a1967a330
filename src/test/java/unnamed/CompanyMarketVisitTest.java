/*
 * Logs a company user in through the stub server and drives two screens that take a salesman from
 * the filter: the 1-68 market visit tile, whose visits are uploaded, and the 1-86 tile, whose map
 * marks that salesman's visits. Both tests use pickRaviKumar. It opens the filter activity that
 * the menu item starts, taps down the hierarchy, picks an entry in the bottom sheet and passes the
 * filter's result back to the hub.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.SfaStubServer;
import stubs.server.StubStore;

/**
 * A company user's market visit: the filter picks a salesman and a station, the salesman's outlets
 * show, and the visit recorded at one reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyMarketVisitTest {

    /**
     * Started once before the class's tests and stopped after them, so every test's login reaches
     * the same server and store.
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

    @Test
    public void visitAtAPickedSalesmansOutletIsUploaded() throws Exception {
        StubStore store = server.getStore();

        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        assertTrue(SfaSession.tile(hub, "1-68") instanceof MarketVisitFragment);
        pickRaviKumar(hub, "Karol Bagh");

        SfaSession.waitShows(hub, "Sharma General Store");
        SfaSession.tap(hub, "Sharma General Store");
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.remarks_edt)).setText("Shelf well stocked");
        SfaSession.tap(remarks.getWindow().getDecorView(), hub.getString(R.string.submit));
        // Blocks until some user has uploaded the market visit list, before its contents are read.
        SfaSession.waitFor(() -> !store.uploaders("companyUserMarketVisitList").isEmpty());
        SfaSession.waitShows(hub, hub.getString(R.string.MSG_UPLOAD_MARKET_VISITED_COMPLETED));

        List<String> visits = new ArrayList<>();
        for (JsonElement e : store.uploaded(store.uploaders("companyUserMarketVisitList").get(0), "companyUserMarketVisitList")) {
            JsonObject visit = e.getAsJsonObject();
            // routeCode is read as a bare string, while the other fields use the JsonElement's own
            // text. Strings keep their quotes, and a JSON null or a missing key both read as null.
            visits.add(visit.get("routeCode").getAsString() + "|" + visit.get("distrSalesmanCode") + "|"
                    + visit.get("customerCode") + "|" + visit.get("remarks"));
        }
        // Two visits are expected: station ST01 with no salesman, no outlet and empty remarks, and
        // route RT01 with S001, R001 and the typed remarks.
        assertTrue(visits.toString(), visits.contains("ST01|null|null|\"\"")
                && visits.contains("RT01|\"S001\"|\"R001\"|\"Shelf well stocked\""));
    }

    @Test
    public void subordinatesMapShowsThePickedSalesmansMarketVisits() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Fragment tracker = SfaSession.tile(hub, "1-86");
        pickRaviKumar(hub, hub.getString(R.string.market_visit));

        GoogleMap map = SfaSession.find(tracker.requireView(), MapView.class).getMap();
        // Waits for both markers and the camera bounds, so the marker list is complete before the
        // second marker is read.
        SfaSession.waitFor(() -> map.getMarkers().size() == 2 && map.getCameraBounds() != null);
        assertEquals(new LatLng(28.6145, 77.2101), map.getMarkers().get(1).getPosition());
        map.clickMarker(map.getMarkers().get(1));
        List<String> shown = SfaSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("2 - Gupta Provisions") && shown.contains("0.00"));
    }

    /** Picks Ravi Kumar in the screen's filter and the choice of its bottom sheet, and hands the result back. */
    private static void pickRaviKumar(MainActivity hub, String choice) throws Exception {
        shadowOf(hub).clickMenuItem(R.id.item_filter);
        Intent pick = SfaSession.startedBy(hub);
        // The cast to FragmentActivity lets the bottom sheet be found through the support fragment
        // manager.
        FragmentActivity filter = (FragmentActivity) SfaSession.open(pick);
        SfaSession.tap(filter, "North Territory");
        SfaSession.tap(filter, "Sunrise Traders");
        SfaSession.tap(filter, "Ravi Kumar");
        filter.findViewById(R.id.filter_apply_btn).performClick();
        // Lets the apply click run its queued work so the sheet exists; the next line takes it as
        // the filter's first fragment.
        SfaSession.settle();
        Fragment sheet = filter.getSupportFragmentManager().getFragments().get(0);
        SfaSession.tap(sheet.getView(), choice);
        // Robolectric does not deliver the filter's result by itself, so the result code and
        // intent are passed to the hub here.
        shadowOf(hub).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }
}
