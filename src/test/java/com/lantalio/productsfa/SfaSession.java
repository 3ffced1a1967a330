package com.lantalio.productsfa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.SfaStubServer;
import unnamed.BaseActivity;
import unnamed.DataSyncManager;
import unnamed.MenuNavigator;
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
     * and until its message has gone (see {@link #messagesGone()}).
     *
     * @return that screen, created and resumed
     */
    public static Activity logIn(String userCode, String password) throws Exception {
        Activity activity = open(startedBy(submitLogin(userCode, password)));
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
     * and the next one shows), until done holds or a minute has passed; fails if it never holds.
     */
    public static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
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
        }
    }

    /** The screen the activity shows in frame_container. */
    public static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Presses the menu tile with this module-screen code (such as "1-42") on the hub, named as the
     * user's screen list names it, and waits until the screen it opens in frame_container has its
     * view.
     *
     * @return that screen
     */
    public static Fragment tile(Activity hub, String code) throws Exception {
        String name = "Tile";
        for (ScreenConfig screen : DataSyncManager.getInstance().getScreenConfigs()) {
            if (code.equals(screen.getModuleNo() + "-" + screen.getScreenNo()) && screen.getScreenName() != null) {
                name = screen.getScreenName();
            }
        }
        MenuNavigator.navigateByScreenCode(null, name, code, hub, (BaseActivity) hub, null);
        settle();
        waitFor(() -> shown(hub) != null && shown(hub).getView() != null);
        return shown(hub);
    }

    /**
     * Taps the shown view with the text: its list row, its nearest clickable parent, or in a
     * recycler's row whose own views don't take clicks, the row's part that does.
     */
    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the shown view with the text under root (a dialog's window, say). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" among " + texts(root), view);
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
            while (!row.hasOnClickListeners() && row.getParent() instanceof View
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

    private static View find(View view, String text) {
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
