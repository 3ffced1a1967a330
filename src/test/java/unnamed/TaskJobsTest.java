/*
 * Drives the app's task screens against a server that is started once for the class and shared by
 * all four tests. The tests that check the assigned user's lists first call assign, which stores a
 * task row under CMP001. They then log in and open a dashboard tile by its id. Each test then
 * waits for the expected text and asserts on the views or on the rows the server received. The
 * pending test relies on a fixed order: the edit dialog must be open before the spinner and Save
 * are used, and the save message must appear before the upload is read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.SfaStubServer;

/** The tasks assigned to a salesman: changing a pending one's status, and the completed ones. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /**
     * Static so that one server, and the rows stored in it, serve every test in the class.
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void pendingTaskIsCompletedOnTheServer() throws Exception {
        assign("T1", "Check shelf of Store One", "D");
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment tabs = SfaSession.tile(hub, "6-10");
        SfaSession.waitShows(hub, "Check shelf of Store One");
        // Picks the pending page out of the tab host's child fragments. get() throws if no such
        // page exists, which fails the test.
        View pending = tabs.getChildFragmentManager().getFragments().stream()
                .filter(page -> page instanceof AllTaskPendingFragment).findFirst().get().requireView();
        SfaSession.sized(SfaSession.find(pending, "Check shelf of Store One"));
        // The no-records text may exist as long as it has no size. Only a visible one fails, and
        // the message lists every text and the view's position.
        for (TextView shown : SfaSession.findAll(pending, TextView.class)) {
            assertFalse(SfaSession.texts(pending) + " " + SfaSession.onScreen(shown),
                    hub.getString(R.string.no_recods_found).equals(shown.getText().toString())
                            && shown.getWidth() > 0 && shown.getHeight() > 0);
        }

        SfaSession.sized(tabs.requireView().findViewById(R.id.cv_bg_circle_edit_tool)).performClick();
        SfaSession.settle();
        // Returns the most recently shown dialog, so the edit button's click must have opened it
        // already.
        Dialog edit = ShadowDialog.getLatestDialog();
        ((Spinner) edit.findViewById(R.id.spinnerTodo)).setSelection(2);
        // With the to-do spinner at position 2, saving is expected to upload status C, as checked
        // at the end.
        SfaSession.tap(edit.getWindow().getDecorView(), "Save");

        // Waiting for the success text first means the upload has reached the server's store
        // before it is read.
        SfaSession.waitShows(hub, hub.getString(R.string.saved_successful));
        // Reads the first uploaded task entry filed under this key.
        JsonObject sent = server.getStore().uploaded("D001~S001", "taskTrackerEntityList").get(0).getAsJsonObject();
        assertEquals("T1", sent.get("taskId").getAsString());
        assertEquals("C", sent.get("taskStatus").getAsString());
    }

    @Test
    public void completedTasksAreListed() throws Exception {
        assign("T2", "Collect pending cheque", "C");
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment tabs = SfaSession.tile(hub, "6-10");
        // The second tab (index 1) holds the completed tasks that the T2 row, which carries status
        // C, should appear in.
        SfaSession.find(tabs.requireView(), TabLayout.class).getTabAt(1).select();
        SfaSession.waitShows(hub, "Collect pending cheque");
        // A completed task offers no Save control. The failure message lists every text on screen.
        assertNull(SfaSession.texts(tabs.requireView()).toString(), SfaSession.find(tabs.requireView(), hub.getString(R.string.save)));
    }

    @Test
    public void taskUsersAreFetchedForTheChosenUserType() throws Exception {
        Activity hub = SfaSession.logIn("CMP001", "cmp@123");
        Fragment users = SfaSession.tile(hub, "6-9");
        SfaSession.waitShows(hub, "Salesman");
        // waitFor keeps checking until this user has been fetched for the default user type.
        SfaSession.waitFor(() -> SfaSession.texts(users.requireView()).contains("Ravi Kumar"));
        // Each spinner must already hold at least one entry once the users have loaded.
        for (Spinner spinner : SfaSession.findAll(users.requireView(), Spinner.class)) {
            assertTrue(String.valueOf(spinner), spinner.getCount() > 0);
        }
        ((Spinner) users.requireView().findViewById(R.id.user_level_spinner)).setSelection(1);
        SfaSession.settle();
        // After the second user level is chosen, the list must switch to company users, showing
        // Anil Sharma and no longer Ravi Kumar.
        SfaSession.waitShows(hub, "Company user");
        SfaSession.waitFor(() -> SfaSession.texts(users.requireView()).contains("Anil Sharma"));
        assertFalse(SfaSession.texts(users.requireView()).contains("Ravi Kumar"));
    }

    @Test
    public void newTaskOffersThePrioritiesOfTheTaskMaster() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("CMP001", "cmp@123");
        FragmentNavigator.getInstance().navigateWithBackStack(ScreenType.CREATE_TASK, true, hub);
        SfaSession.settle();
        Spinner priorities = SfaSession.shown(hub).requireView().findViewById(R.id.priority_spinner);
        // Waits for exactly three priorities. The first is expected to be High and the last Low.
        SfaSession.waitFor(() -> priorities.getCount() == 3);
        assertEquals("High", priorities.getItemAtPosition(0));
        assertEquals("Low", priorities.getItemAtPosition(2));
    }

    /**
     * Builds one high-priority task for DSR001, due now in epoch milliseconds, and stores it as a
     * one-row array. The tests pass status D for a pending task and C for a completed one.
     */
    private static void assign(String id, String title, String status) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", id);
        task.addProperty("title", title);
        task.addProperty("assignedTo", "DSR001");
        task.addProperty("assignedUserType", "DSR");
        task.addProperty("taskStatus", status);
        task.addProperty("taskPriority", "H");
        task.addProperty("taskTargetDate", System.currentTimeMillis());
        JsonArray rows = new JsonArray();
        rows.add(task);
        server.getStore().keep("CMP001", "taskTrackerEntityList", rows);
    }
}
