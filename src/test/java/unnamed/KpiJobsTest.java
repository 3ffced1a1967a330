/*
 * Robolectric tests that log DSR001 in against an SfaStubServer started once for the class, open
 * the KPI tiles by their codes, and check the fragment type and the texts shown. The tests that
 * use native graphics at 411x891dp also check that each text and progress view is drawn inside the
 * screen. tileShowing climbs from a found text up to its RecyclerView item. showsWithin and within
 * require the view's on-screen rect to lie inside the given bounds. cardInside scrolls the card
 * list one position at a time until the named card is on top.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.arcprogressbar.ArcProgress;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.SfaStubServer;

/** The KPI screens a salesman opens from his menu tiles. */
@RunWith(RobolectricTestRunner.class)
public class KpiJobsTest {

    /**
     * Shared by every test of the class and stopped once after they all run.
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
    public void customKpiTileShowsTheSalesmansKpisFromTheServer() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "1-46") instanceof KpiReportFragment);
        SfaSession.waitShows(hub, "Sales KPIs");
        SfaSession.waitShows(hub, "Lines billed MTD");
        Rect date = SfaSession.onScreen(hub.findViewById(R.id.tvDate));
        // The date row must have height and must end no lower than the bottom of the window's
        // decor view.
        assertTrue(date.toString(), date.height() > 0 && date.bottom <= hub.getWindow().getDecorView().getHeight());

        View box = tileShowing(hub, "Sales value MTD", "640");
        for (int id : new int[]{R.id.kpi_name_circular, R.id.target_circular, R.id.achievement_circular, R.id.circular_progress,
                R.id.ach_color_cir, R.id.kpi_name_hor, R.id.target_hor, R.id.achievement_hor, R.id.hor_progress_1,
                R.id.hor_progress_2, R.id.ach_color_hor, R.id.kpis_label, R.id.kpis_target_txt, R.id.kpis_achieved_amount,
                R.id.payout_txt, R.id.achieved_percent_txt, R.id.kpis_progress_bar, R.id.kpis_info,
                R.id.kpi_progress_child_table, R.id.kpi_breakup_recyclerview}) {
            // None of these ids may be found inside the tile. The message is the id's resource
            // entry name, so a failure names the view that was present.
            assertNull(box.getResources().getResourceEntryName(id), box.findViewById(id));
        }
        SfaSession.waitShows(hub, "Sales charts");
        Rect screen = screen(hub);
        showsWithin(hub.getWindow().getDecorView(), screen, "Sales charts");
        // The arc is searched only inside the tile that shows the value-versus-target figures.
        within(SfaSession.find(tileShowing(hub, "Sales value vs target", "50.00 K", "640"), ArcProgress.class), screen);
        View bars = tileShowing(hub, "Outlets billed vs routes", "1", "4");
        within(bars.findViewById(R.id.hor_progress_1), screen);
        within(bars.findViewById(R.id.hor_progress_2), screen);
    }

    /** The KPI card's tile that shows the name and the figures, each drawn inside the screen. */
    private static View tileShowing(Activity hub, String name, String... figures) {
        View tile = SfaSession.find(hub.getWindow().getDecorView(), name);
        assertNotNull("\"" + name + "\" not among " + SfaSession.texts(hub), tile);
        // The loop climbs until the direct parent is a RecyclerView, so the found text must sit
        // inside a list item. Otherwise the climb reaches the root, whose parent is not a View,
        // and the cast throws ClassCastException.
        while (!(tile.getParent() instanceof RecyclerView)) {
            tile = (View) tile.getParent();
        }
        showsWithin(tile, screen(hub), name);
        showsWithin(tile, screen(hub), figures);
        return tile;
    }

    /** The screen's bounds. */
    private static Rect screen(Activity hub) {
        View decor = hub.getWindow().getDecorView();
        // The bounds start at 0,0 and have the decor's size, which matches on-screen coordinates
        // when the decor view sits at the window origin.
        return new Rect(0, 0, decor.getWidth(), decor.getHeight());
    }

    /** Asserts that each text is shown in the view, drawn with a size within the bounds. */
    private static void showsWithin(View view, Rect bounds, String... texts) {
        for (String text : texts) {
            View shown = SfaSession.find(view, text);
            assertNotNull("\"" + text + "\" not among " + SfaSession.texts(view), shown);
            within(shown, bounds);
        }
    }

