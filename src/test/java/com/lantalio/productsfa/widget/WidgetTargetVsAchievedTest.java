/*
 * Checks the target-versus-achieved home-screen widget against the shared stub server. After a
 * login, a widget is created through the AppWidgetManager shadow with the WidgetTargetVsAchieved
 * provider and its layout. Its three text fields are checked by suffix. A click on its root view
 * must start TargetVsAchievementActivity. The server is started once for the class and stopped
 * after all its tests.
 */
package com.lantalio.productsfa.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.TargetVsAchievementActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import stubs.server.SfaStubServer;

/** The home-screen widget shows the month's target against the sales the day start downloaded and opens the target screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTargetVsAchievedTest {

    /**
     * Shared by every test in the class; set in startServer and stopped in stopServer.
     */
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void showsStoredTargetAndOpensTheTargetScreen() throws Exception {
        // The login runs against the stub server, so the widget's figures come from what that
        // session stored.
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(hub));
        int id = widgets.createWidget(WidgetTargetVsAchieved.class, R.layout.widget_target_vs_achieved);
        View widget = widgets.getViewFor(id);

        assertTrue(text(widget, R.id.txt_widget_target).endsWith("50000.00"));
        // Suffix checks allow a label before the number; the leading space keeps " 640" from
        // matching a longer number that ends in 640.
        assertTrue(text(widget, R.id.txt_widget_achieved).endsWith(" 640"));
        // Remaining is target minus achieved: 50000 − 640 = 49360.
        assertTrue(text(widget, R.id.txt_widget_remaining).endsWith(" 49360"));
        widget.findViewById(R.id.widget_target_root).performClick();
        // The start is read from the application's shadow, because the widget's click starts the
        // activity outside the hub activity.
        Intent opened = shadowOf(hub.getApplication()).getNextStartedActivity();
        assertEquals(TargetVsAchievementActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Reads a TextView's text inside the inflated widget view by id.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
