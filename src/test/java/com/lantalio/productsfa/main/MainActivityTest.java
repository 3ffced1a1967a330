package com.lantalio.productsfa.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.lantalio.productsfa.avl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import unnamed.DashboardMainTabFragment;
import unnamed.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        PreferenceManager.init(RuntimeEnvironment.getApplication());
        PreferenceManager prefs = PreferenceManager.getInstance();
        prefs.putString("pref_user_type", "DSR");
        prefs.putString("pref_logged_in_user_type", "DSR");
    }

    @Test
    public void dsrLoginOpensTheDashboardTabsInFrameContainer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("screenName", "LoginActivity");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(shown), shown instanceof DashboardMainTabFragment);
    }

    @Test
    public void notificationStartOpensMessages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("screenName", "MyFirebaseMessagingService");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(String.valueOf(shown), shown instanceof MessagesFragment);
    }
}
