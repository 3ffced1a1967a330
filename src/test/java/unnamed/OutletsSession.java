package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.QuickViewItem;

import java.time.Duration;
import java.util.Collections;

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

        /** What the screen shows. */
        java.util.List<String> texts() {
            return SfaSession.texts(activity);
        }
    }

    /** Runs the main looper, its clock going on with real time, until done holds or ten seconds pass. */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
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