    /** Asserts that the view is drawn with a size within the bounds. */
    private static void within(View view, Rect bounds) {
        Rect at = SfaSession.onScreen(SfaSession.sized(view));
        // Rect.contains(Rect) is false when the bounds are empty, so a zero-sized window also
        // fails here.
        assertTrue(at + " outside " + bounds, bounds.contains(at));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void customKpiTileDrawsTheProgressKpiWithItsBreakupAndTheTableKpi() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "1-46") instanceof KpiReportFragment);
        SfaSession.waitShows(hub, "Sales KPIs");
        View progress = cardInside(hub, "Sales target progress", "50000.0", "640.0", "0", "1%");
        // Before the info icon is tapped, the breakup text must not be shown.
        assertNull(SfaSession.find(progress, "Outlets billed of the routes"));
        SfaSession.sized(progress.findViewById(R.id.kpis_info)).performClick();
        SfaSession.settle();
        cardInside(hub, "Sales target progress", "Outlets billed of the routes", "4.0", "1.0");
        cardInside(hub, "Billing summary", "Sales value this month", "50000.0", "640.0", "Lines billed this month", "2.0");
    }

    /**
     * Scrolls the KPI cards, as a user does, until the card with the name is the top one, and
     * asserts that the name and each text given are shown in that card inside the screen.
     *
     * @return the card
     */
    private static View cardInside(Activity hub, String name, String... texts) {
        RecyclerView cards = hub.findViewById(R.id.kpi_card_list);
        LinearLayoutManager layout = (LinearLayoutManager) cards.getLayoutManager();
        View card = null;
        // The loop stops at the first position whose view holds the name. Each position is
        // scrolled to the top and settled, so findViewByPosition sees a laid-out view, or null if
        // none is laid out.
        for (int i = 0; card == null && i < cards.getAdapter().getItemCount(); i++) {
            layout.scrollToPositionWithOffset(i, 0);
            SfaSession.settle();
            View at = layout.findViewByPosition(i);
            card = at != null && SfaSession.find(at, name) != null ? at : null;
        }
        assertNotNull("no card \"" + name + "\" among " + SfaSession.texts(cards), card);
        Rect shown = SfaSession.onScreen(cards);
        // Rect.intersect shrinks shown to the part of the list inside the screen and returns false
        // if there is none, so the cards are then checked against only the visible part of the
        // list.
        assertTrue(shown.toString(), shown.intersect(screen(hub)));
        showsWithin(card, shown, name);
        showsWithin(card, shown, texts);
        return card;
    }

    @Test
    public void kpiTileShowsTheMonthTargetAgainstTheSalesDownloaded() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "1-31") instanceof KpiFragment2);
        SfaSession.waitShows(hub, "50000.00");
        SfaSession.waitShows(hub, "640.00");
        // 49360 is the target 50000 minus the 640 downloaded sales, the amount still to reach.
        SfaSession.waitShows(hub, "49360");
    }

    @Test
    public void kpiTileListsTheIncentiveEarnedPerKpiAndOpensItsSlabs() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-31");
        SfaSession.waitShows(hub, "13 / 987");
        // The first figure of "13 / 987" must match the incentive stored for S001's Sales value
        // MTD, cast to an integer.
        assertEquals("13", OutletVisitChainTest.value("SELECT CAST(incentiveEarned AS INTEGER) FROM t_KpiLevelPayout"
                + " WHERE salesmanCode = ? AND kpiName = ?", "S001", "Sales value MTD"));

        SfaSession.tap(hub, "Sales value MTD");
        // Tapping the KPI row opens a dialog, and Robolectric's latest dialog is that slab dialog.
        Dialog slabs = ShadowDialog.getLatestDialog();
        assertEquals("Sales value MTD", ((TextView) slabs.findViewById(R.id.kpi_lable)).getText().toString());
        SfaSession.settle();
        List<String> texts = SfaSession.texts(slabs.getWindow().getDecorView());
        // containsAll only requires these slab figures to appear among the dialog's texts, in any
        // order.
        assertTrue(texts.toString(), texts.containsAll(List.of("5000", "50", "20000", "150")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void quarterlyScoreCardShowsTheSalesKpiOfTheQuarterAndTheMonth() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "1-77") instanceof QuarterlyScoreCardFragment);
        SfaSession.waitShows(hub, "Sales Value");
        // The date layout is sized so it has a measured layout before the score figures are
        // awaited.
        SfaSession.sized(hub.findViewById(R.id.scoreCardDateLayout));
        SfaSession.waitShows(hub, "1890.00");
        SfaSession.waitShows(hub, "640.00");
    }

    /** Routed by name only ("Custom KPI Report"), which no tile carries: opened through the navigator. */
    @Test
    public void customKpiReportShowsTheKpisOfTheReportDownload() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        // The screen is opened by the name the navigator routes on, with null for the arguments
        // this path does not need.
        MenuNavigator.navigateByScreenCode(null, "Custom KPI Report", "Custom KPI Report", hub, (BaseActivity) hub, null);
        SfaSession.settle();
        assertTrue(SfaSession.shown(hub) instanceof KpiFragment);
        SfaSession.waitShows(hub, "Sales KPIs");
        SfaSession.waitShows(hub, "50000.0");
        // Tapping bar index 1 selects the chart's second bar, whose month payout is then shown as
        // text.
        CompanyReportJobsTest.tapBar(hub.findViewById(R.id.kpi_bar_chart), 1);
        assertEquals("Oct Payout : 940.0", ((TextView) hub.findViewById(R.id.selected_payout_txt)).getText().toString());
    }
}
