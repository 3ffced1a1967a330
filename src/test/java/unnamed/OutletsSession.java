package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.QuickViewItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The steps the beat, outlet, journey-plan and tracking screens are reached by. */
final class OutletsSession {

    private OutletsSession() {
    }

    /** Logs in as the stand-in's first DSR and returns the hub the login opens. */
    static MainHub dsr() throws Exception {
        return new MainHub((FragmentActivity) SfaSession.logIn("DSR001", "dsr@123"));
    }

    /** The hub after login, with the dashboard tab that hands menu tiles to MenuNavigator. */
    static final class MainHub {
        final FragmentActivity activity;
        private final ProductListView dashboard;

        MainHub(FragmentActivity activity) {
            this.activity = activity;
            this.dashboard = (ProductListView) shown();
        }

        /** Presses the main menu's tile for a module-screen code such as "2-1". */
        Fragment tile(int moduleNo, int screenNo) {
            QuickViewItem item = new QuickViewItem("Tile", 0, moduleNo, screenNo);
            MenuNavigator.onMenuItemClick(dashboard, 0, Collections.singletonList(item), 10,
                    activity, (BaseActivity) activity, null);
            idle(500);
            return shown();
        }

        /** The fragment in frame_container. */
        Fragment shown() {
            return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        }

        /** Clicks the view on the hub's window and lets the main looper run. */
        Fragment click(int id) {
            activity.findViewById(id).performClick();
            idle(500);
            return shown();
        }

        /** Waits until a text on the screen holds the part given; fails if none ever does. */
        void waitForText(String part) throws Exception {
            waitFor(() -> texts().stream().anyMatch(t -> t.contains(part)));
        }

        /** Waits until a snackbar shows the message given; fails if none ever does. */
        void waitForMessage(String message) throws Exception {
            waitFor(() -> {
                List<String> shown = new ArrayList<>();
                collect(activity.getWindow().getDecorView(), shown);
                return shown.contains(message);
            });
        }

        /** Presses the home screen's tile for a module-screen code such as "1-42". */
        void homeTile(int moduleNo, int screenNo) {
            QuickViewItem item = new QuickViewItem("Tile", 0, moduleNo, screenNo);
            MenuNavigator.onMenuItemClick(dashboard, 0, Collections.singletonList(item), 0,
                    activity, (BaseActivity) activity, null);
            idle(500);
        }

        /** What the screen shows. */
        List<String> texts() {
            return SfaSession.texts(activity);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper, its clock going on with real time, until done holds or 20 seconds pass. */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(25);
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    /** Lets the main looper run for the milliseconds given. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
