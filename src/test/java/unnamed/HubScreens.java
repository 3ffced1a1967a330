package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;

import java.time.Duration;

/**
 * Moves through the hub the way a user does: logs in as DSR002 (whose screen list holds the
 * dashboard tabs and hub tiles), taps tabs, tiles and rows, and lets the delayed screen changes run.
 */
final class HubScreens {

    private HubScreens() {
    }

    /** Logs in as DSR002 and returns the hub with its first screens shown. */
    static MainActivity logIn() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        settle();
        return hub;
    }

    /** Runs the main looper on, past the navigator's and the pagers' delayed posts. */
    static void settle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Taps the shown view with the text: its list row, or its nearest clickable parent. */
    static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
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
            while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            row.performClick();
        }
        settle();
    }

    /** Selects the tab with the title, as a tap on it does. */
    static void selectTab(Activity activity, String title) {
        TabLayout.Tab tab = findTab(activity.getWindow().getDecorView(), title);
        assertNotNull(title, tab);
        tab.select();
        settle();
    }

    /** @return the screen in frame_container */
    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** Opens the activity the screen started last. */
    static Activity openStarted(Activity activity) throws Exception {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        Activity next = SfaSession.open(started);
        settle();
        return next;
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

    private static TabLayout.Tab findTab(View view, String title) {
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (title.contentEquals(tabs.getTabAt(i).getText())) {
                    return tabs.getTabAt(i);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TabLayout.Tab found = findTab(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
