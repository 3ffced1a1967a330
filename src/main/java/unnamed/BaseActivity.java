package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lantalio.productsfa.avl.R;

/**
 * Base of the app's activities. It hosts the screens the navigator puts into frame_container,
 * shows their titles on the toolbar, and keeps the state bundle the activity was created with.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    private Bundle savedInstanceBundle;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceBundle = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the state bundle the activity was created with (null on a fresh start).
     */
    public Bundle getSavedInstanceBundle() {
        return savedInstanceBundle;
    }

    /**
     * Replaces the kept state bundle.
     */
    public void setSavedInstanceBundle(Bundle savedInstanceBundle) {
        this.savedInstanceBundle = savedInstanceBundle;
    }

    /**
     * Keeps the soft keyboard closed until the user taps a field.
     */
    protected void setupActivity() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns the screen's toolbar: custom_toolbar, custom_toolbar_with_txt or toolbar, the first
     * the layout has; null when it has none.
     */
    public Toolbar getToolbar() {
        if (toolbar == null) {
            int[] ids = {R.id.custom_toolbar, R.id.custom_toolbar_with_txt, R.id.toolbar};
            for (int id : ids) {
                View view = findViewById(id);
                if (view instanceof Toolbar) {
                    toolbar = (Toolbar) view;
                    break;
                }
            }
        }
        return toolbar;
    }

    /**
     * Returns the toolbar the screen shows its title on; screens with their own toolbar field
     * return it, the others get {@link #getToolbar()}.
     */
    public Toolbar getBaseToolbar() {
        return getToolbar();
    }

    /**
     * Makes the screen's toolbar the action bar, with an up arrow and the title shown in the
     * toolbar's own title view.
     */
    public void initToolbar() {
        Toolbar bar = getBaseToolbar();
        if (bar == null) {
            return;
        }
        setSupportActionBar(bar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(findTitleView(bar) == null);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows title, and subtitle when it is not null, on the toolbar.
     */
    public void setBaseToolbarTitle(String title, String subtitle) {
        Toolbar bar = getBaseToolbar();
        TextView titleView = bar == null ? null : findTitleView(bar);
        if (titleView != null) {
            titleView.setText(title);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
        TextView subtitleView = bar == null ? null : findSubtitleView(bar);
        if (subtitleView != null) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    /**
     * Shows the current screen's title on the toolbar.
     */
    public void setScreenTitle(String title) {
        setBaseToolbarTitle(title, null);
    }

    /** Shows the current screen's title on the toolbar. */
    public void setToolbarTitle(String title) {
        setBaseToolbarTitle(title, null);
    }

    /**
     * Returns the screen to its start: every screen on the back stack is closed and the toolbar
     * shows the app icon again.
     */
    public void resetScreen() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setBackNavigationEnabled(false);
    }

    private TextView findTitleView(Toolbar bar) {
        View view = bar.findViewById(R.id.custom_toolbar_title);
        if (view == null) {
            view = bar.findViewById(R.id.toolbar_title);
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    private TextView findSubtitleView(Toolbar bar) {
        View view = bar.findViewById(R.id.custom_toolbar_subtitle);
        if (view == null) {
            view = bar.findViewById(R.id.toolbar_subtitle);
        }
        return view instanceof TextView ? (TextView) view : null;
    }

    /**
     * Shows the toolbar's back icon when enabled, the app icon otherwise.
     */
    public void setBackNavigationEnabled(boolean enabled) {
        View backIcon = findViewById(R.id.menu_back_icon);
        View appIcon = findViewById(R.id.m_app_icon);
        if (backIcon != null) {
            backIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (appIcon != null) {
            appIcon.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows the toolbar's back icon when enabled, the app icon otherwise. */
    public void setNavigationEnabled(boolean enabled) {
        setBackNavigationEnabled(enabled);
    }

    /**
     * Shows or hides the action bar's up arrow.
     */
    public void setHomeButtonEnabled(boolean enabled) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enabled);
            actionBar.setHomeButtonEnabled(enabled);
        }
    }

    /**
     * Goes back one screen: pops the fragment back stack and titles the screen that is shown
     * again after its tag, or closes the activity when the stack is empty.
     */
    public void navigateBack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            Fragment current = fm.findFragmentById(R.id.frame_container);
            if (current != null && current.getTag() != null) {
                setScreenTitle(current.getTag());
            }
        } else {
            finish();
        }
    }

    /**
     * Ends the user's session on this device: the access token is dropped and the login status
     * cleared, so the next start asks for a login.
     */
    public void clearUserSession() {
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putString("pref_auth_token", null);
        prefs.putBoolean("pref_login_status", false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
