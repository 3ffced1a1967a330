/*
 * Checks that FragmentNavigator puts a screen into a host that has the dashboard's view ids.
 * HostActivity builds that layout in code before initToolbar runs. The test then navigates to
 * language selection with a back-stack entry and, after idling the main looper, reads the
 * container's fragment, its tag, the toolbar title and the back-stack count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lantalio.productsfa.avl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The plain Application keeps the app's own application class out of these tests, and setUp
 * initialises preferences by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentNavigatorTest {

    /** A host laid out like the dashboard: a toolbar with its title view above frame_container. */
    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate so the AppCompat views get their
            // attributes.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            Toolbar toolbar = new Toolbar(this);
            // The toolbar, its title and the container use the app's ids, because the navigator
            // and initToolbar look views up by these ids.
            toolbar.setId(R.id.custom_toolbar);
            TextView title = new TextView(this);
            title.setId(R.id.custom_toolbar_title);
            toolbar.addView(title);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.frame_container);
            root.addView(toolbar);
            root.addView(container);
            setContentView(root);
            // Called after setContentView, because it needs the toolbar views to already be in the
            // layout.
            initToolbar();
        }
    }

    @Before
    public void setUp() {
        // Preferences are initialised before each test, ahead of any screen that reads them.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void navigateShowsScreenInContainerWithItsTitle() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();

        // Passing true asks for the transaction to be added to the back stack, and the return
        // value reports that the screen was shown.
        boolean created = FragmentNavigator.getInstance()
                .navigateWithBackStack(ScreenType.LANGUAGE_SELECTION, true, host);
        // Runs the fragment transaction and anything it posts within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(created);
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(shown instanceof MultiLingualFragment);
        // The fragment's tag and the toolbar title are both the screen's title.
        assertEquals("Language Selection", shown.getTag());
        assertEquals("Language Selection",
                ((TextView) host.findViewById(R.id.custom_toolbar_title)).getText().toString());
        // Exactly one back-stack entry shows this single navigation was recorded once.
        assertEquals(1, host.getSupportFragmentManager().getBackStackEntryCount());
    }
}
