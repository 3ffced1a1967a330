package com.lantalio.productsfa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.SfaStubServer;
import unnamed.DashboardMainTabFragment;
import unnamed.DataSyncManager;
import unnamed.PreferenceManager;
import unnamed.RetrofitClient;

/**
 * Goes through the program's start the way a user does: the server stand-in on 127.0.0.1, the
 * login form, and the day start the login runs, up to the screen the login opens.
 */
public final class SfaSession {

    private SfaSession() {
    }

    /**
     * Starts the server stand-in on a free port and points the app's server address at it.
     *
     * @return the running stand-in; stop it when the test class is done
     */
    public static SfaStubServer startServer() throws IOException {
        SfaStubServer server = new SfaStubServer(Paths.get(SfaStubServer.DEFAULT_DATA));
        server.start(0);
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl());
        return server;
    }

    /** The first-run language choice is made and the permissions the login asks for are granted. */
    public static void pastLanguageAndPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getInstance().putBoolean("is_lang_selected", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Fills the login form with the user code and password and presses login.
     *
     * @return the login screen
     */
    public static LoginActivity submitLogin(String userCode, String password) {
        pastLanguageAndPermissions();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username_edt)).setText(userCode);
        activity.findViewById(R.id.next_button).performClick();
        ((EditText) activity.findViewById(R.id.password_edt)).setText(password);
        activity.findViewById(R.id.login_password_btn).performClick();
        return activity;
    }

    /**
     * Logs in with the user code and password, starts the screen the login opens and, on the
     * hub, waits until its day start has stored the masters from the stand-in and home shows again,
     * and until its message has gone (see {@link #messagesGone()}); the login's messages go before
     * it starts, so that the day start's one is not queued behind them.
     *
     * @return that screen, created and resumed
     */
    public static Activity logIn(String userCode, String password) throws Exception {
        Intent started = startedBy(submitLogin(userCode, password));
        messagesGone();
        Activity activity = open(started);
        if (activity instanceof MainActivity) {
            String done = activity.getString(R.string.MSG_DLSUCCESS);
            String failed = activity.getString(R.string.ERR_SYNCFAIL);
            waitFor(() -> texts(activity).contains(done) || texts(activity).contains(failed));
            assertTrue(texts(activity).contains(done));
            settle();
            messagesGone();
        }
        return activity;
    }

    /**
     * Waits (up to ten seconds of the main thread's clock) until no message is shown: a message
     * shown while another stays is queued behind it, held only weakly, and a garbage collection
     * may drop it.
     */
    public static void messagesGone() throws Exception {
        Object manager = ReflectionHelpers.callStaticMethod(
                Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance");
        for (int i = 0; i < 100 && (ReflectionHelpers.getField(manager, "currentSnackbar") != null
                || ReflectionHelpers.getField(manager, "nextSnackbar") != null); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            holdQueuedMessage();
        }
    }

    /** The message queued behind the one shown, held here while the test waits. */
    private static Object queuedMessage;

    /**
     * Holds the message queued behind the one shown, which the snackbar manager holds only weakly:
     * the host's long runs collect garbage often enough to drop it before it shows.
     */
    private static void holdQueuedMessage() {
        try {
            Object next = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                    Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance"), "nextSnackbar");
            if (next != null) {
                queuedMessage = ReflectionHelpers.<WeakReference<?>>getField(next, "callback").get();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits until the activity starts another one.
     *
     * @return the intent it started
     */
    public static Intent startedBy(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Creates, starts and resumes the activity the intent names.
     *
     * @return the activity
     */
    public static Activity open(Intent intent) throws Exception {
        assertNotNull(intent.getComponent());
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Runs the main looper, its clock keeping pace with the time waited (so snackbars time out
     * and the next one, held from the first step on, shows), until done holds or a minute has passed; fails if it never holds.
     */
    public static void waitFor(BooleanSupplier done) throws Exception {
        holdQueuedMessage();
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            holdQueuedMessage();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts of every text view on the activity's window, in view order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Runs the main looper on for 600 ms, past the navigator's and the pagers' delayed posts, while
     * requests to the stand-in and other background work get a moment to answer.
     */
    public static void settle() {
        for (int i = 0; i < 6; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            holdQueuedMessage();
        }
    }

    /** The screen the activity shows in frame_container. */
    public static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Taps the menu tile with this module-screen code (such as "1-42") where the app shows it to
     * the logged-in user, under the title the user's screen list gives it: among the tiles of the
     * screen shown (an outlet's, say) or of the screens back from it, else on home, as a user looks
     * for it: tab by tab (the Main Menu's tiles, the Dashboard tab's pages and their tiles), then
     * behind the Reports tile (1-1), page by page. Fails when the user's menu shows no such tile.
     * Waits until the screen in frame_container has its view.
     *
     * @return that screen
     */
    public static Fragment tile(Activity hub, String code) throws Exception {
        String name = title(code);
        assertNotNull("no tile " + code + " in the user's menu", name);
        View tile = tileView(shown(hub).requireView(), name, false);
        for (int i = 0; i < 8 && tile == null && !(shown(hub) instanceof DashboardMainTabFragment); i++) {
            hub.onBackPressed();
            settle();
            tile = tileView(shown(hub).requireView(), name, false);
        }
        if (tile != null) {
            click(tile);
        } else {
            View home = shown(hub).requireView();
            assertTrue("no tile \"" + name + "\" (" + code + ") shown", reach(home, name)
                    || title("1-1") != null && reach(home, title("1-1")) && reach(shown(hub).requireView(), name));
        }
        settle();
        waitFor(() -> shown(hub) != null && shown(hub).getView() != null);
        return shown(hub);
    }

    /**
     * The title the logged-in user's screen list gives the module-screen code, or null when the
     * list holds it unchecked or not at all.
     */
    public static String title(String code) {
        String name = null;
        for (ScreenConfig screen : DataSyncManager.getInstance().getScreenConfigs()) {
            if (code.equals(screen.getModuleNo() + "-" + screen.getScreenNo()) && "true".equalsIgnoreCase(screen.getChecked())) {
                name = screen.getScreenName();
            }
        }
        return name;
    }

    /**
     * Taps the tile (or the tab) of this title under root: on the page shown, else tab by tab,
     * each tab's page and its own tabs in turn.
     *
     * @return whether it was found
     */
    private static boolean reach(View root, String name) {
        View tile = tileView(root, name, false);
        if (tile != null) {
            click(tile);
            return true;
        }
        for (ViewPager2 pager : findAll(root, ViewPager2.class)) {
            ViewGroup beside = (ViewGroup) pager.getParent();
            TabLayout tabs = null;
            for (int i = 0; i < beside.getChildCount(); i++) {
                tabs = beside.getChildAt(i) instanceof TabLayout ? (TabLayout) beside.getChildAt(i) : tabs;
            }
            for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
                tabs.getTabAt(i).view.performClick();
                settle();
                if (name.equals(String.valueOf(tabs.getTabAt(i).getText())) || page(pager) != null && reach(page(pager), name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The view of the pager's page shown, or null before the pager has made it. */
    private static View page(ViewPager2 pager) {
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    /** The row of a list or grid under view that shows the title, looking into a pager's page shown only. */
    private static View tileView(View view, String name, boolean inList) {
        if (view instanceof ViewPager2) {
            return page((ViewPager2) view) == null ? null : tileView(page((ViewPager2) view), name, false);
        }
        if (inList && view instanceof TextView && view.isShown() && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof RecyclerView && view.isShown()) {
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getTop() + 20000);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tileView(((ViewGroup) view).getChildAt(i), name,
                    inList || view instanceof RecyclerView || view instanceof AdapterView);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the shown view with the text: its list row, the check box or radio button itself, its
     * nearest clickable parent, or in a recycler's row whose own views don't take clicks, the
     * row's part that does.
     */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with the text under root (a dialog's window, say). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" among " + texts(root), view);
        click(view);
    }

    /** Taps the view: its list row, the check box or radio button itself, its nearest clickable parent, or its recycler row's part that takes clicks. */
    private static void click(View view) {
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row = view;
            while (!row.hasOnClickListeners() && !(row instanceof CompoundButton) && row.getParent() instanceof View
                    && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            if (!row.hasOnClickListeners() && row.getParent() instanceof RecyclerView && clickable(row) != null) {
                row = clickable(row);
            }
            row.performClick();
        }
        settle();
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until a text on the activity's window holds the part given; fails with the texts shown. */
    public static void waitShows(Activity activity, String part) throws Exception {
        try {
            waitFor(() -> texts(activity).stream().anyMatch(t -> t.contains(part)));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + part + "\" not among " + texts(activity));
        }
    }

    /** The first shown view of this type under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown view of this type under root, depth first. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Where the view is drawn on the screen. */
    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Asserts that the view is shown with a size on the laid-out screen, so that a user sees and can tap it. */
    public static View sized(View view) {
        assertTrue(onScreen(view).toString(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /** Scrolls to the control, as a user does, and asserts that it shows with a size. */
    public static View reached(View control) {
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        settle();
        return sized(control);
    }

    /** Fails unless the part lies inside the area's part shown on the screen. */
    public static void shownWhole(View area, View part) {
        Rect shown = new Rect();
        area.getGlobalVisibleRect(shown);
        assertTrue(shown + " " + onScreen(part), shown.contains(onScreen(part)));
    }

    /** The shown text view under view with exactly this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every shown text view under root, in view order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Waits until the activity starts a share (or a chooser for one) and reads the text of every
     * page of the PDF file its stream names.
     */
    public static String sharedPdfText(Activity activity) throws Exception {
        Intent started = startedBy(activity);
        Intent share = started.hasExtra(Intent.EXTRA_INTENT) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        PdfReader pdf = new PdfReader(activity.getContentResolver().openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM)));
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= pdf.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(pdf).getTextFromPage(page)).append('\n');
        }
        return text.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
