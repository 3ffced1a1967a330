package com.lantalio.productsfa;

import static org.hamcrest.CoreMatchers.is;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ErrorCollector;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubs.server.SfaStubServer;
import unnamed.DashboardMainTabFragment;

/**
 * Walks a new user, by touch, from the launcher through the language choice, the permissions,
 * the login and the day start to the hub, its tabs and every tile of its Main Menu, on a phone of
 * 360 x 740 dp; each screen fails on a control or text that is 0 px or lies off the screen
 * ({@link LayoutCheck#faults}); the walk goes on past a screen with faults, and the test names them all.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    private static SfaStubServer server;

    @Rule
    public final ErrorCollector faults = new ErrorCollector();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void newUserReachesEveryControlFromTheStartToTheMainMenuTiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity login = SfaSession.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        SfaSession.settle();
        check("language choice", login);
        SfaSession.reached(SfaSession.find(login.getWindow().getDecorView(), "English"));
        SfaSession.tap(login, "English");
        tap(login.findViewById(R.id.next_button));

        login = SfaSession.open(SfaSession.startedBy(login));
        SfaSession.settle();
        check("permission disclosure", login);
        tap(login.findViewById(R.id.accept_disclosure));
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        check("permission rationale", rationale.getWindow().getDecorView());
        tap(rationale.getButton(DialogInterface.BUTTON_POSITIVE));
        allowAskedPermissions(login);

        check("login", login);
        ((EditText) SfaSession.reached(login.findViewById(R.id.username_edt))).setText("DSR001");
        tap(login.findViewById(R.id.next_button));
        check("password", login);
        ((EditText) SfaSession.reached(login.findViewById(R.id.password_edt))).setText("dsr@123");
        tap(login.findViewById(R.id.login_password_btn));

        Activity hub = SfaSession.open(SfaSession.startedBy(login));
        check("day start", hub);
        SfaSession.waitShows(hub, hub.getString(R.string.MSG_DLSUCCESS));
        SfaSession.settle();
        SfaSession.messagesGone();
        check("home", hub);

        TabLayout pages = SfaSession.find(SfaSession.shown(hub).requireView(), TabLayout.class);
        for (int i = 0; i < pages.getTabCount(); i++) {
            tap(pages.getTabAt(i).view);
            check("home page " + pages.getTabAt(i).getText(), hub);
        }
        BottomNavigationView navigation = hub.findViewById(R.id.navigation);
        for (int i = navigation.getMenu().size() - 1; i >= 0; i--) {
            tap(navigation.findViewById(navigation.getMenu().getItem(i).getItemId()));
            check("tab " + navigation.getMenu().getItem(i).getTitle(), hub);
        }

        for (int i = 0; i < mainMenu(hub).getAdapter().getItemCount(); i++) {
            View tile = mainMenu(hub).getLayoutManager().findViewByPosition(i);
            String name = "tile " + SfaSession.texts(tile);
            tap(tile);
            Intent started = shadowOf(hub).getNextStartedActivity();
            if (started == null) {
                check(name, hub);
            } else if (started.getComponent() != null) {
                Activity opened = SfaSession.open(started);
                SfaSession.settle();
                check(name, opened);
                opened.onBackPressed();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            for (int back = 0; back < 8 && !(SfaSession.shown(hub) instanceof DashboardMainTabFragment); back++) {
                hub.onBackPressed();
                SfaSession.settle();
            }
        }
    }

    /** The Main Menu's tiles on home, with its page shown. */
    private static RecyclerView mainMenu(Activity hub) {
        TabLayout pages = SfaSession.find(SfaSession.shown(hub).requireView(), TabLayout.class);
        tap(pages.getTabAt(pages.getTabCount() - 1).view);
        return hub.findViewById(R.id.menuRecyclerView);
    }

    /** Scrolls to the control as a user does, asserts that it has a size there, and taps it. */
    private static void tap(View control) {
        SfaSession.reached(control).performClick();
        SfaSession.settle();
    }

    /** Allows on the system's dialog the permissions the screen asked for. */
    private static void allowAskedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        shadowOf(activity).getNextStartedActivity();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        SfaSession.settle();
    }

    /** Asserts that the activity's window, and the dialog shown over it if any, have no fault. */
    private void check(String screen, Activity activity) {
        check(screen, activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            check(screen + " dialog", dialog.getWindow().getDecorView());
        }
    }

    private void check(String screen, View root) {
        faults.checkThat(screen, LayoutCheck.faults(root), is(Collections.<String>emptyList()));
    }
}
