/*
 * Drives LoginActivity through Robolectric against one SfaStubServer shared by the class, covering
 * form checks, password, OTP and fingerprint login, the stockist pick, version gates, developer
 * options and the first-start screens. Before each test a Material snackbar static is cleared and
 * SfaSession puts the app past the language and permission screens; after each test the base URL
 * property is pointed back at the class server, since some tests start their own server with
 * changed version data. Results are read from shown texts, the intents an activity starts, stored
 * preferences and the local database. Network replies arrive off the main thread, so waitFor
 * alternates real sleeps with main-looper runs until a condition holds.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import stubs.server.SfaStubServer;
import unnamed.DataSyncManager;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.RetrofitClient;

/**
 * Login through the login form against the server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Shared by all tests; the expired-session check replaces it with a new instance on the same
     * port, and stopServer then stops that one.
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

    @Before
    public void pastLanguageAndPermissions() throws Exception {
        // Sets the static snackbarManager field to null by reflection before each test, so state
        // held there from an earlier test's views does not carry over.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                "snackbarManager", null);
        SfaSession.pastLanguageAndPermissions();
    }

    @Test
    public void emptyUserCodeShowsItsCheckMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        activity.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();

        // An empty user code is rejected on the form itself, so only the looper needs to run
        // before its message shows.
        assertTrue(SfaSession.texts(activity).contains(activity.getString(R.string.enter_user_name)));
    }

    @Test
    public void userCodeAndPasswordLogInAndOpenTheHub() throws Exception {
        LoginActivity activity = SfaSession.submitLogin("DSR001", "dsr@123");

        Intent next = waitForStartedActivity(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A successful login stores a non-empty auth token in the preferences.
        assertFalse(PreferenceManager.getInstance().getString("pref_auth_token").isEmpty());
    }

    @Test
    public void dayStartOnTheHubFillsTheDatabaseFromTheServer() throws Exception {
        SfaSession.logIn("DSR001", "dsr@123");

        // R001 in m_retailer is expected to carry the outlet name once day start has run.
        Cursor cursor = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication()).getDb().rawQuery(
                "SELECT customerName FROM m_retailer WHERE customerCode = ?", new String[]{"R001"});
        assertTrue(cursor.moveToFirst());
        assertEquals("Sharma General Store", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void companyUserDayStartStoresTheMastersOfTheDistributorsInItsRegion() throws Exception {
        Activity hub = SfaSession.logIn("CMP001", "cmp@123");
        // The database is queried only after the hub shows this text.
        SfaSession.waitShows(hub, "70000");

        Cursor cursor = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication()).getDb().rawQuery(
                "SELECT prodName FROM m_Products WHERE prodCode = ?", new String[]{"P001"});
        assertTrue(cursor.moveToFirst());
        assertEquals("Glucose Biscuit 100g", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() throws Exception {
        LoginActivity activity = SfaSession.submitLogin("DSR001", "wrong");

        waitFor(() -> SfaSession.texts(activity).contains("Invalid password"));
        // A refused password leaves no activity started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordShowsItsCheckMessage() {
        LoginActivity activity = SfaSession.submitLogin("DSR001", "");
        ShadowLooper.idleMainLooper();

        assertTrue(SfaSession.texts(activity).contains(activity.getString(R.string.login_password_ver)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void firstStartAsksForTheLanguageThenShowsTheLogin() {
        // Marks the language as not yet chosen, so the activity opens on the language list and not
        // on the login form.
        PreferenceManager.getInstance().putBoolean("is_lang_selected", false);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs a second's worth of queued main-looper work so the language list is in place before
        // it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup languages = activity.findViewById(R.id.frame_layout);
        assertEquals(View.GONE, activity.findViewById(R.id.login_screen_layer).getVisibility());

        // Picks a language row by its label text, then confirms with the next button.
        click(languages.findViewById(R.id.recycler_View), "\u0939\u093f\u0928\u094d\u0926\u0940");
        languages.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("hi", PreferenceManager.getInstance().getString("SELECTED_LANGUAGE"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_screen_layer).getVisibility());
    }

    @Test
    public void missingPermissionShowsTheDisclosureAndTheLoginOnceGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // Denying fine location makes the activity show its permission disclosure first and keep
        // the login form hidden.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.disclosure_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.login_screen_layer).getVisibility());

        activity.findViewById(R.id.accept_disclosure).performClick();
        // Accepting the disclosure brings up a dialog; its positive button leads to the permission
        // request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is filled with 0, which is PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_screen_layer).getVisibility());
    }

    @Test
    public void developerOptionsOnAskToTurnThemOffWhereTheCompanyForbidsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stores a configuration row with TableName DeveloperOptionRestirction and code Y, the
        // setting the activity checks before allowing login.
        ProductDbHelper.getInstance(app).saveDayStartRows("configurationList", new JSONArray()
                .put(new JSONObject().put("TableName", "DeveloperOptionRestirction").put("code", "Y")));
        // Turns developer settings on before the activity is created.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.developer_settings_enabled),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The dialog's positive button must open the system developer settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** DSR001's day start brings the LoginOTP setting, so the next login offers the OTP. */
    @Test
    public void otpLoginRefusesAWrongCodeAndOpensTheHubWithTheSentOne() throws Exception {
        // The first login brings the settings that make the OTP option visible on the next
        // LoginActivity.
        SfaSession.logIn("DSR001", "dsr@123");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RadioButton otp = activity.findViewById(R.id.radioButtonOTP);
        assertEquals(View.VISIBLE, otp.getVisibility());
        otp.performClick();
        ((EditText) activity.findViewById(R.id.username_edt)).setText("DSR001");
        activity.findViewById(R.id.next_button).performClick();
        // Waits for the OTP request to finish, shown by its progress bar going away.
        waitFor(() -> activity.findViewById(R.id.custom_otp_progressbar).getVisibility() == View.GONE);

        ((EditText) activity.findViewById(R.id.otp_editText)).setText("111111");
        // 111111 is not the expected code, so the mismatch message shows and nothing is started.
        activity.findViewById(R.id.otp_button).performClick();
        waitFor(() -> SfaSession.texts(activity).contains(activity.getString(R.string.otp_mismatch)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.otp_editText)).setText("246810");
        // 246810 is the code expected for DSR001, so this submission opens the hub.
        activity.findViewById(R.id.otp_button).performClick();
        assertEquals(MainActivity.class.getName(), waitForStartedActivity(activity).getComponent().getClassName());
    }

    @Test
    public void versionBelowTheServersMinimumStopsTheLoginWithItsMessage() throws Exception {
        // Minimum and latest are both 5.6.0 with auto update N; the login must stop with the
        // version mismatch message and start nothing.
        SfaStubServer newer = serverWithAppVersion("5.6.0", "5.6.0", "N");
        try {
            LoginActivity activity = SfaSession.submitLogin("CMP001", "cmp@123");

            waitFor(() -> SfaSession.texts(activity).contains(activity.getString(R.string.version_mismatch)));
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            newer.stop();
        }
    }

    @Test
    public void newerVersionAsksForTheUpdateAndOpensTheStore() throws Exception {
        // Minimum 5.5.0 and latest 5.6.0 with auto update Y; the login must offer the update in a
        // dialog instead of stopping.
        SfaStubServer newer = serverWithAppVersion("5.5.0", "5.6.0", "Y");
        try {
            LoginActivity activity = SfaSession.submitLogin("CMP001", "cmp@123");
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.MSG_NEW_APK),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The positive button starts a view intent for the app's own store page, built from
            // the package name.
            Intent store = waitForStartedActivity(activity);
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                    store.getDataString());
        } finally {
            newer.stop();
        }
    }

    /**
     * An ISR login first opens the super stockist list instead of the hub.
     */
    @Test
    public void isrPicksSuperStockistThenSubStockistAndOpensTheHub() throws Exception {
        LoginActivity activity = SfaSession.submitLogin("ISR001", "isr@123");
        Intent pick = waitForStartedActivity(activity);
        SuperStockiestListActivity list = (SuperStockiestListActivity) SfaSession.open(pick);

        click(list.findViewById(R.id.super_stockiest_recycler_view), "Metro Super Stockist");
        ShadowLooper.idleMainLooper();
        // Picking the sub stockist finishes the list with RESULT_OK.
        click(list.findViewById(R.id.sub_stockiest_recycler_view), "Sunrise Traders");

        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric does not hand the finished list's result back by itself, so it is passed to
        // the login activity by hand.
        shadowOf(activity).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(MainActivity.class.getName(), waitForStartedActivity(activity).getComponent().getClassName());
        // The sub stockist picked sets the distributor code the session uses afterwards.
        assertEquals("D001", PreferenceManager.getInstance().getString("PREF_DISTRCODE"));
    }

    @Test
    public void rememberedUserLogsInAgainByFingerprint() throws Exception {
        // Reports fingerprint hardware with one enrolled finger, so the login activity can offer
        // fingerprint login.
        FingerprintManager manager = (FingerprintManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager sensor = Shadow.extract(manager);
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.username_edt)).setText("DSR001");
        first.findViewById(R.id.next_button).performClick();
        ((EditText) first.findViewById(R.id.password_edt)).setText("dsr@123");
        // Ticks remember password before logging in, which is what makes the fingerprint option
        // appear on the next start.
        first.findViewById(R.id.rem_password_checkbox).performClick();
        first.findViewById(R.id.login_password_btn).performClick();
        waitForStartedActivity(first);

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new LoginActivity after the remembered login shows the fingerprint option.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.finger_print_layout).getVisibility());
        activity.findViewById(R.id.finger_print_layout).performClick();
        Intent scan = waitForStartedActivity(activity);
        Activity scanner = SfaSession.open(scan);
        sensor.authenticationSucceeds();
        // Moves the main looper 1300 ms forward so the scanner has set its result before that
        // result is read.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        // The scanner's result is passed back to the login activity by hand, which then opens the
        // hub.
        shadowOf(activity).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        assertEquals(MainActivity.class.getName(), waitForStartedActivity(activity).getComponent().getClassName());
    }

    @Test
    public void expiredSessionReturnsToTheLoginWithItsMessage() throws Exception {
        waitForStartedActivity(SfaSession.submitLogin("DSR001", "dsr@123"));
        // Keeps the port the app is already using so the replacement server answers at the same
        // address.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        // The new instance starts from the default data file, so it holds none of the state built
        // up by the earlier login.
        server = new SfaStubServer(Paths.get(SfaStubServer.DEFAULT_DATA));
        server.start(port);

        // Any authenticated request now gets its reply from the new server; the callback is left
        // empty because the expected outcome is an activity started from the application context.
        DataSyncManager.getInstance().fetchScreenAccessList(PreferenceManager.getInstance().getString("pref_auth_token"),
                "redirect", "fetchscreenaccess", new String[]{"cmpCode"}, new String[]{"C01"}, (message, ok, type) -> { });
        Intent[] back = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is kept
        // in back[0]; without this, waitFor's final check would call again and find nothing.
        waitFor(() -> back[0] != null
                || (back[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        Activity login = SfaSession.open(back[0]);
        assertTrue(login instanceof LoginActivity);
        assertTrue(SfaSession.texts((LoginActivity) login).contains(login.getString(R.string.auth_error)));
    }

    @Test
    public void dateChangeReturnFromTheHubOpensTheDateSettings() {
        // The DateChanged extra is what the hub sends back when the date changed.
        Intent back = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("DateChanged", "DateChanged");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, back).setup().get();

        // Such a start goes straight to the system date settings.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Lays the list out and clicks the row showing the text where the row takes clicks. */
    private static void click(View list, String text) {
        // Measures the list at exactly 1080 by 1920 pixels and lays it out, since a list that has
        // never been laid out has no row views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View view = find(list, text);
        // Climbs from the matching text view to the list's direct child, the whole row; if no text
        // matched, find returns null and this line throws.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        // Clicks the first clickable view in the row, the row itself when it takes clicks.
        clickable(view).performClick();
    }

    /**
     * Depth-first search in child order returning the first clickable view, or null when none of
     * the subtree is clickable.
     */
    private static View clickable(View view) {
        if (view.isClickable()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView, or subclass such as EditText, whose whole text equals the
     * given text; the first match in child order wins and null means none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    /**
     * Starts a stand-in whose store names this minimum and latest app version and points the app
     * at it; the class's stand-in takes over again once the test is done.
     */
    private static SfaStubServer serverWithAppVersion(String minimum, String latest, String autoUpdate)
            throws Exception {
        // Reads the default data file and changes only its appVersion object, so every other reply
        // matches the class server's.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SfaStubServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject version = data.getAsJsonObject("appVersion");
        version.addProperty("minimum", minimum);
        version.addProperty("latest", latest);
        version.addProperty("apkAutoUpdate", autoUpdate);
        // The download address is built from the class server's base URL and the latest version
        // number.
        version.addProperty("downloadUrl", server.baseUrl() + "apk/sfa-" + latest + ".apk");
        Path file = Files.createTempFile("store", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        SfaStubServer other = new SfaStubServer(file);
        // Port 0 lets the new server take any free port.
        other.start(0);
        // Points the app's base URL property at the new server and reinitialises RetrofitClient so
        // its calls go there.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, other.baseUrl());
        RetrofitClient.getInstance().init((SFAApplication) RuntimeEnvironment.getApplication());
        return other;
    }

    @After
    public void backToTheClassServer() {
        // Puts the base URL property back after every test, so a test that pointed the app at its
        // own server does not leave that address set for the next one.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    private static Intent waitForStartedActivity(LoginActivity activity) throws Exception {
        Intent[] started = new Intent[1];
        // Keeps the first started intent in started[0], because getNextStartedActivity removes
        // what it returns and waitFor checks the condition once more after its loop.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper until the server's answer has been handled. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Checks before each round and stops as soon as the condition holds, giving at most 2400
        // rounds of 25 ms, about 60 seconds; the real sleep lets network threads finish while
        // idleMainLooper runs their posted callbacks.
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Fails if the condition still does not hold once the rounds are used up.
        assertTrue(done.getAsBoolean());
    }
}
