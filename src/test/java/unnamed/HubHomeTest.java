package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.main.QuickActionActivity;
import com.lantalio.productsfa.main.TodaysSummaryMainActivity;
import com.lantalio.productsfa.main.TrainingActivity;
import com.lantalio.productsfa.main.WebViewQuoDeck;
import com.lantalio.productsfa.models.QuickViewItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.SfaStubServer;

/**
 * The hub after login: its tabs, the home menu tiles and the quick access list.
 */
@RunWith(RobolectricTestRunner.class)
public class HubHomeTest {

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
    public void loginOpensHomeTabsWithTheDashboardsAndMainMenu() throws Exception {
        MainActivity hub = HubScreens.logIn();

        Fragment home = HubScreens.shown(hub);
        assertTrue(String.valueOf(home), home instanceof DashboardMainTabFragment);
        assertEquals(List.of("PerformanceDashboardFragment", "MainDashboardFragment"), children(home));
        Fragment reports = home.getChildFragmentManager().getFragments().get(1);
        assertEquals(List.of("MtdMenuFragment", "DayDashboardFragment"), children(reports));
        List<String> performance = SfaSession.texts(hub);
        assertTrue(performance.toString(), performance.containsAll(List.of("MTD Target", "20000", "5000", "25%")));

        HubScreens.selectTab(hub, "Main Menu");
        List<String> texts = SfaSession.texts(hub);
        assertTrue(texts.toString(), texts.contains("Meena Rao") && texts.contains("Todays Summary"));
    }

    @Test
    public void daySummaryTileShowsTheDaySummary() throws Exception {
        MainActivity hub = HubScreens.logIn();
        HubScreens.selectTab(hub, "Main Menu");

        HubScreens.tap(hub, "Day Summary");

        assertTrue(HubScreens.shown(hub) instanceof DaySummaryFragment);
        List<String> texts = SfaSession.texts(hub);
        assertTrue(texts.toString(), texts.contains("Order taken") && texts.contains("Lake View"));
    }

    @Test
    public void reportsTileOpensTheReportsDashboard() throws Exception {
        MainActivity hub = HubScreens.logIn();
        HubScreens.selectTab(hub, "Main Menu");

        HubScreens.tap(hub, "Reports");

        Fragment reports = HubScreens.shown(hub);
        assertTrue(String.valueOf(reports), reports instanceof MainDashboardFragment);
        assertTrue(SfaSession.texts(hub).contains("Reports"));
        assertTrue(children(reports).contains("MtdMenuFragment"));
    }

    @Test
    public void todaysSummaryTileOpensTodaysSummary() throws Exception {
        MainActivity hub = HubScreens.logIn();
        HubScreens.selectTab(hub, "Main Menu");

        HubScreens.tap(hub, "Todays Summary");
        FragmentActivity summary = (FragmentActivity) HubScreens.openStarted(hub);

        assertTrue(summary instanceof TodaysSummaryMainActivity);
        assertEquals(List.of("TodaysSummaryFragment"), children(summary));
    }

    @Test
    public void learningTileOpensTheLearningSiteWithTheSalesmanToken() throws Exception {
        MainActivity hub = HubScreens.logIn();
        HubScreens.selectTab(hub, "Main Menu");

        HubScreens.tap(hub, "E-Learning");
        Activity learning = HubScreens.openStarted(hub);

        assertTrue(learning instanceof WebViewQuoDeck);
        String url = shadowOf((android.webkit.WebView) learning.findViewById(R.id.browser)).getLastLoadedUrl();
        assertEquals("https://learning.example/learner/#/login?token="
                + TokenHelper.encode(PreferenceManager.getInstance().getString("PREF_SALESMANCODE", "")), url);
    }

    @Test
    public void trainingVideoClosesTheScreenAfterItEnds() throws Exception {
        MainActivity hub = HubScreens.logIn();
        HubScreens.selectTab(hub, "Main Menu");

        HubScreens.tap(hub, "Training");
        Activity training = HubScreens.openStarted(hub);
        assertTrue(training instanceof TrainingActivity);
        VideoView video = training.findViewById(R.id.video_view);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(training.isFinishing());
        assertEquals(training.getString(R.string.video_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addOrRemoveStoresTheQuickAccessChoice() throws Exception {
        MainActivity hub = HubScreens.logIn();
        HubScreens.selectTab(hub, "Main Menu");
        hub.findViewById(R.id.quickAccessBg).performClick();
        HubScreens.settle();
        assertTrue(HubScreens.shown(hub) instanceof DashboardMenuFragment);

        HubScreens.tap(hub, hub.getString(R.string.add_or_remove));
        Activity quickAction = HubScreens.openStarted(hub);
        assertTrue(quickAction instanceof QuickActionActivity);
        HubScreens.tap(quickAction, "MTD Dashboard");

        assertTrue(((CheckBox) quickAction.findViewById(R.id.checkbox)).isChecked());
        List<String> active = ProductDbHelper.getInstance(quickAction).loadAllHeaders().stream()
                .filter(QuickViewItem::isActiveIcon).map(QuickViewItem::getName).collect(Collectors.toList());
        assertTrue(active.toString(), active.contains("1-2"));
    }

    @Test
    public void dayDashboardFilterAsksForAChoiceBeforeApplying() throws Exception {
        MainActivity hub = HubScreens.logIn();
        HubScreens.selectTab(hub, "Day Dashboard");

        shadowOf(hub).clickMenuItem(R.id.item_filter);
        Activity filter = HubScreens.openStarted(hub);
        assertTrue(filter instanceof MainFilterActivity);
        filter.findViewById(R.id.filter_apply_btn).performClick();
        HubScreens.settle();

        assertTrue(SfaSession.texts(filter).contains(filter.getString(R.string.select_filter)));
        assertFalse(filter.isFinishing());
    }

    private static List<String> children(Fragment parent) {
        return names(parent.getChildFragmentManager().getFragments());
    }

    private static List<String> children(FragmentActivity activity) {
        return names(activity.getSupportFragmentManager().getFragments());
    }

    private static List<String> names(List<Fragment> fragments) {
        return fragments.stream().map(f -> f.getClass().getSimpleName()).collect(Collectors.toList());
    }
}
