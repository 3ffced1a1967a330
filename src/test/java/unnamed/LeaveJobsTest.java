/*
 * Drives the leave screens against a stub server shared by every test in the class: a salesman
 * applies for leave, a supervisor approves a pending one, and the leave summary shows balances and
 * holidays. Each test logs in through SfaSession, opens a screen by its tile code, works its views
 * and waits for text to appear. Uploads are then checked in the server's store, keyed by
 * distributor~salesman and path. Tests that need a pending leave seed it first with
 * keepPendingLeave.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.SFAApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.SfaStubServer;

/** Applying for leave, approving it, and the leave summary with its holidays. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {

    /**
     * Started once for the class and stopped after the last test, so uploads stored by one test
     * are still there in the next.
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
    public void appliedLeaveReachesTheServer() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment leave = SfaSession.tile(hub, "8-4");
        assertTrue(leave instanceof ApplyLeaveFragment);

        // An empty form must be refused with the mandatory-fields message before any field is
        // filled.
        leave.requireView().findViewById(R.id.apply_leave_submit_btn).performClick();
        SfaSession.waitShows(hub, hub.getString(R.string.all_fields_are_mandatory));

        // Both dates get the same day, so the leave spans one day, which the upload's noOfDays
        // must show.
        pickToday(leave, R.id.txt_from_date);
        pickToday(leave, R.id.txt_to_date);
        ((Spinner) leave.requireView().findViewById(R.id.spinner_reason)).setSelection(1);
        ((EditText) leave.requireView().findViewById(R.id.edt_reason)).setText("Fever");
        // Lets pending work run so the spinner and text changes are in place before the submit
        // click reads the form.
        SfaSession.settle();
        leave.requireView().findViewById(R.id.apply_leave_submit_btn).performClick();
        SfaSession.settle();

        SfaSession.waitShows(hub, "Success");
        // First leave upload stored for distributor D001 and salesman S001; spinner position 1 is
        // expected to be sent as leave type SL.
        JsonObject sent = server.getStore().uploaded("D001~S001", "leave/upload/leave").get(0).getAsJsonObject();
        assertEquals("SL", sent.get("leaveType").getAsString());
        assertEquals("1", sent.get("noOfDays").getAsString());
    }

    @Test
    public void reasonSetBackToThePlaceholderIsNotSent() throws Exception {
        // Earlier tests in this class may already have stored uploads under this key, so the check
        // is that the count does not grow.
        int before = server.getStore().uploaded("D001~S001", "leave/upload/leave").size();
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment leave = SfaSession.tile(hub, "8-4");

        pickToday(leave, R.id.txt_from_date);
        pickToday(leave, R.id.txt_to_date);
        Spinner reasons = leave.requireView().findViewById(R.id.spinner_reason);
        reasons.setSelection(1);
        SfaSession.settle();
        // Going back to position 0 after a real choice must count as no reason chosen, even though
        // one was picked first.
        reasons.setSelection(0);
        ((EditText) leave.requireView().findViewById(R.id.edt_reason)).setText("Fever");
        SfaSession.settle();
        leave.requireView().findViewById(R.id.apply_leave_submit_btn).performClick();
        SfaSession.settle();

        SfaSession.waitShows(hub, hub.getString(R.string.all_fields_are_mandatory));
        assertEquals(before, server.getStore().uploaded("D001~S001", "leave/upload/leave").size());
    }

    @Test
    public void supervisorApprovesAPendingLeave() throws Exception {
        // Seeds the store so the supervisor's approval list has a pending two-day leave of
        // salesman S002 to open.
        keepPendingLeave("ab12cd34", "2", "Family function");

        BaseActivity hub = (BaseActivity) SfaSession.logIn("CMP001", "cmp@123");
        SfaSession.tile(hub, "8-5");
        SfaSession.waitShows(hub, "Meena Rao");
        SfaSession.tap(hub, "Meena Rao");
        SfaSession.waitShows(hub, "Family function");

        SfaSession.shown(hub).requireView().findViewById(R.id.approveBtn).performClick();
        SfaSession.settle();
        SfaSession.waitShows(hub, hub.getString(R.string.leave_approve_success));
        // The decision is stored under the requesting salesman's key D001~S002, with status A and
        // the same reference number that was seeded.
        JsonObject decided = server.getStore().uploaded("D001~S002", "leave/upload/salesmanleave/approval")
                .get(0).getAsJsonObject();
        assertEquals("A", decided.get("leaveStatus").getAsString());
        assertEquals("ab12cd34", decided.get("leaveRefNo").getAsString());
    }

    @Test
    public void leaveApprovalListSaysSoWhenTheServerIsOutOfReach() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("CMP001", "cmp@123");
        // Points the client at port 1 on the loopback address so the approval list's request
        // fails; init runs again so the client picks up the new base URL.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        RetrofitClient.getInstance().init((SFAApplication) RuntimeEnvironment.getApplication());
        try {
            SfaSession.tile(hub, "8-5");
            SfaSession.waitShows(hub, hub.getString(R.string.internal_server_error));
        } finally {
            // Restored in finally, so later tests sharing the client reach the stub server even
            // when this test fails.
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl());
            RetrofitClient.getInstance().init((SFAApplication) RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void leaveSummaryListsTheHolidays() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment summary = SfaSession.tile(hub, "8-6");
        // The tab at index 1 holds the holiday list; the balance tab is checked in the next test.
        SfaSession.find(summary.requireView(), TabLayout.class).getTabAt(1).select();
        SfaSession.settle();
        SfaSession.waitShows(hub, "Christmas");
    }

    @Test
    public void leaveBalanceTabListsTheLeaveTypes() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "8-6");
        SfaSession.waitShows(hub, "Casual leave");
        ListView balances = SfaSession.find(hub.getWindow().getDecorView(), ListView.class);
        // Exactly these two leave types, in this order, are expected in the balance list.
        assertEquals(List.of("Casual leave", "Sick leave"), SfaSession.texts(balances));
    }

    @Test
    public void leaveApprovalListShownAgainHasNoRepeats() throws Exception {
        // Seeds a pending leave so the approval list has rows that a second load could repeat.
        keepPendingLeave("ef56gh78", "1", "Bank work");

        BaseActivity hub = (BaseActivity) SfaSession.logIn("CMP001", "cmp@123");
        Fragment approvals = SfaSession.tile(hub, "8-5");
        SfaSession.waitShows(hub, "Meena Rao");
        // Row count before leaving the list; after opening the detail and coming back, the reload
        // must not append the same rows again.
        int listed = ((RecyclerView) approvals.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        SfaSession.tap(hub, "Meena Rao");
        // Back is pressed only after the detail has replaced the list, or it would leave the list
        // itself.
        SfaSession.waitFor(() -> SfaSession.shown(hub) != approvals);
        hub.onBackPressed();
        SfaSession.settle();

        // Waits until the list is in front again with an adapter set, since the count is read from
        // that adapter.
        SfaSession.waitFor(() -> SfaSession.shown(hub) == approvals
                && ((RecyclerView) approvals.requireView().findViewById(R.id.recyclerView)).getAdapter() != null);
        assertEquals(listed, ((RecyclerView) approvals.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * Opens the date picker behind a date field and confirms it without changing the selection, so
     * the field takes the picker's default day.
     */
    private static void pickToday(Fragment screen, int dateView) {
        screen.requireView().findViewById(dateView).performClick();
        SfaSession.settle();
        // Takes the last MaterialDatePicker among the screen's child fragments, since the one
        // opened earlier for the other date field may still be listed.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) screen.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof MaterialDatePicker).reduce((a, b) -> b).get();
        picker.requireDialog().findViewById(R.id.confirm_button).performClick();
        SfaSession.settle();
    }

    /** Has the stand-in hold a pending casual leave of salesman S002 with this reference, length and reason. */
    private static void keepPendingLeave(String refNo, String days, String reason) {
        JsonObject asked = new JsonObject();
        asked.addProperty("distrCode", "D001");
        asked.addProperty("salesmanCode", "S002");
        asked.addProperty("leaveType", "CL");
        asked.addProperty("leaveStatus", "P");
        asked.addProperty("leaveRefNo", refNo);
        asked.addProperty("noOfDays", days);
        asked.addProperty("reason", reason);
        JsonArray rows = new JsonArray();
        rows.add(asked);
        // Kept under the path the app uploads new leave to, keyed by distributor D001 and salesman
        // S002.
        server.getStore().keep("D001~S002", "leave/upload/leave", rows);
    }
}
