package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubs.server.SfaStubServer;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.RetrofitClient;

/**
 * Login through the login form against the server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SfaStubServer(Paths.get(SfaStubServer.DEFAULT_DATA));
        server.start(0);
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pastLanguageAndPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getInstance().putBoolean("is_lang_selected", true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void emptyUserCodeShowsItsCheckMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(texts(activity).contains(activity.getString(R.string.enter_user_name)));
    }

    @Test
    public void userCodeAndPasswordLogInAndOpenTheHub() throws Exception {
        LoginActivity activity = login("DSR001", "dsr@123");

        Intent next = waitForStartedActivity(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceManager.getInstance().getString("pref_auth_token").isEmpty());
    }

    @Test
    public void dayStartOnTheHubFillsTheDatabaseFromTheServer() throws Exception {
        SfaSession.logIn("DSR001", "dsr@123");

        Cursor cursor = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication()).getDb().rawQuery(
                "SELECT customerName FROM m_retailer WHERE customerCode = ?", new String[]{"R001"});
        assertTrue(cursor.moveToFirst());
        assertEquals("Sharma General Store", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() throws Exception {
        LoginActivity activity = login("DSR001", "wrong");

        waitFor(() -> texts(activity).contains("Invalid password"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static LoginActivity login(String userCode, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username_edt)).setText(userCode);
        activity.findViewById(R.id.next_button).performClick();
        ((EditText) activity.findViewById(R.id.password_edt)).setText(password);
        activity.findViewById(R.id.login_password_btn).performClick();
        return activity;
    }

    private static Intent waitForStartedActivity(LoginActivity activity) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper until the server's answer has been handled. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> texts(LoginActivity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
