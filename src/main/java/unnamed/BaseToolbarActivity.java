/*
 * Base activity that installs the layout's custom toolbar as the action bar with an up arrow. Up
 * navigation goes through back handling, which adds a slide-down exit animation. It rechecks the
 * date when the app returns from the background.
 */
package unnamed;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.support.SalesHelper;

public abstract class BaseToolbarActivity extends AppCompatActivity {
    protected TextView titleView;

    /**
     * Needs a layout containing custom_toolbar with a custom_toolbar_title child, which receives
     * the title.
     */
    protected void setupToolbar(String toolbarTitle) {
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        this.titleView = toolbar.findViewById(R.id.custom_toolbar_title);
        this.titleView.setText(toolbarTitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the check, so checkDateChangeError runs once per return
        // rather than on every resume.
        if (PreferenceManager.getInstance().getBoolean("is_app_background")) {
            PreferenceManager.getInstance().putBoolean("is_app_background", false);
            SalesHelper.getInstance().checkDateChangeError(this);
        }
    }
}
