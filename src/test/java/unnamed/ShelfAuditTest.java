/*
 * Drives shelf-audit screens inside an outlet visit through the running app against a stub server
 * started once for the class: saving a category's own shelf, saving a competitor shelf, showing a
 * product's planogram, and entering share of shelf. Helpers carry the shared steps: fill types the
 * same measurements into whichever form is given and answers its camera intent, startedAgo moves a
 * visit's start time back in the local database so the close dialog's working time is known, and
 * closeVisit backs out of the visit and returns that time. Each test logs in afresh and relies on
 * the order of its taps.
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
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.SfaStubServer;

/** Shelf audits at an outlet during its visit: its own shelves, its competitors' and the share of shelf. */
@RunWith(RobolectricTestRunner.class)
public class ShelfAuditTest {

    /**
     * Shared by every test in the class, so uploads from earlier tests stay in its store; counts
     * are checked against that.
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

    /**
     * DSR003, shown the outlets' working time, saves Sharma's shelf 7 minutes into its visit (after
     * the day's first selfie), then spends 12 minutes at Gupta's: each visit's close shows the day's
     * total so far, and Day Summary (1-32) the day's under its caption.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void shelfOfACategoryIsSavedListedAndUploaded() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR003", "dsr@789");
        // The camera feature is declared so the app takes the camera path for the selfie and the
        // shelf photos.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        SfaSession.tile(main, "3-1");
        SfaSession.tap(main, "Market Road");
        SfaSession.waitShows(main, "Sharma General Store");
        SfaSession.tap(main, "Sharma General Store");
        // Opening the outlet shows the selfie dialog; its camera button must be laid out with a
        // size before a click counts.
        SfaSession.sized(ShadowDialog.getLatestDialog().findViewById(R.id.open_camera)).performClick();
        // The camera activity's result is answered as OK with an empty intent.
        shadowOf(main).receiveResult(SfaSession.startedBy(main), Activity.RESULT_OK, new Intent());
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerDashboardFragment);
        // Moves this visit's start 7 minutes back, which is where the first close's 0:07 comes
        // from.
        startedAgo(main, "R001", 7);
        SfaSession.tile(main, "3-17");
        SfaSession.tap(main, "Biscuits");
        SfaSession.waitShows(main, "Primary shelf");

        // Submitting before anything is filled must show the number-of-shelves prompt; clearing
        // messages next keeps that prompt from satisfying the later wait for the success message.
        main.findViewById(R.id.submit_btn).performClick();
        SfaSession.waitShows(main, main.getString(R.string.enter_no_of_shelf));
        SfaSession.messagesGone();
        fill(main, SfaSession.shown(main).requireView(), R.id.image_cap_btn, R.id.no_of_shelf_edt, R.id.from_bottom_edt,
                R.id.tot_shelf_edt, R.id.length_et, R.id.depth_et);
        main.findViewById(R.id.submit_btn).performClick();
        SfaSession.waitShows(main, main.getString(R.string.data_submitted_successfully));

        assertTrue(SfaSession.shown(main) instanceof ShelfAndCompetitorFragment);
        SfaSession.tap(main, main.getString(R.string.summary));
        assertTrue(SfaSession.shown(main) instanceof ShelfInfoSummaryFragment);
        SfaSession.waitFor(() -> SfaSession.texts(SfaSession.shown(main).requireView()).contains("Biscuits"));
        // Two back presses leave the summary and the shelf screen, so the back press in closeVisit
        // lands on the visit itself.
        main.getOnBackPressedDispatcher().onBackPressed();
        SfaSession.settle();
        main.getOnBackPressedDispatcher().onBackPressed();
        SfaSession.settle();
        assertEquals("0:07 hrs", closeVisit(main));
        // Exactly one shelf row is uploaded after the first visit closes.
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "shelfDetailList").size() == 1);
        OutletVisit.visit(main, "Market Road", "Gupta Provisions");
        // 12 more minutes after 7 gives 19, shown as 0:19, so the close dialog totals the day's
        // visits, not just this one.
        startedAgo(main, "R002", 12);
        assertEquals("0:19 hrs", closeVisit(main));
        View summary = SfaSession.tile(main, "1-32").requireView();
        TextView time = summary.findViewById(R.id.work_time_tv);
        assertTrue(time.isShown());
        // The day summary formats the same 19 minutes with no space before Hrs.
        assertEquals("0:19Hrs", time.getText().toString());
        assertEquals("Working time", ((TextView) summary.findViewById(R.id.work_time_tv_label)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void competitorShelfIsSavedAndSummarised() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-17");
        // Tab 1 is the competitor tab; switching tabs doesn't build its page at once, hence the
        // wait.
        SfaSession.find(SfaSession.shown(main).requireView(), TabLayout.class).getTabAt(1).select();
        SfaSession.waitFor(() -> competitorPage(main) != null);
        View page = competitorPage(main);

        ((EditText) page.findViewById(R.id.comp_product_name)).setText("Rival Crackers");
        // The competitor form uses its own camera, length and depth ids but the same shelf-count
        // ids as the own-shelf form.
        fill(main, page, R.id.comp_image_cap_btn, R.id.no_of_shelf_edt, R.id.from_bottom_edt, R.id.tot_shelf_edt,
                R.id.comp_length_et, R.id.comp_depth_et);
        page.findViewById(R.id.add_btn).performClick();
        SfaSession.waitShows(main, main.getString(R.string.data_submitted_successfully));
        // Next moves to the competitor summary, which must list the product just added.
        page.findViewById(R.id.next_btn).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(main) instanceof CompetitorShelfSummaryFragment);
        assertTrue(SfaSession.texts(SfaSession.shown(main).requireView()).contains("Rival Crackers"));

        SfaSession.tap(main, main.getString(R.string.submit));
        // Submitting the summary returns to the shelf and competitor screen; the message names the
        // screen shown if not.
        assertTrue(String.valueOf(SfaSession.shown(main)), SfaSession.shown(main) instanceof ShelfAndCompetitorFragment);
    }

    /** A product's shelf audit shows the planogram the stand-in serves for it, its picture loaded across its page, and no empty text. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void productsShelfAuditShowsItsPlanogram() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-17");
        ((Spinner) SfaSession.sized(main.findViewById(R.id.filterSpinner))).setSelection(2);
        // The filter at position 2 lists products, so the product can be tapped by name.
        SfaSession.settle();
        SfaSession.tap(main, "Glucose Biscuit 100g");
        SfaSession.waitShows(main, "Primary shelf");

        View details = SfaSession.shown(main).requireView();
        // The empty-planogram text is hidden once a planogram is served.
        assertEquals(View.GONE, details.findViewById(R.id.planogram_empty_txt).getVisibility());
        ViewPager pager = details.findViewById(R.id.planogram_viewPager);
        // One planogram gives one pager page.
        assertEquals(1, pager.getAdapter().getCount());
        ImageView planogram = SfaSession.find(pager, ImageView.class);
        // The picture loads asynchronously, so the check waits for the served image before
        // measuring it.
        SfaSession.waitFor(() -> HubScreensTest.showsServedPicture(planogram));
        HubScreensTest.fillsItsPage((ImageView) SfaSession.sized(planogram));
    }

    @Test
    public void shareOfShelfIsEnteredSummarisedAndSubmitted() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        // Tile 3-16 opens share of shelf; the wait below holds until its rows have loaded.
        View details = SfaSession.tile(main, "3-16").requireView();
        SfaSession.waitShows(main, "Cream");
        ((EditText) details.findViewById(R.id.product_stock)).setText("40");
        ((EditText) details.findViewById(R.id.competitor_stock)).setText("25");
        // Submit leads to the share-of-shelf summary rather than saving straight away.
        details.findViewById(R.id.submit_btn).performClick();
        SfaSession.settle();

        View summary = SfaSession.shown(main).requireView();
        assertTrue(SfaSession.shown(main) instanceof ShelfSummaryFragment);
        assertTrue(SfaSession.texts(summary).containsAll(List.of("Tea", "40", "25", "Cream")));
        summary.findViewById(R.id.submit_btn).performClick();
        SfaSession.settle();
        // After the summary's submit the summary screen is gone.
        assertFalse(SfaSession.shown(main) instanceof ShelfSummaryFragment);
        // The cursor is closed by try-with-resources; the row is looked up by outlet R001 and
        // sub-category Tea.
        try (Cursor c = ProductDbHelper.getInstance(main).getDb().rawQuery("SELECT IndustrySOS, TemporaryData FROM t_ShareOfShelf"
                + " WHERE customerCode = ? AND subCategoryCode = ?", new String[]{"R001", "Tea"})) {
            // moveToFirst is false if no row was written, failing the test here.
            assertTrue(c.moveToFirst());
            assertEquals(40, c.getInt(0));
            // TemporaryData is N after the summary's submit.
            assertEquals("N", c.getString(1));
        }
    }

    /**
     * Returns the competitor page's view only when it is created and on screen, and null
     * otherwise, so waitFor keeps polling until the tab switch takes effect; the pager can hold
     * both pages as child fragments, hence the isShown filter.
     */
    private static View competitorPage(MainActivity main) {
        return SfaSession.shown(main).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CompetitorShelfInfoFragment && f.getView() != null && f.getView().isShown())
                .map(f -> f.getView()).findFirst().orElse(null);
    }

    /** Dates back the start of the outlet's visit by the minutes given. */
    private static void startedAgo(Activity main, String outlet, int minutes) {
        // Matches on customer code only, so every visit row of that outlet moves; the L suffix
        // keeps minutes × 60000 in long arithmetic, and the time is written in
        // DateUtils.ISO_DATE_TIME_FORMAT.
        ProductDbHelper.getInstance(main).getDb().execSQL("UPDATE t_RetailerVisit SET startTime = ? WHERE customercode = ?",
                new Object[]{DateUtils.formatDate(System.currentTimeMillis() - minutes * 60000L, DateUtils.ISO_DATE_TIME_FORMAT), outlet});
    }

    /**
     * Closes the open outlet's visit, giving "Stock sufficient" when asked why no order was taken,
     * and OK in its work-hours dialog; waits for the beat's outlet list to settle.
     *
     * @return the day's total working time that dialog shows
     */
    private static String closeVisit(Activity main) throws Exception {
        // Back from the outlet's dashboard starts closing the visit.
        main.onBackPressed();
        SfaSession.settle();
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The reason list isn't required: when it is absent, the latest dialog is already the
        // work-hours dialog.
        if (SfaSession.texts(reasons).contains("Stock sufficient")) {
            SfaSession.tap(reasons, "Stock sufficient");
        }
        Dialog hours = ShadowDialog.getLatestDialog();
        // The dialog is recognised by its total-hours view, so a different dialog fails here with
        // this message.
        assertTrue("no work-hours dialog", hours.isShowing() && hours.findViewById(R.id.total_hrs) != null);
        String total = ((TextView) hours.findViewById(R.id.total_hrs)).getText().toString();
        hours.findViewById(R.id.alert_msg_ok_btn).performClick();
        // Waits for the outlet list pager before returning, so the next visit starts from the
        // beat's list.
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof OutletVisitPagerFragment);
        SfaSession.settle();
        return total;
    }

    /**
     * Fills 2 of 5 shelves from the first, 4 by 3 in size, and takes the shelf's photo with its
     * button, which must be shown with a size.
     */
    private static void fill(Activity main, View form, int camera, int... fields) {
        // Values go to fields in order: shelves 2, from bottom 1, total 5, length 4, depth 3;
        // fields takes at most five ids.
        String[] values = {"2", "1", "5", "4", "3"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // The camera button must be laid out with a size before the click starts the camera
        // intent.
        SfaSession.sized(form.findViewById(camera)).performClick();
        Intent shot = shadowOf(main).getNextStartedActivity();
        // The form reads its photo from SalesHelper, so the image is set there before the result
        // returns; the result intent carries no data.
        SalesHelper.getInstance().setImageBase64("c2hlbGY=");
        shadowOf(main).receiveResult(shot, Activity.RESULT_OK, new Intent());
    }
}
