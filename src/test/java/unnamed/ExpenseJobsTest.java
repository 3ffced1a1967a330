/*
 * Tests the expense screens through the UI and the local database against a local stub server. A
 * salesman picks a past date, is stopped from adding without an amount, adds 150, saves it and
 * finds it uploaded. A company user is first kept out of expenses until the server holds today's
 * market visit for him. He then adds and uploads 150 and finds it in a date-range summary picked
 * through the Material range calendar, whose month grid thisMonth locates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.SfaStubServer;

/**
 * Daily expenses: a salesman's entered, listed, saved and uploaded from his device; a company
 * user's behind the day's market visit, uploaded, and listed again in the summary of a date range.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseJobsTest {

    /**
     * Shared by both tests, and it holds the stored market visit and the uploads the tests read.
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
    public void salesmanExpenseIsListedAndSaved() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        // This tile opens the expense screen, whose expense type list is awaited next.
        Fragment expenses = SfaSession.tile(hub, "6-4");
        SfaSession.waitShows(hub, "Daily Allowance");
        // Makes sure the camera image has a size, so the screen is laid out before it is used.
        SfaSession.sized(expenses.requireView().findViewById(R.id.expenses_camera_img));
        // The toolbar's question list item stays hidden on this screen.
        assertFalse(((BaseActivity) hub).getBaseToolbar().getMenu().findItem(R.id.listqus).isVisible());

        TextView date = expenses.requireView().findViewById(R.id.expenses_date_txt);
        SfaSession.sized(date).performClick();
        SfaSession.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months count from 0, so the month value from LocalDate is lowered by one.
        picker.getDatePicker().updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        SfaSession.sized(picker.getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        SfaSession.settle();
        // The picked date is shown day first, with dashes.
        assertEquals(yesterday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), date.getText().toString());

        // Adding with no amount entered must show the amount prompt instead of a row.
        SfaSession.tap(expenses.requireView(), hub.getString(R.string.add));
        SfaSession.waitShows(hub, hub.getString(R.string.add_expense_amt));
        SfaSession.messagesGone();
        ((EditText) expenses.requireView().findViewById(R.id.expenses_amount_edit)).setText("150");
        SfaSession.tap(expenses.requireView(), hub.getString(R.string.add));
        SfaSession.waitShows(hub, "150");

        SfaSession.tap(expenses.requireView(), hub.getString(R.string.submit));
        SfaSession.waitShows(hub, hub.getString(R.string.data_saved));
        // The cursor is closed by try-with-resources even when an assertion fails.
        try (Cursor c = ProductDbHelper.getInstance(hub).getDb().rawQuery(
                "SELECT expAmount, date FROM t_salesmanExpenses WHERE salesmanCode = ?", new String[]{"S001"})) {
            c.moveToFirst();
            assertEquals(150, c.getInt(0));
            // Locally the date is stored in the same day-first form as on screen.
            assertEquals(yesterday.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), c.getString(1));
        }

        // After this login the store holds the expense uploaded under the first salesman's key.
        SalesmanTrackerJobsTest.logInOnHisDevice("DSR002", "dsr@456");
        JsonObject sent = server.getStore().uploaded("D001~S001", "salesmanExpensesList").get(0).getAsJsonObject();
        // The upload sends the expense day in ISO form, as LocalDate.toString gives it, and the
        // day of sending as the report date.
        assertEquals(yesterday.toString(), sent.get("expDay").getAsString());
        assertEquals(LocalDate.now().toString(), sent.get("reportDate").getAsString());
    }

    @Test
    public void companyUserUploadsExpensesOnceTheMarketIsVisitedAndSeesTheirSummary() throws Exception {
        Activity hub = SfaSession.logIn("CMP001", "cmp@123");
        SfaSession.tile(hub, "6-4");
        SfaSession.settle();
        // With no market visit on record, the tile does not open the expense screen.
        assertFalse(SfaSession.shown(hub) instanceof ExpenseFragment);

        JsonObject visit = new JsonObject();
        visit.addProperty("userCode", "CMP001");
        // The visit is dated with the helper's current date, so it counts as today's.
        visit.addProperty("marketVisitDt", DateUtils.getCurrentDate());
        visit.addProperty("marketVisited", "Y");
        JsonArray visits = new JsonArray();
        visits.add(visit);
        // The server keeps a market visit for this user, and the next tap on the tile finds it.
        server.getStore().keep("CMP001", "companyUserMarketVisitList", visits);
        SfaSession.tile(hub, "6-4");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof ExpenseFragment);
        Fragment expenses = SfaSession.shown(hub);
        SfaSession.waitShows(hub, "Daily Allowance");
        ((EditText) expenses.requireView().findViewById(R.id.expenses_amount_edit)).setText("150");
        expenses.requireView().findViewById(R.id.expenses_add_btn).performClick();
        // The company user's list shows the amount with a decimal, as 150.0.
        SfaSession.waitShows(hub, "150.0");
        expenses.requireView().findViewById(R.id.exp_submit_btn).performClick();
        SfaSession.waitShows(hub, hub.getString(R.string.expenses_upload_success));

        SfaSession.tap(expenses.requireView(), hub.getString(R.string.summary));
        Fragment summary = SfaSession.shown(hub);
        assertTrue(summary instanceof ExpensesFragment);
        summary.requireView().findViewById(R.id.expenses_date_txt).performClick();
        SfaSession.settle();
        // The Material picker is a child fragment under its library tag, and its calendar lives in
        // the picker's dialog window.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) summary.getChildFragmentManager().findFragmentByTag("MATERIAL_DATE_PICKER");
        View calendar = picker.requireDialog().getWindow().getDecorView();
        // Today's day of the month, as the calendar cell shows it.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The range needs a start and an end, so today is tapped twice to make a one-day range.
        SfaSession.tap(thisMonth(calendar), today);
        SfaSession.tap(thisMonth(calendar), today);
        calendar.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        SfaSession.settle();
        SfaSession.tap(summary.requireView(), hub.getString(R.string.submit));
        // The summary may fill in later, so the test waits until any text shows the amount with
        // two decimals.
        SfaSession.waitFor(() -> SfaSession.texts(summary.requireView()).stream().anyMatch(t -> t.contains("150.00")));
    }

    /** The last month grid the calendar lays out: the month the picker ends at, today's. */
    static GridView thisMonth(View view) {
        // Walks the view tree depth first. A grid found later replaces one found earlier, so the
        // last grid in tree order is returned, or null if there is none.
        GridView last = view instanceof GridView ? (GridView) view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView found = thisMonth(((ViewGroup) view).getChildAt(i));
            last = found != null ? found : last;
        }
        return last;
    }
}
