/*
 * Logs in as company user CMP001 against a shared test server and opens PJP Approval. It starts
 * the filter activity from the toolbar and checks that it lists North Territory but not South
 * Territory. Picking North Territory returns its result to the hub, which then shows TER01's plan
 * dated 21-12-2026. Ticking its route and approving uploads the plan. The test waits for the
 * upload and for the settings list to empty, then checks the uploaded record's fields and the A
 * status shown.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.SfaStubServer;
import unnamed.PjpApprovalFragment;
import unnamed.ProductDbHelper;

/**
 * PJP approval by a company user: the filter lists the sales hierarchy below him, the plan his
 * subordinate CMP003 made for the entry picked shows, and the approval reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PjpApprovalFilterActivityTest {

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
    public void pickedTerritorysPlanIsApproved() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        SfaSession.tap(hub, "PJP Approval");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof PjpApprovalFragment);
        SfaSession.settle();

        // The filter is reached through the toolbar's product_filter menu item, which starts an
        // activity that the next line captures.
        hub.getBaseToolbar().getMenu().performIdentifierAction(R.id.product_filter, 0);
        Intent pick = SfaSession.startedBy(hub);
        Activity filter = SfaSession.open(pick);
        assertTrue(filter instanceof PjpApprovalFilterActivity);
        List<String> below = SfaSession.texts(filter);
        assertTrue(below.toString(), below.contains("North Territory") && !below.contains("South Territory"));
        SfaSession.tap(filter, "North Territory");
        // Robolectric does not deliver the filter's result by itself, so it is handed to the hub
        // here.
        shadowOf(hub).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        SfaSession.waitShows(hub, "TER01");
        SfaSession.waitShows(hub, "21-12-2026");

        SfaSession.find(hub.findViewById(R.id.route_list), CheckBox.class).performClick();
        hub.findViewById(R.id.approved_button).performClick();
        SfaSession.waitFor(() -> server.getStore().uploaded("CMP001", "salesHierarchyMarketPlanList").size() > 0);
        // Waits until the app's settings list is empty, so the approval's local processing has
        // finished before the checks below.
        SfaSession.waitFor(() -> ProductDbHelper.getInstance(hub).getSettingsList().isEmpty());

        JsonObject approved = server.getStore().uploaded("CMP001", "salesHierarchyMarketPlanList").get(0).getAsJsonObject();
        // Joins four fields so that one assertion shows any mismatch: the territory, the coverage
        // date in yyyy-MM-dd, status A, and CMP003 as the plan's maker.
        assertEquals("TER01|2026-12-21|A|CMP003", approved.get("salesForceCode").getAsString() + "|"
                + approved.get("coverageDate").getAsString() + "|" + approved.get("approvalStatus").getAsString()
                + "|" + approved.get("createdBy").getAsString());
        assertTrue(SfaSession.texts(hub).contains("A"));
    }
}
