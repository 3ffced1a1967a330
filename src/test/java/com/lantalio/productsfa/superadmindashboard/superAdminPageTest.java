/*
 * Checks the super-admin screen with a user name stored in PreferenceManager. The activity must
 * show that name, and tapping logout must start LoginActivity and finish the page.
 */
package com.lantalio.productsfa.superadmindashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lantalio.productsfa.avl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class superAdminPageTest {

    @Test
    public void showsTheReviewerAndLogsOutToTheLoginScreen() {
        // PreferenceManager is initialised and filled before the activity is built, so the page
        // reads "playconsole" when it is created.
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        PreferenceManager.getInstance().putString("PREF_LOGINED_USER_NAME", "playconsole");
        superAdminPage page = Robolectric.buildActivity(superAdminPage.class).setup().get();
        assertEquals("playconsole", ((TextView) page.findViewById(R.id.super_admin_user)).getText().toString());

        page.findViewById(R.id.super_admin_logout).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        // The target is compared by class-name string rather than by class literal.
        assertEquals("com.lantalio.productsfa.main.LoginActivity", next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
