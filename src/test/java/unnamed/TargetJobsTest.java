/*
 * Exercises the target and incentive screens and two visit tiles under Robolectric, against one
 * stub server shared by the class. Tests log in, open a home tile or the report menu, and then
 * check several results: the figures shown, layout positions on a natively rendered screen, rows
 * in the local database, and the URL the game view loads. visit() opens the outlet's dashboard,
 * and pickDate() confirms the date dialog a view opens; the enrolment and game tests build on
 * these two helpers. One test swaps RxJava's io scheduler for a TestScheduler so that it controls
 * when background loading runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.main.TargetVsAchievementActivity;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementBrandActivity;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementDsrSoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubs.server.SfaStubServer;

/**
 * A salesman's month target, his outlets' targets, and his brand incentive schemes with their
 * brand targets and components.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetJobsTest {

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
    public void brandIncentiveTileShowsTheSchemesBrandTargetsAndComponents() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-80");
        SfaSession.tap(hub, "Festive Brand Drive");
        // Tapping a scheme in the list from the tile keyed 1-80 must open
        // BrandIncentiveTabFragment, whose first tab lists the brand with its 5000 figure.
        assertTrue(SfaSession.shown(hub) instanceof BrandIncentiveTabFragment);
        SfaSession.waitShows(hub, "Glow Soap");
        SfaSession.waitShows(hub, "5000");

        ((TabLayout) hub.findViewById(R.id.tabHostTabs)).getTabAt(1).select();
        SfaSession.waitShows(hub, "Value Target");
        SfaSession.waitShows(hub, "Weightage %");
    }

    @Test
    public void targetTileShowsTheMonthTargetAgainstTheSales() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity target = ReportMenu.tap(hub, 1, 3);
        // ReportMenu.tap with 1 and 3 must land on TargetVsAchievementActivity, which first shows
        // the target 50000.00 against 49360.00.
        assertTrue(target instanceof TargetVsAchievementActivity);
        SfaSession.waitShows(target, "50000.00");
        SfaSession.waitShows(target, "49360.00");

        ((Spinner) target.findViewById(R.id.spinnerVolume)).setSelection(1);
        // The second volume option switches the figures to kilograms, 300.0 Kg here, and the
        // percentage text must then read 10%.
        SfaSession.waitShows(target, "300.0 Kg");
        assertEquals("10%", ((TextView) target.findViewById(R.id.achieved_percentage_txt)).getText().toString());
        ((Spinner) target.findViewById(R.id.spinnerAchieved)).setSelection(1);
        // Index 1 of spinnerAchieved is the year, as the year test below also uses; in kilograms
        // it shows 3600.0 Kg and 4%.
        SfaSession.waitShows(target, "3600.0 Kg");
        assertEquals("4%", ((TextView) target.findViewById(R.id.achieved_percentage_txt)).getText().toString());
    }

    @Test
    public void targetTileListsTheOutletsOfTheMonth() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity target = ReportMenu.tap(hub, 1, 3);
        SfaSession.waitShows(target, "Gupta Provisions");
        // The whole list of shown texts is the assertion message, so a failure prints every text
        // when one of them is the literal null.
        assertTrue(SfaSession.texts(target).toString(), !SfaSession.texts(target).contains("null"));
    }

    @Test
    public void targetTileShowsTheYearTargetWhenTheYearIsChosen() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity target = ReportMenu.tap(hub, 1, 3);
        SfaSession.waitShows(target, "50000.00");
        ((Spinner) target.findViewById(R.id.spinnerAchieved)).setSelection(1);
        // The year target 600000.0 is twelve times the month's 50000.00 shown before the switch.
        SfaSession.waitShows(target, "600000.0");
        SfaSession.waitShows(target, "Gupta Provisions");
        List<String> texts = SfaSession.texts(target);
        assertTrue(texts.toString(), !texts.contains("null"));
        // Confirms in the database that outlet R002's mtdValTarget, cast to an integer, is 4000,
        // the figure the row must show.
        assertEquals("4000", OutletVisitChainTest.value("SELECT CAST(mtdValTarget AS INTEGER) FROM r_RetailerDashboard"
                + " WHERE customerCode = ?", "R002"));
        int row = texts.indexOf("Gupta Provisions");
        // The three texts from the outlet's name onward, in screen order and trimmed, must be its
        // name, its 16% and its 4000 target.
        assertEquals("[Gupta Provisions, 16%, 4000]",
                texts.subList(row, row + 3).stream().map(String::trim).collect(Collectors.toList()).toString());
    }

    /**
     * The target screen is the 1-89 row of the reports list his 1-44 tile opens (the home's 1-89 tile opens the van summary).
     * Sharma General Store, unsold this month, lists its brand target at 0 %. On the brand view as
     * laid out, the toolbar, the Value/Volume choice and the figures lie on the screen, and each
     * brand's name stands level with its own figures.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void salesmansTargetTileShowsHisOutletsTargetsAndAnOutletsBrandSales() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-44");
        // The row carrying the 1-89 title is tapped inside the list the 1-44 tile opens; startedBy
        // takes the intent that tap started, and open starts that activity.
        SfaSession.tap(hub, SfaSession.title("1-89"));
        Activity targets = SfaSession.open(SfaSession.startedBy(hub));
        assertTrue(targets instanceof TargetVsAchievementDsrSoActivity);
        SfaSession.waitShows(targets, "7000.00");
        SfaSession.waitShows(targets, "Gupta Provisions");

        SfaSession.tap(targets, "16%");
        Activity brands = SfaSession.open(SfaSession.startedBy(targets));
        assertTrue(brands instanceof TargetVsAchievementBrandActivity);
        SfaSession.waitShows(brands, "Morning Star");
        SfaSession.waitShows(brands, "Crunchy");
        SfaSession.waitShows(brands, "4000.00");
        List<String> texts = SfaSession.texts(brands);
        assertTrue(texts.toString(), texts.contains("17%") && texts.contains("15%") && texts.contains("16%"));
        // The decor view's rectangle on screen is the frame that each listed view must lie inside
        // with a non-empty size.
        Rect screen = SfaSession.onScreen(brands.getWindow().getDecorView());
        // Collects every misplaced view or row instead of failing at the first, so a single
        // assertion reports them all.
        List<String> astray = new ArrayList<>();
        for (int shown : new int[] {R.id.toolbar_layout, R.id.spinner_data_type, R.id.tv_achieved_percentage,
                R.id.tv_achieved_value, R.id.tv_target_value}) {
            Rect at = SfaSession.onScreen(brands.findViewById(shown));
            if (at.isEmpty() || !screen.contains(at)) {
                astray.add(brands.getResources().getResourceEntryName(shown) + " " + at);
            }
        }
        for (String[] row : new String[][] {{"Crunchy", "17%"}, {"Morning Star", "15%"}}) {
            Rect name = SfaSession.onScreen(SfaSession.find(brands.getWindow().getDecorView(), row[0]));
            // The brand's figures are found through the parent of its percentage text, which holds
            // tvAchieved and tvTarget.
            View figures = (View) SfaSession.find(brands.getWindow().getDecorView(), row[1]).getParent();
            Rect achieved = SfaSession.onScreen(figures.findViewById(R.id.tvAchieved));
            Rect target = SfaSession.onScreen(figures.findViewById(R.id.tvTarget));
            // A name counts as level when its span overlaps the span from tvAchieved's top to
            // tvTarget's bottom; for example, a name with bottom 300 above an achieved top of 310
            // is recorded as astray.
            if (name.bottom <= achieved.top || name.top >= target.bottom) {
                astray.add(row[0] + " " + name + " beside " + row[1] + "'s figures " + achieved.top + "-" + target.bottom);
            }
        }
        assertTrue(screen + " " + astray, astray.isEmpty());

        // The 0% row is the unsold outlet; its brand screen is opened from the same targets
        // activity.
        SfaSession.tap(targets, "0%");
        Activity sharma = SfaSession.open(SfaSession.startedBy(targets));
        SfaSession.waitShows(sharma, "Morning Star");
        texts = SfaSession.texts(sharma);
        // Takes the four non-empty texts after Morning Star and cuts each after its first space; a
        // text with no space stays whole, because indexOf gives -1 and substring(0) keeps
        // everything.
        assertEquals(texts.toString(), "[M, 0, 0%, 3000]", texts.subList(texts.indexOf("Morning Star") + 1, texts.size()).stream()
                .filter(t -> !t.isEmpty()).limit(4).map(t -> t.substring(t.indexOf(' ') + 1)).collect(Collectors.toList()).toString());
    }

    /** A tap on an outlet's brand targets' sort while the brands still load leaves them to show when loaded. */
    @Test
    public void brandTargetsSortTappedWhileTheyLoad() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-44");
        SfaSession.tap(hub, SfaSession.title("1-89"));
        Activity targets = SfaSession.open(SfaSession.startedBy(hub));
        SfaSession.waitShows(targets, "Gupta Provisions");
        SfaSession.tap(targets, "16%");
        Intent started = SfaSession.startedBy(targets);
        // From here every request for the io scheduler gets this TestScheduler, so the brand load
        // queued when the activity opens waits until triggerActions.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        Activity brands;
        try {
            brands = SfaSession.open(started);
            // The sort is tapped while the brand load is still queued and no brands are shown.
            SfaSession.sized(brands.findViewById(R.id.tv_sort)).performClick();
            // Runs the queued background work only now, after the sort tap.
            io.triggerActions();
        } finally {
            // Restored in finally so that a failure does not leave the test scheduler in place for
            // later tests.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The brands must still appear once loaded, even though the sort was tapped before any
        // were there.
        SfaSession.waitShows(brands, "Morning Star");
    }

    /** Logs in and opens the first outlet's visit from the beat's Pending list. */
    private static Activity visit() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        // The tile keyed 3-1 lists the beats; the beat and then the outlet are tapped, each once
        // its name is shown.
        SfaSession.tile(hub, "3-1");
        SfaSession.waitShows(hub, "Market Road");
        SfaSession.tap(hub, "Market Road");
        SfaSession.waitShows(hub, "Sharma General Store");
        SfaSession.tap(hub, "Sharma General Store");
        // Returns only once the retailer dashboard is the fragment shown, so the callers' tile
        // taps land on it.
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof RetailerDashboardFragment);
        return hub;
    }

    /** Picks the date the dialog the view opens offers (today). */
    private static void pickDate(Activity hub, int view) {
        hub.findViewById(view).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SfaSession.settle();
    }

    @Test
    public void enrolmentTileInAVisitChecksAndSavesTheOutletsTarget() throws Exception {
        Activity hub = visit();
        SfaSession.waitShows(hub, "Enrolment Target");
        SfaSession.tap(hub, "Enrolment Target");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof EnrolmentFragment);
        // The unit spinner must already hold entries when the enrolment screen opens.
        assertTrue(((Spinner) hub.findViewById(R.id.uomSpinner)).getCount() > 0);

        hub.findViewById(R.id.submit).performClick();
        // Submitting with nothing filled in must ask for the from date; messagesGone clears that
        // message so the next wait cannot match a stale one.
        SfaSession.waitShows(hub, "Please select from date");
        SfaSession.messagesGone();

        pickDate(hub, R.id.fromDate);
        pickDate(hub, R.id.toDate);
        ((EditText) hub.findViewById(R.id.enrolmentTarget)).setText("12.5");
        hub.findViewById(R.id.submit).performClick();
        // With both dates set, 12.5 must still be refused with the target-value message, while the
        // whole number 120 below is accepted.
        SfaSession.waitShows(hub, "Please enter target value");
        SfaSession.messagesGone();

        ((EditText) hub.findViewById(R.id.enrolmentTarget)).setText("120");
        hub.findViewById(R.id.submit).performClick();
        SfaSession.waitShows(hub, "Enrolment added successfully");
        // The accepted target is stored for outlet R001 as 120.
        assertEquals("120", OutletVisitChainTest.value(
                "SELECT targetValue FROM t_enrolmentTarget WHERE retailerCode = ?", "R001"));
    }

    @Test
    public void gameTileInAVisitOpensTheGameForTheSalesmanAndOutlet() throws Exception {
        Activity hub = visit();
        SfaSession.waitShows(hub, "Play Game");
        SfaSession.tap(hub, "Play Game");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof GamificationFragment);

        // The web view's last loaded URL must put the salesman code S001 as SECode first in its
        // query and end with the outlet code R001 as RTRCompCode.
        String url = shadowOf((WebView) hub.findViewById(R.id.gamification_web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://game.example/play?SECode=S001&"));
        assertTrue(url, url.endsWith("RTRCompCode=R001"));
    }
}
