/*
 * Reads the manage-space activity named in the app's manifest and builds it the way the system
 * would, with an explicit intent. It checks that the activity shows the user_is_not_allow toast
 * and finishes at once. The plain Application in the Config keeps the app's own application class
 * out of the test.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lantalio.productsfa.avl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManageSpaceActivityTest {

    @Test
    public void systemManageSpaceEntryIsRefusedAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so the test follows whichever class is declared there.
        String entry = context.getApplicationInfo().manageSpaceActivityName;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(entry);

        Activity shown = Robolectric.buildActivity(type, new Intent().setClassName(context, entry))
                .setup().get();

        assertEquals(context.getString(R.string.user_is_not_allow), ShadowToast.getTextOfLatestToast());
        assertTrue(shown.isFinishing());
    }
}
