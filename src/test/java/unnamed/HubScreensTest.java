/*
 * Covers the hub screens after login against a local stub server. Each test logs in, moves with
 * selectTab, open or tile taps, and reads the screen through SfaSession's text and view lookups.
 * Launched activities come from the last started intent and are opened by hand. Pushed messages
 * are fed straight into the messaging service by push. Child fragments are compared by simple
 * class name through children and names. The default locale is saved per test and restored
 * afterwards, because the language test changes it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.firebase.MyFirebaseMessagingService;
import com.lantalio.productsfa.main.InvoiceDetailActivity;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.MTDUnbilledDetailActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.main.MessagesFragment;
import com.lantalio.productsfa.main.QuickActionActivity;
import com.lantalio.productsfa.main.TodaysSummaryMainActivity;
import com.lantalio.productsfa.main.TrainingActivity;
import com.lantalio.productsfa.main.WebViewQuoDeck;
import com.lantalio.productsfa.models.BroadcastMessage;
import com.lantalio.productsfa.models.FileProgress;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.util.AppUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import stubs.server.SfaStubServer;

/**
 * The hub after login as DSR002 (whose screen list holds the dashboard tabs and hub tiles): its
 * tabs, the home menu tiles, the quick access list, the bottom navigation (messages from a push,
 * the settings' FAQ and language choice) and its logout; and DSR001's home tiles of invoices and
 * unbilled outlets.
 */
@RunWith(RobolectricTestRunner.class)
public class HubScreensTest {

    /**
     * Started once for the class, and every login and pushed message here goes through this
     * session.
     */
    private static SfaStubServer server;
    /**
     * Captured when each test instance is created, before any test changes the default locale.
     */
    private final Locale locale = Locale.getDefault();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void restoreLocale() {
        // Puts back the locale saved at construction, so a language change does not carry into
        // later tests.
        Locale.setDefault(locale);
    }

    @Test
    public void loginOpensHomeTabsWithTheDashboardsAndMainMenu() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");

        Fragment home = SfaSession.shown(hub);
        assertTrue(String.valueOf(home), home instanceof DashboardMainTabFragment);
        // The home tab holds the performance and main dashboards as children, in this order.
        assertEquals(List.of("PerformanceDashboardFragment", "MainDashboardFragment"), children(home));
        // The second child is the reports dashboard, whose own children are checked next.
        Fragment reports = home.getChildFragmentManager().getFragments().get(1);
        assertEquals(List.of("MtdMenuFragment", "DayDashboardFragment"), children(reports));
        List<String> performance = SfaSession.texts(hub);
        // The performance tab must show the month target label with its figures and percentage.
        assertTrue(performance.toString(), performance.containsAll(List.of("MTD Target", "20000", "5000", "25%")));

        selectTab(hub, "Dashboard");
        assertTrue(SfaSession.texts(hub).contains("Productivity"));
        selectTab(hub, "Route Dashboard");
        // Choosing the route tab replaces the reports dashboard's day child with the distributor
        // day dashboard.
        assertTrue(children(reports).contains("DistributorDayDashboardFragment"));

