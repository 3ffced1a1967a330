package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Reaches the attendance, leave, task and target screens the way a user does: login, then the
 * menu tile's code through the menu router.
 */
final class AreaScreens {

    private AreaScreens() {
    }

    /** Logs the user in and returns the hub the login opens. */
    static BaseActivity logIn(String userCode, String password) throws Exception {
        return (BaseActivity) SfaSession.logIn(userCode, password);
    }

    /**
     * Logs a company user in and returns the hub the login opens; a company user's hub runs no
     * day start.
     */
    static BaseActivity logInCompanyUser(String userCode, String password) throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.open(SfaSession.startedBy(SfaSession.submitLogin(userCode, password)));
        idle(500);
        return hub;
    }

    /** Presses the menu tile with this module-screen code and name; returns the screen shown. */
    static Fragment tile(BaseActivity hub, String code, String name) {
        MenuNavigator.navigateByScreenCode(null, name, code, hub, hub, null);
        idle(500);
        try {
            waitFor(() -> shown(hub) != null && shown(hub).getView() != null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return shown(hub);
    }

    /** The screen in the hub's frame_container. */
    static Fragment shown(BaseActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Runs the main looper for the given milliseconds. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the view with this id inside the view. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(300);
    }

    /** Clicks the view with this id in the list row that shows the text. */
    static void clickRow(View root, String text, int id) {
        View row = rowShowing(root, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        click(row, id);
    }

    private static View rowShowing(View view, String text) {
        if (view.getParent() instanceof RecyclerView) {
            List<String> shown = new ArrayList<>();
            collectTexts(view, shown);
            return shown.contains(text) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowShowing(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** True once the window of the activity shows this text. */
    static boolean shows(Activity activity, String text) {
        return SfaSession.texts(activity).stream().anyMatch(t -> t.contains(text));
    }

    /** Runs the main looper, its clock moving on, until done holds or a minute has passed. */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the activity's window shows this text; fails with the texts shown if it never does. */
    static void waitShows(Activity activity, String text) throws Exception {
        try {
            waitFor(() -> shows(activity, text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not among " + SfaSession.texts(activity));
        }
    }

    /** The first view of this type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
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
}