        selectTab(hub, "Main Menu");
        List<String> texts = SfaSession.texts(hub);
        // The main menu shows the salesman's name and the today's summary tile.
        assertTrue(texts.toString(), texts.contains("Meena Rao") && texts.contains("Todays Summary"));
    }

    /** The Performance tab (1-57) shows today's beat sales target its settings enable, and no bill target. */
    @Test
    public void performanceTileShowsTodaysBeatSalesTarget() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        SfaSession.tile(hub, "1-57");

        List<String> texts = SfaSession.texts(hub);
        assertTrue(texts.toString(), texts.containsAll(List.of("Today's Task", "Beat Sales Target", "9600")));
        // The bill target view is gone rather than only empty.
        assertEquals(View.GONE, hub.findViewById(R.id.todays_sales_bill_target).getVisibility());
    }

    @Test
    public void homeHeaderShowsTodaysBeatAndItsOutletCount() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        selectTab(hub, "Main Menu");

        assertEquals("Lake View", ((TextView) hub.findViewById(R.id.today_beat_name_txt)).getText().toString());
        // The header's count must match the local retailers on the day's route, compared as text.
        assertEquals(OutletVisitChainTest.value("SELECT COUNT(*) FROM m_retailer WHERE routeCode = ?", "RT03"),
                ((TextView) hub.findViewById(R.id.noof_outlet_count_txt)).getText().toString());
    }

    @Test
    public void daySummaryTileShowsTheDaySummary() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        selectTab(hub, "Main Menu");

        SfaSession.tap(hub, "Day Summary");

        assertTrue(SfaSession.shown(hub) instanceof DaySummaryFragment);
        List<String> texts = SfaSession.texts(hub);
        // The day summary shows its order row and the day's beat.
        assertTrue(texts.toString(), texts.contains("Order taken") && texts.contains("Lake View"));
    }

    @Test
    public void reportsTileOpensTheReportsDashboard() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        selectTab(hub, "Main Menu");

        SfaSession.tap(hub, "Reports");

        Fragment reports = SfaSession.shown(hub);
        assertTrue(String.valueOf(reports), reports instanceof MainDashboardFragment);
        assertTrue(SfaSession.texts(hub).contains("Reports"));
        // The reports dashboard hosts the month menu as a child.
        assertTrue(children(reports).contains("MtdMenuFragment"));
    }

    @Test
    public void todaysSummaryTileOpensTodaysSummary() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        // The beat is chosen and its outlets are shown before the summary tile is opened.
        SfaSession.tile(hub, "3-1");
        SfaSession.waitShows(hub, "Lake View");
        SfaSession.tap(hub, "Lake View");
        SfaSession.waitShows(hub, "Lake View Mart");

        SfaSession.tile(hub, "1-60");
        // The tile only records an intent, so the test launches that intent's activity itself.
        FragmentActivity summary = (FragmentActivity) SfaSession.open(SfaSession.startedBy(hub));
        SfaSession.settle();

        assertTrue(summary instanceof TodaysSummaryMainActivity);
        // The summary activity holds one fragment, the today's summary.
        assertEquals(List.of("TodaysSummaryFragment"), children(summary));
        SfaSession.waitShows(summary, "Sales Value");
        SfaSession.waitShows(summary, "Potential Earning");
        SfaSession.waitShows(summary, "15000");
        assertEquals("Lines Billed", ((TextView) summary.findViewById(R.id.header_lines_billed)).getText().toString());
        assertEquals("Potential Earning", ((TextView) summary.findViewById(R.id.header_potential_label)).getText().toString());
        // The potential earning is the app's currency symbol, a space and 0.
        assertEquals(AppUtils.getInstance().getCurrencySymbol() + " 0",
                ((TextView) summary.findViewById(R.id.edgePotentialEarning)).getText().toString());
    }

    @Test
    public void incentiveChartShowsEachMonthsIncentiveOnTheBilledSales() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        // Navigates straight to the incentive chart, because the test reaches no tile for it.
        FragmentNavigator.getInstance().navigateWithBackStack(ScreenType.LAST_6_MONTHS_INCENTIVES, true, hub);
        SfaSession.settle();

        SfaSession.waitShows(hub, "Last 6 months incentives");
        // A figure of the chart's incentive data must appear on screen.
        SfaSession.waitShows(hub, "8.16");
    }

    @Test
    public void learningTileOpensTheLearningSiteWithTheSalesmanToken() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        selectTab(hub, "Main Menu");

        SfaSession.tap(hub, "E-Learning");
        Activity learning = SfaSession.open(SfaSession.startedBy(hub));
        SfaSession.settle();

        assertTrue(learning instanceof WebViewQuoDeck);
        // The shadow records the last URL loaded into the web view.
        String url = shadowOf((android.webkit.WebView) learning.findViewById(R.id.browser)).getLastLoadedUrl();
        // The token is the stored salesman code passed through TokenHelper.encode, and an empty
        // code is used if none is stored.
        assertEquals("https://learning.example/learner/#/login?token="
                + TokenHelper.encode(PreferenceManager.getInstance().getString("PREF_SALESMANCODE", "")), url);
    }

    @Test
    public void trainingVideoClosesTheScreenAfterItEnds() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        selectTab(hub, "Main Menu");

        SfaSession.tap(hub, "Training");
        Activity training = SfaSession.open(SfaSession.startedBy(hub));
        SfaSession.settle();
        assertTrue(training instanceof TrainingActivity);
        VideoView video = training.findViewById(R.id.video_view);
        // Calls the video's completion listener directly, with no player behind it.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        // Runs any main-looper work due within five seconds, so a delayed finish or toast takes
        // effect.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(training.isFinishing());
        // On finishing, the screen toasts the video-completed text.
        assertEquals(training.getString(R.string.video_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void addOrRemoveStoresTheQuickAccessChoice() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        selectTab(hub, "Main Menu");
        View quickAccess = hub.findViewById(R.id.quickAccessBg);
        // The quick access card must hold its label. Its texts are the failure message.
        assertNotNull(SfaSession.texts(quickAccess).toString(),
                SfaSession.find(quickAccess, hub.getString(R.string.quick_access_list)));
        quickAccess.performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(hub) instanceof DashboardMenuFragment);
        List<EditText> fields = SfaSession.findAll(SfaSession.shown(hub).requireView(), EditText.class);
        // The menu screen holds exactly one text field.
        assertEquals(fields.toString(), 1, fields.size());

        SfaSession.tap(hub, hub.getString(R.string.add_or_remove));
        Activity quickAction = SfaSession.open(SfaSession.startedBy(hub));
        SfaSession.settle();
        assertTrue(quickAction instanceof QuickActionActivity);
        // Tapping an entry in the quick action list toggles it on.
        SfaSession.tap(quickAction, "MTD Dashboard");

        // findViewById returns the first checkbox in the tree, which the test takes to be the row
        // just tapped.
        assertTrue(((CheckBox) quickAction.findViewById(R.id.checkbox)).isChecked());
        List<String> active = ProductDbHelper.getInstance(quickAction).loadAllHeaders().stream()
                .filter(QuickViewItem::isActiveIcon).map(QuickViewItem::getName).collect(Collectors.toList());
        // The choice is stored: the active headers in the database include the tapped entry's
        // code.
        assertTrue(active.toString(), active.contains("1-2"));
    }

    /** DSR001's home, whose screens enable them, shows the invoices and unbilled outlets tiles, each opening its screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void invoicesAndUnbilledOutletsTilesOpenTheirScreens() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // The tiles and the screens they must open pair up by index.
        int[] tiles = {R.id.invoiceDtlRelt, R.id.unbilledOlRelt};
        Class<?>[] screens = {InvoiceDetailActivity.class, MTDUnbilledDetailActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // The tile is given a size before the click, so the click falls on a laid-out view.
            SfaSession.sized(hub.findViewById(tiles[i])).performClick();
            // Only the class of the started intent is compared, and no activity is launched.
            assertEquals(screens[i].getName(), SfaSession.startedBy(hub).getComponent().getClassName());
        }
    }

    /** DSR001's home shows the banner the stand-in serves his user type, its picture loaded across its page, in place of the empty card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void homeShowsTheServedBanner() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // With a banner served, the empty placeholder card is hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.dummy_banner_card).getVisibility());
        ViewPager2 banners = hub.findViewById(R.id.adv_pager);
        // The server serves exactly one banner for this user type.
        assertEquals(1, banners.getAdapter().getItemCount());
        // The picture loads after the view is bound, so the test waits until the pixel check
        // passes.
        SfaSession.waitFor(() -> showsServedPicture(SfaSession.find(banners, ImageView.class)));
        fillsItsPage((ImageView) SfaSession.sized(SfaSession.find(banners, ImageView.class)));
    }

    /** Asserts that the image is as wide as its page less the page's padding, its picture loaded at that width. */
    public static void fillsItsPage(ImageView image) {
        View page = (View) image.getParent();
        // The image fills its page's width less the left and right padding.
        assertEquals(page.getWidth() - page.getPaddingLeft() - page.getPaddingRight(), image.getWidth());
        // The bitmap is as wide as the image, so it was loaded at that width and not scaled to
        // fit.
        assertEquals(image.getWidth(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /** Whether the image shows the stand-in's picture, a solid 3F7FBF. */
    public static boolean showsServedPicture(ImageView image) {
        // Null-safe. The check passes only when a bitmap is set and its top-left pixel is the
        // opaque colour the server serves.
        return image != null && image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == 0xFF3F7FBF;
    }

    @Test
    public void additionalScreensOfTheReportsMenuOpenQuickActions() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        selectTab(hub, "Main Menu");
        // get() throws if no dashboard menu child exists, which fails the test.
        Fragment menu = SfaSession.shown(hub).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DashboardFragment).findFirst().get();
        // The tap is limited to that menu's view, so a same-named text elsewhere is not hit.
        SfaSession.tap(menu.getView(), "Other Reports");
        assertTrue(String.valueOf(SfaSession.shown(hub)), SfaSession.shown(hub) instanceof ReportMenuFragment);

        SfaSession.tap(hub, "Additional Screens");

        // The entry only starts an intent, and its target class is checked.
        assertEquals(QuickActionActivity.class.getName(), SfaSession.startedBy(hub).getComponent().getClassName());
    }

    @Test
    public void dayDashboardFilterAsksForAChoiceBeforeApplying() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        selectTab(hub, "Day Dashboard");

        // The filter menu item starts the filter activity, which is then launched from its intent.
        shadowOf(hub).clickMenuItem(R.id.item_filter);
        Activity filter = SfaSession.open(SfaSession.startedBy(hub));
        SfaSession.settle();
        assertTrue(filter instanceof MainFilterActivity);
        // Applying with nothing chosen must not close the filter.
        filter.findViewById(R.id.filter_apply_btn).performClick();
        SfaSession.settle();

        // The filter shows the choose-a-filter message and stays open.
        assertTrue(SfaSession.texts(filter).contains(filter.getString(R.string.select_filter)));
        assertFalse(filter.isFinishing());
    }

    @Test
    public void pushedMessageIsListedAndOpensWithItsText() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        // The message goes through the messaging service before the messages screen is opened, so
        // it is already stored.
        push("M1", "Price revision", "New prices", "New prices from Monday");

        open(hub, R.id.navigation_notifications);
        assertTrue(SfaSession.shown(hub) instanceof MessagesFragment);
        // Taps the row by its title, which opens a dialog with the detail text.
        SfaSession.tap(hub, "Price revision");

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New prices from Monday",
                ((TextView) dialog.findViewById(R.id.msg_txt)).getText().toString());
    }

    @Test
    public void swipedMessageAsksToDeleteItWithItsText() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        push("M2", "Stock alert", "Glow Soap is short", "Glow Soap is short this week");
        open(hub, R.id.navigation_notifications);

        // Calls the screen's private delete confirmation for row 0 directly, as a swipe would.
        ReflectionHelpers.callInstanceMethod(SfaSession.shown(hub), "confirmDeleteAt",
                ReflectionHelpers.ClassParameter.from(int.class, 0));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt is the delete text, a space and the message line, not the title or the
        // detail.
        assertEquals(hub.getString(R.string.delete_this_message) + " Glow Soap is short",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Once the user leaves Messages for Home, a download's progress no longer reaches the rows of
     * the screen he left.
     */
    @Test
    public void downloadProgressAfterLeavingMessagesLeavesItsRowsAlone() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        push("M3", "Scheme circular", "New scheme", "New scheme from Monday");
        open(hub, R.id.navigation_notifications);
        Fragment messages = SfaSession.shown(hub);
        // Reads the screen's own private list, so the row's status can be read after the screen is
        // gone.
        List<BroadcastMessage> rows = ReflectionHelpers.getField(messages, "messages");
        // Finds the pushed message's row by its code, because other messages may come before it.
        int row = rows.stream().map(BroadcastMessage::getMsgCode).collect(Collectors.toList()).indexOf("M3");
        open(hub, R.id.navigation_home);
        // Going home removes the messages screen from its activity.
        assertFalse(messages.isAdded());

        FileProgress progress = new FileProgress();
        progress.setProgress(50);
        // Sends the progress broadcast that a download would send, aimed at that row.
        BroadcastHelper.getInstance(hub).sendBroadcast(new Intent("message_progress")
                .putExtra("download", progress).putExtra("downloadPosition", row));
        SfaSession.settle();

        // The row keeps the idle download status, so the broadcast no longer reached the screen
        // that was left.
        assertEquals(DownloadConstants.STATUS_IDLE, rows.get(row).getDownloadStatus());
    }

    @Test
    public void mtdDashboardOfAnOfflineSalesmanShowsHisMonthTarget() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        selectTab(hub, "Dashboard");
        // In the dashboard tab, the month view is the first child of the second child fragment.
        View mtd = SfaSession.shown(hub).getChildFragmentManager().getFragments().get(1)
                .getChildFragmentManager().getFragments().get(0).requireView();
        // The figures load later, so the test waits until the achieved text is no longer empty.
        SfaSession.waitFor(() -> !((TextView) mtd.findViewById(R.id.tvAchieved)).getText().toString().isEmpty());
        String target = ((TextView) mtd.findViewById(R.id.tvTarget)).getText().toString();
        String achieved = ((TextView) mtd.findViewById(R.id.tvAchieved)).getText().toString();
        // The texts only need to contain the figures, because they may carry other characters
        // around them.
        assertTrue(target + " / " + achieved, target.contains("20000") && achieved.contains("408"));
    }

    @Test
    public void faqQuestionOpensItsAnswers() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        open(hub, R.id.navigation_settings);
        SfaSession.tap(hub, hub.getString(R.string.faq));
        assertTrue(SfaSession.shown(hub) instanceof FaqFragment);
        // An answer is hidden until its question is expanded.
        assertFalse(SfaSession.texts(hub).contains("Turn on location in settings"));

        hub.findViewById(R.id.btn_expand_toggle).performClick();
        SfaSession.settle();

        assertTrue(SfaSession.texts(hub).toString(), SfaSession.texts(hub).contains("Turn on location in settings"));
    }

    @Test
    public void chosenLanguageIsStoredAndTheAppRestartsInIt() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        open(hub, R.id.navigation_settings);
        SfaSession.tap(hub, hub.getString(R.string.language));
        assertTrue(SfaSession.shown(hub) instanceof MultiLingualFragment);

        // Taps a listed language by its shown name, and next stores it.
        SfaSession.tap(hub, "தமிழ்");
        hub.findViewById(R.id.next_button).performClick();
        SfaSession.settle();

        // The stored choice is that language's code.
        assertEquals("ta", PreferenceManager.getInstance().getString("SELECTED_LANGUAGE"));
        // The choice restarts the app through a new start of the main activity.
        Intent restart = shadowOf(hub).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The current hub stays on the settings screen.
        assertTrue(SfaSession.shown(hub) instanceof SettingsFragment);
    }

    @Test
    public void confirmedLogoutEndsTheSessionAndOpensLogin() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");

        // The menu item asks for confirmation, and its positive button is pressed next.
        shadowOf(hub).clickMenuItem(R.id.action_login);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SfaSession.settle();

        // Logging out starts the login screen, clears the stored login flag and finishes the hub.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceManager.getInstance().getBoolean("pref_login_status"));
        assertTrue(hub.isFinishing());
    }

    /** Hands the app a pushed message, as the messaging service receives it. */
    private static void push(String id, String title, String message, String detail) throws Exception {
        // The message travels as one JSON body with id, title, message and detail keys.
        JSONObject body = new JSONObject().put("id", id).put("title", title)
                .put("message", message).put("detail", detail);
        // Creates the service and hands it a message whose data holds the body under "body", as
        // delivered pushes carry it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("hub@fcm.example").addData("body", body.toString()).build());
    }

    private static void open(MainActivity hub, int item) {
        ((BottomNavigationView) hub.findViewById(R.id.navigation)).setSelectedItemId(item);
        SfaSession.settle();
    }

    /** Selects the tab with the title, as a tap on it does. */
    private static void selectTab(Activity activity, String title) {
        // The tab's title is the failure message if no tab with it is found anywhere in the
        // window.
        assertTrue(title, selectTab(activity.getWindow().getDecorView(), title));
        SfaSession.settle();
    }

    /**
     * Searches depth first and selects the first tab in any TabLayout whose text matches. It
     * reports whether a tab was found.
     */
    private static boolean selectTab(View view, String title) {
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                // contentEquals compares the title with the tab's CharSequence text without
                // converting it.
                if (title.contentEquals(tabs.getTabAt(i).getText())) {
                    tabs.getTabAt(i).select();
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (selectTab(((ViewGroup) view).getChildAt(i), title)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lists a fragment's children by simple class name, in the order its child manager holds them.
     */
    private static List<String> children(Fragment parent) {
        return names(parent.getChildFragmentManager().getFragments());
    }

    /**
     * Lists the activity's top-level fragments by simple class name, in the manager's order.
     */
    private static List<String> children(FragmentActivity activity) {
        return names(activity.getSupportFragmentManager().getFragments());
    }

    private static List<String> names(List<Fragment> fragments) {
        // Simple names keep the assertions free of package names.
        return fragments.stream().map(f -> f.getClass().getSimpleName()).collect(Collectors.toList());
    }
}
