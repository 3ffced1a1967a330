/*
 * Drives the sign-in screen: it checks the device for root and developer settings, walks the user
 * through language choice and a permission disclosure, then logs in by password, one-time code or
 * fingerprint. Online logins go through DataSyncManager, offline ones through the local user
 * tables. Each server reply returns through onResult, which chains login, screen-access fetch,
 * configuration fetch and app-version check before opening MainActivity, the MDSR dashboard or the
 * super admin page. When the incoming user is not stored locally, startAutoSync uploads pending
 * data, and processSyncResponse chains outlet, market-visit, sales-return, asset and sync-log
 * uploads until clearSessionData completes the login. The steps share state through the prefs
 * singleton, the loginUser field and the ProductDbHelper database.
 */
package com.lantalio.productsfa.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.backgroundservices.LocationUpdateService;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.AppUpdateInfo;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.superadmindashboard.superAdminPage;
import com.lantalio.productsfa.support.AppSupport;
import com.lantalio.productsfa.util.AppUtils;
import com.lantalio.productsfa.util.PinView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityLauncher;
import unnamed.AesEncryptor;
import unnamed.AppSettings;
import unnamed.AssetTracker;
import unnamed.AssetTrackerImage;
import unnamed.BaseActivity;
import unnamed.ResultData;
import unnamed.CredentialCipher;
import unnamed.DataSyncManager;
import unnamed.DateUtils;
import unnamed.FragmentNavigator;
import unnamed.IntentLauncher;
import unnamed.LocationCallback;
import unnamed.LoginViewModel;
import unnamed.MdsrMapping;
import unnamed.MessageUtils;
import unnamed.MultiLingualFragment;
import unnamed.NotificationHelper;
import unnamed.PermissionHelper;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.RetrofitClient;
import unnamed.SalesmanRecord;
import unnamed.ScreenType;
import unnamed.SfaLocationTracker;
import unnamed.SyncViewModel;
import com.google.gson.reflect.TypeToken;
import unnamed.UserModel;
import unnamed.VisitRecord;
import unnamed.WrapperHelper;
import unnamed.DownloadConstants;

/**
 * Implements click handling for every button registered in initViews, and
 * DataSyncManager.ResultCallback so request replies arrive in onResult with a request type. The
 * remaining interfaces deliver sync progress and results, location updates and results of
 * activities started through activityLauncher.
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener, DataSyncManager.ResultCallback, ResultData, LocationCallback,
        IntentLauncher.ResultListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    private TextView loginPasswordBtn, versionTxt, nextButton, loginLabelTxt, otpButton,
            otpResendButtonText, otpResendSeconds;
    private EditText usernameEdt, passwordEdt;
    private CheckBox remPasswordCheckbox;
    private ConstraintLayout backButtonPassword;
    private ConstraintLayout rootView;
    private ProductDbHelper dataManager;
    private PreferenceManager prefs;
    private RadioButton radioButtonPassword, radioButtonOtp;
    private ConstraintLayout passwordLayout, userNameLayout, otpLayout, loginScreenLayer;
    /**
     * Password decrypted from preferences in onResume when remember-password is on; otherwise it
     * keeps its previous value, initially empty. Offline login in loginFromLocalCache accepts only
     * a typed password equal to it, and online fingerprint login sends it to the server as the
     * password.
     */
    private String savedPassword = "";
    private Animation shakeAnimation;
    /**
     * Countdown created by startResendTimer after an OTP login response with a true login status;
     * it stays null before that, and the OTP back button cancels it.
     */
    private CountDownTimer resendTimer = null;
    private ProgressBar customLoginProgressBar, customOtpProgressBar, fingerprintProgressBar;
    private ConstraintLayout fingerPrintLayout, disclosureLayout;
    private PermissionHelper permissionHelper;
    private FrameLayout frameLayout;
    private LoginViewModel viewModel = null;
    /**
     * Attached to the upload alert shown when the signing-in user does not match the locally
     * stored one; confirming starts the transaction upload through startAutoSync, and cancelling
     * only logs.
     */
    private final MessageUtils.Callback uploadConfirmCallback = new MessageUtils.Callback() {
        @Override
        public void onConfirm() {
            startAutoSync("Transaction data is uploading, Please wait...");
        }

        @Override
        public void onCancel() {
            Log.v("newLoginActivity", "OnCancelClicked");
        }
    };
    private SfaLocationTracker locationTracker;
    /**
     * Latest coordinates from onLocationChanged. Both stay 0.0 until the first location update
     * arrives, so attachLocation can record "0.0" for a login that happens before then.
     */
    private double lastLatitude, lastLongitude;
    /**
     * User built from the latest online login or OTP validation reply. Routing, saveOtpState,
     * startAutoSync and clearSessionData all read it, so it must be assigned before those steps
     * run; until then it is an empty model.
     */
    private UserModel loginUser = new UserModel();
    private PowerManager.WakeLock wakeLock;
    private SyncViewModel syncViewModel = null;
    /**
     * True only when the root check ran and a detector reported root. In that case initialize
     * never ran, so views, prefs-driven fields and the location tracker are absent, and onResume,
     * onPause and onStop skip their work.
     */
    private boolean isRootedDevice = false;
    /**
     * Set to this activity in initialize; requests that take it report back through
     * onResult(String, boolean, RequestType).
     */
    private DataSyncManager.ResultCallback apiCallback;
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    /**
     * Set after a successful fingerprint result; getLoginUserName then returns the stored user
     * name rather than the text in the user name field.
     */
    private boolean isFingerprintLogin = false;
    /**
     * Read from global settings in onResume only when the location tracker exists; a value of 1
     * together with the restriction config triggers the developer-options warning.
     */
    private int developmentSettingsEnabled = 0;
    private Dialog rootedDialog;
    private Activity activity;
    /**
     * Copied from the launching intent's "screenName" extra in onResume and forwarded to
     * MainActivity when it opens.
     */
    private String screenName = "";
    /**
     * Counters for the new-outlet upload message, for example "2/3 New outlets data uploading...":
     * updateNewOutletCount sets the total, and processSyncResponse increments the uploaded count
     * on each UPLOAD_SUCCESS while outlets remain.
     */
    private int uploadedOutletBatches = 0, totalOutletBatches = 0;
    /**
     * Listener for the developer-options warning: confirm opens the system developer settings,
     * cancel closes every activity of the task with finishAffinity and logs the choice.
     */
    private MessageUtils.DialogCallback developerSettingsListener = new MessageUtils.DialogCallback() {
        @Override
        public void onConfirm() {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        }

        @Override
        public void onCancel() {
            finishAffinity();
            AppSupport.getInstance().logEvent("Login", "OnCancelClicked");
        }
    };
    /**
     * True when the last attemptLogin asked for a one-time code; onLoginResponse then starts the
     * resend countdown instead of routing the user.
     */
    private boolean isOtpRequested = false;
    /**
     * User code taken from the OTP login reply and sent with the typed code by validateOtp; empty
     * until such a reply arrives.
     */
    private String otpUserCode = "";
    private PinView otpEditText;
    private String alertTitle = "";
    /**
     * Update details from the version check; the update dialog's confirm reads its download URL,
     * and a null value means no download starts.
     */
    private AppUpdateInfo appConfig;
    /**
     * Mirrors clicks on the remember-password box; saveCredentials treats either this flag or the
     * box's checked state as a request to remember.
     */
    private boolean isRememberChecked = false;
    private final MessageUtils.DialogCallback appUpdateListener = new MessageUtils.DialogCallback() {
        @Override
        public void onConfirm() {
            // The auto-update flag stored by onUpdateCheckResponse picks the route: "Y" opens the
            // store listing, any other value downloads the APK through the login view model.
            // processSyncResponse installs a downloaded APK when it receives APK_DOWNLOAD_SUCCESS.
            if (prefs.getStringOrDefault("PREF_CONFIG_IS_AUTO_UPDATE", "")
                    .equalsIgnoreCase("Y")) {
                openStore();
            } else {
                if (appConfig != null) {
                    viewModel.downloadApk(appConfig.getNewAppDownloadURL(), LoginActivity.this);
                }
            }
        }

        private void openStore() {
            String appPackageName = getPackageName();
            // Tries the web store details page first; if no activity can handle that intent, the
            // market scheme is used instead, and the login screen finishes after a launch
            // succeeds.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=" + appPackageName)));
            }
            finish();
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Treats the device as an emulator when the build product is "sdk" or "google_sdk", or when
     * the secure Android ID reads as null; isDeviceRooted consults this result before two of its
     * checks.
     */
    @SuppressLint("HardwareIds")
    public static boolean isEmulator(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return "sdk".equals(Build.PRODUCT) ||
                "google_sdk".equals(Build.PRODUCT) ||
                androidId == null;
    }

    /**
     * True only for a non-null string of length zero: null gives false and whitespace such as " "
     * also gives false, so a caller that must reject blanks has to trim first, as validateField
     * does.
     */
    public static boolean isEmptyText(final String string) {
        return string != null && string.length() == 0;
    }

    /**
     * Runs three checks and returns at the first hit: build tags containing "test-keys" on a
     * non-emulator, a Superuser.apk in the system app folder on any device, and an su binary in
     * /system/xbin on a non-emulator. For example an emulator with test-keys and no Superuser.apk
     * returns false.
     */
    public static boolean isDeviceRooted(Context context) {
        boolean isEmulator = isEmulator(context);
        String buildTags = Build.TAGS;
        if (!isEmulator && buildTags != null && buildTags.contains("test-keys")) {
            AppSupport.getInstance().logEvent(TAG, "onCreate: isRootedMethod1 It is rooted device-> True");
            return true;
        } else {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                AppSupport.getInstance().logEvent(TAG, "onCreate: isRootedMethod1 It is rooted device-> True");
                return true;
            } else {
                File suBinary = new File("/system/xbin/su");
                AppSupport.getInstance().logEvent(TAG, "onCreate: isRootedMethod1 It is rooted device-> " + (!isEmulator && suBinary.exists()));
                return !isEmulator && suBinary.exists();
            }
        }
    }

    /**
     * Delegates to the Crashlytics CommonUtils root check and logs its verdict before returning it
     * unchanged.
     */
    public static boolean isRootedUsingFabric() {
        boolean rootedUsingFabric = CommonUtils.isRooted();
        AppSupport.getInstance().logEvent(TAG, "onCreate: isRootedUsingFabric It is rooted device-> " + rootedUsingFabric);
        return rootedUsingFabric;
    }

    /**
     * Shows the language picker fragment inside frameLayout; initialize calls this while no
     * language has been recorded, and onLanguageSelected continues the login path afterwards.
     */
    private void showBrowseLanguageSelection() {
        FragmentNavigator.getInstance().showFragment(new MultiLingualFragment(), LoginActivity.this,
                ScreenType.LANGUAGE_SELECTION.getCode(), false, frameLayout, "Language Selection");
    }

    /**
     * Reloads every label from resources after onLanguageSelected changes the locale, because
     * views inflated earlier keep the strings of the previous locale. Sizes are set in pixels from
     * dimension resources, so the already-converted values are not scaled again.
     */
    private void updateTexts() {

        versionTxt.setText(String.format("%s %s", getString(R.string.app_version), "5.5.0"));
        versionTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_normal));

        loginLabelTxt.setText(R.string.login);
        loginLabelTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_large));

        radioButtonPassword.setText(R.string.password);
        radioButtonPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_medium));
        radioButtonOtp.setText(R.string.otp);
        radioButtonOtp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_medium));

        nextButton.setText(R.string.next);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_medium));

        TextView lBioTxt = findViewById(R.id.login_bio_text);
        lBioTxt.setText(R.string.login_biometric_text);
        lBioTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_medium));

        TextView passScrTitle = findViewById(R.id.password_screen_title);
        passScrTitle.setText(R.string.password);
        passScrTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_large));

        remPasswordCheckbox.setText(R.string.remember_password);
        remPasswordCheckbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_normal));

        CheckBox checkBox = findViewById(R.id.notification_checkbox);
        checkBox.setText(R.string.notification);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_normal));

        loginPasswordBtn.setText(R.string.otp_button_text);
        loginPasswordBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_medium));

        TextView otpTitle = findViewById(R.id.otp_screen_title);
        otpTitle.setText(R.string.otp_ver_header);
        otpTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_large));

        otpButton.setText(R.string.otp_button_text);
        otpButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_medium));

        otpResendSeconds.setText(R.string.resend_otp_in_0_sec);
        otpResendSeconds.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_medium));

        TextView otpResend = findViewById(R.id.otp_resend_button_text);
        otpResend.setText(R.string.resend_OTP);
        otpResend.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.lan_txt_size_semi_medium));
        otpResend.setSelected(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = LoginActivity.this;
        syncViewModel = new ViewModelProvider(this).get(SyncViewModel.class);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        prefs = PreferenceManager.getInstance();
        // Applies the saved language before any view exists: sets the default locale, forces font
        // scale 1.0 and sets scaledDensity equal to density, so sp sizes render like dp whatever
        // font size the user chose in system settings.
        Locale locale = new Locale(prefs.getString("SELECTED_LANGUAGE"));
        Locale.setDefault(locale);
        Configuration configuration = Resources.getSystem().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        // The database helper has to exist before the root check because the AllowRootedDevices
        // setting is read from its config table.
        dataManager = ProductDbHelper.getInstance(this);

        // Root detection runs only when that config value is "N"; if any of the three detectors
        // reports root, a blocking dialog appears and initialize is skipped, so no layout, views
        // or location tracker are created.
        if ("N".equalsIgnoreCase(dataManager.getConfigValue("AllowRootedDevices"))) {
            boolean isRootedMethod1 = isDeviceRooted(this);
            boolean isRootedMethod2 = canExecuteShell("su");
            boolean isRootedUsingFabric = isRootedUsingFabric();
            Log.e(TAG, "rootedDeviceValidation: " + isRootedMethod1);
            Log.e(TAG, "rootedMethod1UsingexecuteShellCommand: " + isRootedMethod2);
            Log.e(TAG, "rootedUsingFabric: " + isRootedUsingFabric);
            if (isRootedMethod1 || isRootedMethod2 || isRootedUsingFabric) {
                isRootedDevice = true;
                showRootedDialog();
            } else {
                isRootedDevice = false;
                initialize();
            }
        } else {
            Log.e(TAG, "It is not root Device");
            isRootedDevice = false;
            initialize();
        }
    }

    /**
     * Returns true when the runtime can start a process for the command, for example "su", and
     * false when exec throws. The started process is destroyed at once in finally, so only the
     * ability to launch is tested, never the command's output.
     */
    private boolean canExecuteShell(String commandName) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(commandName);
            AppSupport.getInstance().logEvent(TAG, "onCreate: executeShellCommand: It is rooted device-> True");
        } catch (Exception e) {
            AppSupport.getInstance().logEvent(TAG, "onCreate: executeShellCommand: It is rooted device-> False");
            return false;
        } finally {
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                    Log.e(TAG, "Exp: " + e);
                }
            }
        }
        return true;
    }

    /**
     * Builds a warning dialog that cannot be cancelled by back or outside taps; its only button
     * finishes the activity. The null-or-not-showing check stops repeated calls from stacking a
     * second dialog.
     */
    private void showRootedDialog() {
        if (rootedDialog == null || !rootedDialog.isShowing()) {
            rootedDialog = new Dialog(this, R.style.ThemeDialogCustom);
            rootedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rootedDialog.setCanceledOnTouchOutside(false);
            rootedDialog.setCancelable(false);
            rootedDialog.setContentView(R.layout.warning_dialog);
            TextView tvAlertMsg = rootedDialog.findViewById(R.id.alert_msg_txt);
            TextView tvAlertTitle = rootedDialog.findViewById(R.id.alert_msg_title);
            Button okButton = rootedDialog.findViewById(R.id.alert_msg_ok_btn);
            okButton.setText(getResources().getString(R.string.close));
            tvAlertTitle.setText(getResources().getString(R.string.alert));
            tvAlertMsg.setText(activity.getResources().getString(R.string.rooted_device_msg));
            okButton.setOnClickListener(view -> {
                closeApp(view);
            });
            rootedDialog.show();
        }
    }

    /**
     * Binds views and listeners from activity_login_v1, so it must run after setContentView in
     * initialize. It starts on the user-name step with the password option checked, hides the OTP
     * option unless the LoginOTP config is "Y", and offers fingerprint login only when the stored
     * user name exists in the local user table.
     */
    private void initViews() {
        otpResendButtonText = findViewById(R.id.otp_resend_button_text);
        otpResendButtonText.setVisibility(View.GONE);
        otpResendButtonText.setOnClickListener(this);
        otpResendSeconds = findViewById(R.id.otp_resend_seconds);
        passwordLayout = findViewById(R.id.passwordLayout);
        userNameLayout = findViewById(R.id.userNameLayout);
        otpLayout = findViewById(R.id.otp_layout);
        frameLayout = findViewById(R.id.frame_layout);
        showLayout(userNameLayout);

        RadioGroup loginGroup = findViewById(R.id.radio_group_login_type);
        radioButtonPassword = findViewById(R.id.radioButtonPassword);
        radioButtonOtp = findViewById(R.id.radioButtonOTP);
        // The password option is checked before the change listener is attached further down, so
        // this initial check does not call updateNextButtonText and the next button keeps its
        // layout text.
        View radioButton = loginGroup.findViewById(R.id.radioButtonPassword);
        ((RadioButton) radioButton).setChecked(true);

        backButtonPassword = findViewById(R.id.back_button_password);
        backButtonPassword.setOnClickListener(this);
        ConstraintLayout backButtonOtp = findViewById(R.id.back_button_otp);
        backButtonOtp.setOnClickListener(this);

        nextButton = findViewById(R.id.next_button);
        TextView releaseDate = findViewById(R.id.release_date);

        nextButton.setOnClickListener(this);

        otpButton = findViewById(R.id.otp_button);
        otpButton.setOnClickListener(this);
        otpEditText = findViewById(R.id.otp_editText);

        fingerPrintLayout = findViewById(R.id.finger_print_layout);

        customLoginProgressBar = findViewById(R.id.custom_loging_progressbar);
        fingerprintProgressBar = findViewById(R.id.fingerprint_progressbar);
        customOtpProgressBar = findViewById(R.id.custom_otp_progressbar);

        rootView = findViewById(R.id.rootview);
        usernameEdt = findViewById(R.id.username_edt);
        passwordEdt = findViewById(R.id.password_edt);
        loginScreenLayer = findViewById(R.id.login_screen_layer);
        Button acceptDisclosure = findViewById(R.id.accept_disclosure);
        TextView cancelDisclosure = findViewById(R.id.cancel_disclosure);
        disclosureLayout = findViewById(R.id.disclosure_layout);
        loginPasswordBtn = findViewById(R.id.login_password_btn);
        versionTxt = findViewById(R.id.version_txt);
        loginLabelTxt = findViewById(R.id.login_label_txt);
        remPasswordCheckbox = findViewById(R.id.rem_password_checkbox);
        CheckBox notificationCheckbox = findViewById(R.id.notification_checkbox);
        // The notification box starts from the stored IS_NOTIFICATION_ON flag; onNotificationCheck
        // writes the new state back on every click.
        notificationCheckbox.setChecked(prefs.getBoolean("IS_NOTIFICATION_ON"));
        versionTxt.setText(String.format("%s %s", getString(R.string.app_version), "5.5.0"));
        loginLabelTxt.setText(R.string.login);
        setLoginOptionVisibility(radioButtonOtp);
        releaseDate.setSelected(true);
        releaseDate.setText(getResources().getString(R.string.release_date));
        loginPasswordBtn.setOnClickListener(this);
        cancelDisclosure.setOnClickListener(this);
        acceptDisclosure.setOnClickListener(this);
        // Passing null still marks the layer clickable, so taps on empty parts of it are consumed
        // instead of reaching views beneath it.
        loginScreenLayer.setOnClickListener(null);
        remPasswordCheckbox.setOnClickListener(this::onRememberCheck);
        notificationCheckbox.setOnClickListener(this::onNotificationCheck);
        loginGroup.setOnCheckedChangeListener(this::onLoginTypeChanged);
        // Fingerprint login is offered only when the user name saved in preferences has a row in
        // the local user table; otherwise the entry keeps its layout visibility.
        if (dataManager.isUserExists(prefs.getString("PREF_LOGINED_USER_NAME"))) {
            checkFingerprintAvailable();
        }
        fingerPrintLayout.setOnClickListener(this::onFingerprintClick);
    }

    /**
     * Relabels the next button when the login type changes; ids other than the two radio buttons
     * are ignored.
     */
    private void onLoginTypeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButtonOTP:
                updateNextButtonText(radioButtonOtp, nextButton);
                break;
            case R.id.radioButtonPassword:
                updateNextButtonText(radioButtonPassword, nextButton);
                break;
        }
    }

    /**
     * Keeps isRememberChecked equal to the box's new checked state after each click.
     */
    private void onRememberCheck(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            isRememberChecked = true;
        } else {
            isRememberChecked = false;
        }
    }

    /**
     * Writes the box's new checked state to IS_NOTIFICATION_ON on each click.
     */
    private void onNotificationCheck(View view) {
        boolean checked = ((CheckBox) view).isChecked();
        if (checked) {
            prefs.putBoolean("IS_NOTIFICATION_ON", true);
        } else {
            prefs.putBoolean("IS_NOTIFICATION_ON", false);
        }
    }

    private void onFingerprintClick(View view) {
        onFingerprintLogin();
    }

    /**
     * Only when the screen is off, takes a dim-screen wake lock with a 60000 ms (one minute)
     * timeout that keeps the screen on briefly after release; onStop releases it if still held.
     * API 20 and later ask isInteractive, older devices isScreenOn.
     */
    private void acquireWakeLock() {
        final PowerManager pm = (PowerManager) LoginActivity.this
                .getSystemService(Context.POWER_SERVICE);
        int version = Build.VERSION.SDK_INT;
        boolean isScreenOn = (version >= 20) ? pm.isInteractive() : pm.isScreenOn(); // check if screen is on
        // get a wake lock if required
        if (!isScreenOn) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE,
                    TAG);
            wakeLock.acquire(60000);
        }
    }

    /**
     * Shows the fingerprint entry on API 23 (M) and later when the fingerprint service exists and
     * reports hardware; every other case hides it.
     */
    private void checkFingerprintAvailable() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            final FingerprintManager fingerprintManager = (FingerprintManager) this
                    .getSystemService(Context.FINGERPRINT_SERVICE);

            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                fingerPrintLayout.setVisibility(View.VISIBLE);
            } else {
                fingerPrintLayout.setVisibility(View.GONE);
            }
        } else {
            fingerPrintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only on devices that passed or skipped the root check. Order matters: the location
     * tracker and result callback come first, window flags and orientation before setContentView,
     * the layout before initViews, and initViews before the language or permission steps toggle
     * its layers.
     */
    private void initialize() {
        alertTitle = getResources().getString(R.string.alert);
        locationTracker = new SfaLocationTracker(this, getSavedInstanceBundle(), this);
        apiCallback = this;
        AppSupport.getInstance().logInfo(TAG + "%%%", DateUtils.getCurrentDate());
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        setupActivity();
        // Turns the screen on, dismisses the keyguard, shows this screen above the lock screen and
        // keeps the screen on while it is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (this.getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_login_v1);
        AppSupport.initialize();

        WrapperHelper.setLocale(this, prefs.getString("SELECTED_LANGUAGE"));
        // Clears two stored display flags every time the login screen initialises.
        prefs.putBoolean("pref_is_land_show", false);
        prefs.putBoolean("sync_popup_shown", false);

        configureStatusBar();

        initViews();

        // Until a language is chosen, the picker fragment stands in for both the disclosure and
        // the login layers; once chosen, the permission state decides which of the two shows.
        if (!prefs.getBoolean("is_lang_selected")) {
            showBrowseLanguageSelection();
            disclosureLayout.setVisibility(View.GONE);
            loginScreenLayer.setVisibility(View.GONE);
        } else {
            checkPermissions();
        }
        // Every validation failure later on plays this shake on a field or on the whole login
        // layer.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);

        Bundle bundle = this.getIntent().getExtras();

        // A launching intent may carry an AuthError of 410 or 401, shown as an authentication
        // snackbar, or a DateChanged marker, which opens the system date settings; other values do
        // nothing.
        if (bundle != null && bundle.get("AuthError") != null) {
            String errorMessage = String.valueOf(bundle.get("AuthError"));
            if (errorMessage != null && (errorMessage.equalsIgnoreCase("410") || errorMessage.equalsIgnoreCase("401"))) {
                MessageUtils.showSnackBar(getApplicationContext(), rootView,
                        getString(R.string.auth_error), Snackbar.LENGTH_LONG);
            }
        } else if (bundle != null && bundle.getString("DateChanged") != null) {
            String errorMessage = bundle.getString("DateChanged");
            if (errorMessage != null && errorMessage.equalsIgnoreCase("DateChanged")) {
                Intent intentToOpenDateSettings = new Intent(
                        Settings.ACTION_DATE_SETTINGS);
                startActivity(intentToOpenDateSettings);
            }
        }
        // Launcher for the stockist picker (request code 101) and the fingerprint screen (1000);
        // their results return through onResult(int, int, Intent).
        activityLauncher = new ActivityLauncher<>(
                new ActivityResultContracts.StartActivityForResult(), LoginActivity.this);
        // Marks the session inactive in AppSupport and clears pending state through AppUtils
        // before any login attempt.
        AppSupport.getInstance().setSessionActive(false);
        AppUtils.getInstance().clearPendingState(this);

    }

    /**
     * Makes the status bar opaque and tints it with color_primary_dark: translucency is cleared on
     * KitKat and later, and the bar-background flag and color are set on Lollipop and later, where
     * the color takes effect only with that flag set and translucency off.
     */
    private void configureStatusBar() {
        Window window = this.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // finally change the color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.color_primary_dark));
        }
    }

    /**
     * Continues after a language is picked: records the choice, applies the locale to the base
     * context, refreshes all labels with updateTexts, hides the picker and moves on to the
     * permission check.
     */
    public void onLanguageSelected() {
        prefs.putBoolean("is_lang_selected", true);
        setAppLanguage(prefs.getString("SELECTED_LANGUAGE"));
        updateTexts();
        frameLayout.setVisibility(View.GONE);
        checkPermissions();
    }

    /**
     * checkAndRequest(false) reports whether the needed permissions are granted; if not, the
     * disclosure layer replaces the login layer until accept_disclosure calls
     * checkAndRequest(true) and onRequestPermissionsResult swaps them back.
     */
    public void checkPermissions() {
        permissionHelper = new PermissionHelper(this);
        boolean permissionEnabled = permissionHelper.checkAndRequest(false);
        if (!permissionEnabled) {
            disclosureLayout.setVisibility(View.VISIBLE);
            loginScreenLayer.setVisibility(View.GONE);
        } else {
            disclosureLayout.setVisibility(View.GONE);
            loginScreenLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the language code, then sets it as default locale and layout direction on the base
     * context's resources so later resource lookups use it.
     */
    private void setAppLanguage(String lang) {
        prefs.putString("SELECTED_LANGUAGE", lang);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Progress may arrive off the main thread, so the dialog is shown via runOnUiThread; only the
     * title is displayed and the message argument is dropped.
     */
    @Override
    public void onShowProgress(String title, String message) {
        runOnUiThread(() -> showLoadingMessage(title));
    }

    @Override
    public void onAsyncResponse(DayStartLoader.DayStartResult result) {
        // Sync results are handled on the main thread because processSyncResponse touches views
        // and dialogs.
        runOnUiThread(() -> processSyncResponse(result));
    }

    /**
     * Errors raised while showing the dialog are logged rather than thrown, so a failed dialog
     * never stops the sync path.
     */
    private void showLoadingMessage(String message) {
        try {
            AppUtils.getInstance().showProgressDialog(this, message);
        } catch (Exception e) {
            AppSupport.getInstance().logError(TAG, "onPreExecute: " + e.getMessage(), e);
        }
    }

    @Override
    public void onLocationStart() {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores each new position both in the fields and as strings in preferences, for example
        // "12.97"; attachLocation later copies the field values into the user model.
        lastLatitude = location.getLatitude();
        lastLongitude = location.getLongitude();
        prefs.putString("pref_last_lat", "" + lastLatitude);
        prefs.putString("pref_last_long", "" + lastLongitude);
    }

    @Override
    public void onLocationStop() {

    }

    @Override
    public void onProgressUpdate(int status) {

    }

    @Override
    public Toolbar getToolbar() {
        // This screen has no toolbar, so the base activity receives null.
        return null;
    }

    /**
     * Handles results of activities started through activityLauncher: 101 is the stockist picker
     * from openStockistList, 1000 the fingerprint screen from onFingerprintLogin, and anything
     * else is only logged.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The picker returns the chosen stockist code in "selectedValues"; the first
                    // matching stockist is attached to the user, who is then routed. Online that
                    // user is loginUser from the server reply; offline it is the first locally
                    // stored user.
                    if (data != null) {
                        if (AppSupport.isNetworkAvailable(this)) {
                            String scValuesArray = data.getStringExtra("selectedValues");
                            AppSupport.getInstance().setSelectedValues(scValuesArray);
                            Log.e(TAG, "stockiest code: " + scValuesArray);
                            loginUser.setStockistModel(dataManager.getStockistDetails(scValuesArray).get(0));
                            routeUser(loginUser);
                        } else {
                            String scValuesArray = data.getStringExtra("selectedValues");
                            List<UserModel> alUserOffline = dataManager.getOfflineUsers();
                            AppSupport.getInstance().setSelectedValues(scValuesArray);
                            Log.e(TAG, "stockiest code: " + scValuesArray);
                            alUserOffline.get(0).setStockistModel(dataManager.getStockistDetails(scValuesArray).get(0));
                            routeUser(alUserOffline.get(0));
                        }
                    }
                    break;
                default:
                    AppSupport.getInstance().logInfo(TAG, "onActivityResult: " + data);
                    break;
            }
        } else if (requestCode == 1000) {
            handleFingerprintResult(resultCode, data);
        } else {
            AppSupport.getInstance().logInfo(TAG, "onActivityResult: " + data);
        }
    }

    /**
     * A RESULT_OK with data counts as a successful fingerprint match and starts a login; every
     * other result is only logged.
     */
    private void handleFingerprintResult(int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    isFingerprintLogin = true;
                    String loginedUserName = prefs.getString("PREF_LOGINED_USER_NAME");
                    if (AppSupport.isNetworkAvailable(this)) {
                        try {
                            // Online fingerprint login sends the stored user name with
                            // savedPassword, which is the remembered password or whatever value
                            // onResume last left there.
                            loginWithFirebase(loginedUserName, savedPassword, false);
                        } catch (Exception e) {
                            AppSupport.getInstance().logError(TAG, "onClick: " + e.getMessage(), e);
                        }
                    } else {
                        // Offline, the typed user name is looked up locally with no password
                        // comparison, and the user is flagged as offline.
                        loginOfflineUser(usernameEdt.getText().toString().trim());
                        prefs.putBoolean("online_or_offline_user", false);
                    }
                }
                break;
            default:
                AppSupport.getInstance().logInfo(TAG, "onActivityResult: " + data);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is only logged when its result is not OK; no other request code is
        // handled here.
        if (requestCode == 11 && resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "onActivityResult: app download failed");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A helper is created if none exists so the result can be interpreted. A flag of 1 means
        // everything was granted and swaps the disclosure for the login layer; -1 re-checks with a
        // fresh helper and keeps the disclosure up while anything is still missing; any other flag
        // goes to the default handler.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        int permissionFlag = permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionFlag == 1) {
            MessageUtils.showSnackBar(LoginActivity.this, rootView,
                    getResources().getString(R.string.all_permission_accepted), Snackbar.LENGTH_LONG);
            if (disclosureLayout.getVisibility() == View.VISIBLE) {
                disclosureLayout.setVisibility(View.GONE);
                loginScreenLayer.setVisibility(View.VISIBLE);
            }
        } else if (permissionFlag == -1) {
            permissionHelper = new PermissionHelper(LoginActivity.this);
            if (!permissionHelper.checkAndRequest(false)) {
                MessageUtils.showSnackBar(LoginActivity.this, rootView,
                        getResources().getString(R.string.some_permission_denied), Snackbar.LENGTH_LONG);
                disclosureLayout.setVisibility(View.VISIBLE);
            } else {
                MessageUtils.showSnackBar(LoginActivity.this, rootView,
                        getResources().getString(R.string.all_permission_accepted), Snackbar.LENGTH_LONG);
                if (disclosureLayout.getVisibility() == View.VISIBLE) {
                    disclosureLayout.setVisibility(View.GONE);
                    loginScreenLayer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on rooted devices, where views and tracker were never created; only the
        // developer-options check below still runs.
        if (!isRootedDevice) {
            if (locationTracker != null) {
                locationTracker.onResume();
                locationTracker.startLocationUpdates();
                // The developer-settings value is read only when the tracker exists, so with no
                // tracker it stays 0 and the warning never shows.
                developmentSettingsEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
            }
            // Each return to the login screen empties the stored customer name.
            prefs.putString("PREF_CUSTOMER_NAME", "");
            acquireWakeLock();
            updateNewOutletCount();
            NotificationHelper.init(getApplicationContext());
            if (getIntent() != null) {
                if (getIntent().getStringExtra("screenName") != null) {
                    screenName = getIntent().getStringExtra("screenName");
                    AppSupport.getInstance().logDebug(TAG, "onCreate screenName: " + screenName);
                }
            }

            // Both fields refill from preferences: the user name always, the password only when
            // REMEMBER_PASSWORD is set, otherwise the password field is cleared.
            if (prefs.getBoolean("REMEMBER_PASSWORD")) {
                remPasswordCheckbox.setChecked(true);
                usernameEdt.setText(prefs.getString("PREF_LOGINED_USER_NAME"));
                // Decrypting into the savedPassword field matters beyond display, because offline
                // login compares against it and fingerprint login sends it.
                savedPassword = CredentialCipher.decrypt((prefs.getString("PREF_USER_CREDENTIAL")));
                passwordEdt.setText(savedPassword);
            } else {
                remPasswordCheckbox.setChecked(false);
                usernameEdt.setText(prefs.getString("PREF_LOGINED_USER_NAME"));
                passwordEdt.setText("");
            }
        }
        showDeveloperOptionsWarning();
    }

    /**
     * Warns only when the config DeveloperOptionRestirction is "Y", developer settings were read
     * as enabled (1) in onResume, and the device runs API 26 (O) or later; on rooted devices
     * developmentSettingsEnabled stays 0, so no dialog appears.
     */
    private void showDeveloperOptionsWarning() {
        String developerOptionRestrictions = dataManager.getConfigValue("DeveloperOptionRestirction");
        if (developerOptionRestrictions.equalsIgnoreCase("Y") && developmentSettingsEnabled == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                MessageUtils.showConfirmationDialog(activity, activity.getResources().getString(R.string.warning)
                        , getResources().getString(R.string.developer_settings_enabled)
                        , developerSettingsListener, activity.getResources().getString(R.string.ok)
                        , activity.getResources().getString(R.string.cancel));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The tracker writes its own state into the bundle before the superclass saves.
        if (locationTracker != null) {
            locationTracker.saveState(outState);
        }
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onStart() {
        // The tracker is notified before the superclass onStart; it is null on rooted devices.
        if (locationTracker != null) {
            locationTracker.onStart();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isRootedDevice) {
            if (locationTracker != null) {
                locationTracker.onStop();
            }
            // Any progress dialog is dismissed when the screen stops, so a pending request's
            // dialog does not outlive it.
            AppUtils.getInstance().dismissProgressDialog();
            if (wakeLock != null) {
                AppSupport.getInstance().logVerbose(TAG, "Releasing wakelock");
                try {
                    // isHeld is checked because the lock was taken with a timeout and may already
                    // have expired; releasing a reference-counted lock that is no longer held
                    // throws, and any such error is ignored here.
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                } catch (Exception e) {
                    // go with no-op.
                }
            } else {
                AppSupport.getInstance()
                        .logDebug(TAG, "Wakelock reference is null");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Rooted devices never built the tracker or progress views, so the pause work is skipped
        // for them.
        if (!isRootedDevice) {
            if (locationTracker != null) {
                locationTracker.onPause();
            }
            hideProgress();
        }
    }

    /**
     * Finishes only this activity; the view argument comes from the rooted dialog's button and is
     * unused.
     */
    private void closeApp(View view) {
        finish();
    }

    /**
     * Splits pending new outlets into batches of three for the progress message using integer
     * division: 7 outlets give 2 batches, 6 give 2, and 0 to 3 give 1. A database error is logged
     * and leaves the previous total in place.
     */
    private void updateNewOutletCount() {
        try {
            int outletCount = dataManager.getNewRetailerCount(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "t_NewRetailer");
            if (outletCount > 3) {
                totalOutletBatches = outletCount / 3;
            } else {
                totalOutletBatches = 1;
            }
        } catch (Exception e) {
            AppSupport.getInstance().logError(TAG, "newOutletCountForUploadLabel: " + e.getMessage(), e);
        }
    }

    /**
     * Runs on the main thread for each sync result, including results fed back by the asset upload
     * callbacks, and always dismisses the progress dialog at the end, whichever branch ran or
     * threw.
     */
    private void processSyncResponse(DayStartLoader.DayStartResult result) {
        try {
            switch (result) {
                case UPLOAD_SUCCESS: {
                    // While new outlets remain, the uploaded-batch counter grows and another sync
                    // starts, for example "2/3 New outlets data uploading..."; the break skips
                    // every later step until no outlet is left.
                    if (dataManager.getNewRetailerCount(prefs.getString("PREF_DISTRCODE"),
                            prefs.getString("PREF_SALESMANCODE"), "t_NewRetailer").intValue() > 0) {
                        uploadedOutletBatches++;
                        startAutoSync(uploadedOutletBatches + "/" + totalOutletBatches + " New outlets data uploading...");
                        break;
                    }
                    // With outlets done, a sync log row is written, then the market visit upload
                    // runs when CheckInCheckOut is "Y"; otherwise the sync-log upload runs when
                    // asset images exist or no referenced sales return is waiting. The asset image
                    // chain or the sales return upload may also start, ending in UPLOAD_SUCCESS
                    // again or in uploadSyncLog.
                    insertOnlineLog("logsync");
                    if ("Y".equalsIgnoreCase(dataManager.getConfigValue("CheckInCheckOut"))) {
                        uploadMarketVisits();
                    } else if (dataManager.hasAssetImages(getApplicationContext())
                            || !("Y".equalsIgnoreCase(dataManager.getConfigValue("SalesreturnWithReference"))
                            && dataManager.hasSalesReturnWithReference())) {
                        uploadSyncLog();
                    }
                    boolean hasSalesReturn = dataManager.hasSalesReturnWithReference();
                    if (dataManager.hasAssetImages(getApplicationContext())) {
                        startImageUpload(0, dataManager.getAssetImageList(getApplicationContext()));
                    } else if ("Y".equalsIgnoreCase(dataManager.getConfigValue("SalesreturnWithReference")) && hasSalesReturn) {
                        uploadSalesReturnInvoices();
                    }
                    MessageUtils.showSnackBar(this, rootView, getResources().getString(R.string.MSG_UPLOADSUCCESS), Snackbar.LENGTH_SHORT);
                    break;
                }
                case UPLOAD_FAILED:
                    MessageUtils.showSnackBar(this, rootView, getResources().getString(R.string.ERR_SYNCFAIL), Snackbar.LENGTH_SHORT);
                    break;
                // The server reports the user as active elsewhere, so local session data is
                // cleared and login completes for loginUser.
                case USER_ACTIVE:
                    clearSessionData();
                    break;
                case INTERNAL_SERVER_ERROR:
                    MessageUtils.showSnackBar(this, rootView, getResources().getString(R.string.ERR_INTERNAL_SERVER), Snackbar.LENGTH_SHORT);
                    break;
                case AUTH_FAIL:
                    MessageUtils.showSnackBar(getApplicationContext(), rootView, getString(R.string.auth_error), Snackbar.LENGTH_LONG);
                    break;
                case APK_DOWNLOAD_SUCCESS:
                    // A finished APK download is handed to MainActivity's installer.
                    MainActivity.installDownloadedApk(this);
                    break;
                default:
                    MessageUtils.showSnackBar(this, rootView, getResources().getString(R.string.ERR_SYNCFAIL), Snackbar.LENGTH_SHORT);
                    break;
            }
        } catch (Exception e) {
            AppSupport.getInstance().logError(TAG, "processAsyncResponse: " + e.getMessage(), e);
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Writes an "online" login-log row for the current user with the given action, such as
     * "logsync".
     */
    private void insertOnlineLog(String action) {
        dataManager.insertLoginLog(getLoginUserInfo(), "online", action);
    }

    /**
     * Wipes the previous user's local data, then completes login for loginUser. If the location
     * service still runs, it is stopped and odometer rows of the current session number are
     * deleted before that number resets to 0. The market-visit and hierarchy preferences are
     * nulled only after completeLogin has started the screen-access request.
     */
    private void clearSessionData() {
        if (AppSupport.isServiceRunning(LocationUpdateService.class)) {
            stopService(new Intent(getApplicationContext(), LocationUpdateService.class));
            String sessionNo = String.valueOf(PreferenceManager.getInstance().getInt("CURRENT_SESSION"));
            dataManager.getDatabase().delete("t_VanSalesOdometer", "SessionNo=?", new String[]{sessionNo});
            PreferenceManager.getInstance().putInt("CURRENT_SESSION", 0);
        }
        dataManager.clearUserData();
        dataManager.clearLoginData();
        completeLogin(loginUser);
        prefs.putString("PREF_MARKET_VISIT_SALESMAN_CODE", null);
        prefs.putString("PREF_MARKET_VISIT_ROUTE_CODE", null);
        prefs.putString("pref_orderbooking_options", null);
        prefs.putString("pref_hierarchy_distr_level", null);
        prefs.putString("pref_hierarchy_so_level", null);
        dataManager.clearCachedData();
    }

    private void uploadMarketVisits() {
        // The config is checked again here; the reply arrives as MARKET_VISIT_TRACKER in onResult,
        // which uploads the sync log whether or not the visit upload succeeded.
        if ("Y".equalsIgnoreCase(dataManager.getConfigValue("CheckInCheckOut"))) {
            AppUtils.getInstance().showProgressDialog(LoginActivity.this, getResources().getString(R.string.MSG_LOADING_MARKET_VISIT));
            String authToken = prefs.getString("pref_auth_token");
            DataSyncManager.getInstance().uploadMarketVisit(authToken, "redirect", "savemarketvisit", buildMarketVisitJson(), apiCallback);
        }
    }

    /**
     * Collects every stored visit into an array and puts the compressed array string under
     * marketVisitTrackerList. On an exception it dismisses the progress dialog and returns null,
     * which is then passed on as the upload body.
     */
    private String buildMarketVisitJson() {
        JSONObject mainObj = new JSONObject();
        try {
            JSONArray mainJsonArray = new JSONArray();
            PreferenceManager preferenceManager = PreferenceManager.getInstance();
            List<VisitRecord> visitLists = dataManager.getMarketVisitTrackerList();
            for (VisitRecord visitRecord : visitLists) {
                addVisitToArray(visitRecord, mainJsonArray, preferenceManager);
            }
            mainObj.put("marketVisitTrackerList", AppUtils.getInstance().compress(mainJsonArray.toString()));
            return mainObj.toString();
        } catch (Exception exception) {
            AppSupport.getInstance().logException("Exception", exception);
        }
        AppUtils.getInstance().dismissProgressDialog();
        return null;
    }

    /**
     * Builds one visit's JSON; a record that fails to serialise is logged and left out, so the
     * array can be shorter than the visit list.
     */
    private void addVisitToArray(VisitRecord visitRecord, JSONArray mainJsonArray,
                                 PreferenceManager preferenceManager) {
        JSONObject jsonMdsrOutletModel = new JSONObject();
        try {
            jsonMdsrOutletModel.put("cmpCode", preferenceManager.getString("PREF_CMP_CODE"));
            jsonMdsrOutletModel.put("loginCode", visitRecord.getLoginCode());
            jsonMdsrOutletModel.put("userType", visitRecord.getUserType());
            jsonMdsrOutletModel.put("userName", visitRecord.getUserName());
            jsonMdsrOutletModel.put("visitDt", visitRecord.getVisitDt());
            jsonMdsrOutletModel.put("visitTime", visitRecord.getVisitTime());
            jsonMdsrOutletModel.put("visitType", visitRecord.getVisitType());
            jsonMdsrOutletModel.put("latitude", visitRecord.getLatitude());
            jsonMdsrOutletModel.put("longitude", visitRecord.getLongitude());
            jsonMdsrOutletModel.put("distrCode", preferenceManager.getString("PREF_DISTRCODE"));
            jsonMdsrOutletModel.put("distrSalesmanCode", preferenceManager.getString("PREF_SALESMANCODE"));
            jsonMdsrOutletModel.put("uploadFlag", visitRecord.getUploadFlag());
            jsonMdsrOutletModel.put("modDt", visitRecord.getModDt());
            jsonMdsrOutletModel.put("distanceCovered", visitRecord.getDistanceCovered());
            // Company-level users also send their sales hierarchy level and mapped code.
            if ("CMP".equalsIgnoreCase(preferenceManager.getString("pref_user_type"))) {
                jsonMdsrOutletModel.put("salesHierLevel", preferenceManager.getString("pref_sfLevelCode"));
                jsonMdsrOutletModel.put("salesHierValue", preferenceManager.getString("pref_mapped_code"));
            }
            mainJsonArray.put(jsonMdsrOutletModel);
        } catch (Exception exception) {
            AppSupport.getInstance().logException("Exception", exception);
        }
    }

    /**
     * Walks the status list only when the key exists, is non-null and holds an array; the progress
     * dialog is dismissed in every case that does not throw.
     */
    private void handleMarketVisitStatus(JSONObject jsonObjectUploadStatus) throws JSONException {
        if (DayStartLoader.hasNonNullKey(jsonObjectUploadStatus,
                "marketVisitTrackerStatusModelList") &&
                jsonObjectUploadStatus.get("marketVisitTrackerStatusModelList")
                        instanceof JSONArray) {
            JSONArray jsonArrayUploadStatus = jsonObjectUploadStatus.getJSONArray(
                    "marketVisitTrackerStatusModelList");
            for (int i = 0; i < jsonArrayUploadStatus.length(); i++) {
                JSONObject jsonMdsrOutletStatusModel = jsonArrayUploadStatus.getJSONObject(i);
                updateVisitUploadStatus(jsonMdsrOutletStatusModel);
            }
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Marks a visit as uploaded ("Y"), matched by its visitTime, only when both keys are present
     * and uploadStatus is true; optBoolean also accepts the string "true".
     */
    private void updateVisitUploadStatus(JSONObject statusObject) throws JSONException {
        if (DayStartLoader.hasNonNullKey(statusObject, "uploadStatus") && DayStartLoader.hasNonNullKey(statusObject, "visitTime")
                && statusObject.optBoolean("uploadStatus")) {
            String visitTime = statusObject.getString("visitTime");
            dataManager.updateMarketVisitFlag(visitTime, "t_market_visit_tracker", "visitTime", "Y");
        }
    }

    /**
     * Needs network: posts the referenced sales return invoices built by AppUtils and routes the
     * reply to onSalesReturnUploaded; without network only a snackbar appears.
     */
    private void uploadSalesReturnInvoices() {
        if (AppSupport.isNetworkAvailable(LoginActivity.this)) {
            String authToken = prefs.getString("pref_auth_token");
            String userCode = prefs.getString("pref_user_code");
            DataSyncManager.getInstance().uploadSalesReturnHeader(authToken, userCode,
                    "updateinvoiceforsalesreturn",
                    AppUtils.getInstance().getSalesReturnJson(this),
                    (message, isSuccess, requestType) ->
                            onSalesReturnUploaded(message, isSuccess, requestType)
            );
        } else {
            MessageUtils.showSnackBar(this, rootView,
                    getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * On success each invoice in the returned list gets its upload flag updated by invoice number,
     * a login-log row is written and the sync-log upload follows; a null list ends the chain
     * silently. Failure shows the server message.
     */
    private void onSalesReturnUploaded(String message, boolean isSuccess, DownloadConstants.RequestType requestType) {
        if (isSuccess) {

            List<SalesmanRecord> invoiceList = DataSyncManager.getInstance().getSalesReturnInvoiceList();
            if (invoiceList != null) {
                for (int i = 0; i < invoiceList.size(); i++) {
                    String invoiceManualRef = invoiceList.get(i).getInvoiceHeader().getInvoiceNumber();
                    String uploadFlag = invoiceList.get(i).getInvoiceHeader().getUploadFlag();
                    dataManager.updateInvoiceUploadFlag(prefs.getString("PREF_CMP_CODE"), "t_SalesReferenceInvoiceDetail", uploadFlag
                            , invoiceManualRef);
                }
                dataManager.insertLoginLog(getLoginUserInfo(), "online", "salesreturnupload");
                uploadSyncLog();
            }

        } else {
            MessageUtils.showSnackBar(LoginActivity.this, rootView, message, Snackbar.LENGTH_SHORT);
        }
    }

    private JSONArray getSyncLogJson() throws JSONException {
        return AppUtils.getInstance().getLoginTimeJson(this);
    }

    /**
     * Shows a progress dialog, packs the compressed login-time array under syncLogList and posts
     * it. If building the array throws, the error is logged and an empty object is sent. Android's
     * org.json escapes slashes as \/, so they are restored to / before sending.
     */
    private void uploadSyncLog() {
        AppUtils.getInstance().showProgressDialog(LoginActivity.this, getResources().getString(R.string.MSG_UPLOAD_DATA));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("syncLogList", AppUtils.getInstance().compressJsonArray(getSyncLogJson()));
        } catch (Exception e) {
            AppSupport.getInstance().logError(TAG, "uploadProcessCaptureTime: " + e.getMessage(), e);
        }

        DataSyncManager.getInstance().saveSyncLog(prefs.getString("pref_auth_token"), "redirect", "savesynclog",
                jsonObject.toString().replace("\\/", "/"), (message, isSuccess, requestType) ->
                        onSyncLogUploaded(message, isSuccess, requestType));
    }

    /**
     * Both outcomes end in clearSessionData, so a failed log upload still lets login continue;
     * only success marks the login-time rows as uploaded.
     */
    private void onSyncLogUploaded(String message, boolean isSuccess, DownloadConstants.RequestType requestType) {
        if (isSuccess) {
            AppUtils.getInstance().dismissProgressDialog();
            captureLoginTime();
            clearSessionData();
        } else {
            AppSupport.getInstance().logDebug(TAG, "Upload onError:  " + message);
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showSnackBar(getApplicationContext(), rootView, getResources().getString(R.string.upload_sync_failed), Snackbar.LENGTH_LONG);
            clearSessionData();
        }
    }

    private void captureLoginTime() {
        // Rows of c_loginTimeCapture whose upload column is "N" are set to "Y".
        dataManager.updateUploadFlag("N", "c_loginTimeCapture", "upload", "Y");
    }

    /**
     * Deletes only the records the server reply marks with the exact text "true" as their upload
     * status; other records stay for a later upload.
     */
    private void deleteUploadedAssets(List<AssetTracker> assetTrackerList) {
        for (AssetTracker assetTracker : assetTrackerList) {
            if (assetTracker.getUploadStatus().equals("true")) {
                dataManager.deleteAssetTracker(getApplicationContext(), assetTracker.getAssetTrackerRefNo());
            }
        }
    }

    /**
     * Sends one batch of at most two images: the list becomes a JSON array under
     * assetTrackerImageEntityList, is compressed, wrapped as a JSON body and AES-encrypted with
     * the app key and IV before posting. A successful reply lists images to update locally, then
     * the next batch starts. Any failure shows a snackbar and reports UPLOAD_FAILED, ending the
     * chain.
     */
    public void uploadAssetImages(final List<AssetTrackerImage> assetTrackerImages, final int index, final List<AssetTrackerImage> allAssetTrackerImages) {
        try {
            final Gson gson = new Gson();
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("assetTrackerImageEntityList", gson.toJsonTree(assetTrackerImages).getAsJsonArray());
            String jsonString = AppUtils.getInstance().compress(jsonObject.toString());

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            AesEncryptor aesEncryptor = new AesEncryptor();
            requestBody = aesEncryptor.encrypt(requestBody, AppSupport.getInstance().getEncryptionKey(), AppSupport.getInstance().getEncryptionIv());

            // URLDecoder.decode leaves this path unchanged, since it holds no percent escapes or
            // plus signs.
            RetrofitClient.getInstance().getService().postForString(PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code")
                    , URLDecoder.decode("asset/upload/asset/image/compression", "UTF-8"), requestBody)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Retrofit delivers this callback on the main thread on Android, so
                            // views and dialogs can be touched directly.
                            if (response.isSuccessful()) {
                                List<AssetTrackerImage> assetTrackerImage
                                        = gson.fromJson(response.body(), TypeToken.getParameterized(List.class, AssetTrackerImage.class).getType());
                                AppSupport.getInstance().logDebug(TAG, "IMAGE RESPONSE SIZE" + assetTrackerImage.size());
                                if (!assetTrackerImage.isEmpty()) {
                                    dataManager.updateAssetImages(getApplicationContext(), assetTrackerImage);
                                }

                                // With 5 images, batches cover indexes 0-1, 2-3 and 4; after the
                                // third, index 4 plus 2 clamps to 5 and uploadImagesBatch moves on
                                // to the asset records.
                                int nextIndex = Math.min(index + 2, allAssetTrackerImages.size());
                                uploadImagesBatch(nextIndex, allAssetTrackerImages);
                            } else {
                                MessageUtils.showSnackBar(activity, rootView,
                                        activity.getResources().getString(R.string.asset_image_upload_failed)
                                        , Snackbar.LENGTH_LONG);
                                AppUtils.getInstance().dismissProgressDialog();
                                processSyncResponse(DayStartLoader.DayStartResult.UPLOAD_FAILED);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable error) {
                            MessageUtils.showSnackBar(activity, rootView,
                                    activity.getResources().getString(R.string.asset_image_upload_failed)
                                    , Snackbar.LENGTH_LONG);
                            AppUtils.getInstance().dismissProgressDialog();
                            processSyncResponse(DayStartLoader.DayStartResult.UPLOAD_FAILED);
                            AppSupport.getInstance().logDebug(TAG, error.getMessage());
                        }
                    });
        } catch (Exception e) {
            MessageUtils.showSnackBar(activity, rootView, activity.getResources().getString(
                    R.string.asset_image_upload_failed), Snackbar.LENGTH_LONG);
            AppUtils.getInstance().dismissProgressDialog();
            processSyncResponse(DayStartLoader.DayStartResult.UPLOAD_FAILED);
            AppSupport.getInstance().logDebug(TAG, e.getMessage());
        }
    }

    /**
     * Replaces any open progress dialog with the image-upload message before the first batch is
     * sent.
     */
    public void startImageUpload(int startIndex, List<AssetTrackerImage> assetTrackerImages) {
        AppUtils.getInstance().dismissProgressDialog();
        AppUtils.getInstance().showProgressDialog(activity, activity.getResources().getString(R.string.asset_image_upload));
        uploadImagesBatch(startIndex, assetTrackerImages);
    }

    /**
     * Uploads the slice from index up to min(index + 2, size); once index reaches the list size, a
     * success snackbar shows and the asset records follow. An empty list goes straight to
     * uploadAssetData.
     */
    public void uploadImagesBatch(int index, List<AssetTrackerImage> assetTrackerImageList) {
        if (index < assetTrackerImageList.size()) {
            uploadAssetImages(assetTrackerImageList.subList(index,
                            Math.min(index + 2, assetTrackerImageList.size())),
                    index, assetTrackerImageList);
        } else {
            MessageUtils.showSnackBar(activity, rootView,
                    activity.getResources().getString(R.string.asset_image_upload_successfully), Snackbar.LENGTH_LONG);
            uploadAssetData();
        }

    }

    /**
     * Posts every asset tracker record, compressed and AES-encrypted like the images. A successful
     * reply with a body deletes the records marked as uploaded and feeds UPLOAD_SUCCESS back into
     * processSyncResponse, which reruns the post-upload steps; every other outcome reports
     * UPLOAD_FAILED.
     */
    public void uploadAssetData() {
        try {
            AppUtils.getInstance().dismissProgressDialog();
            AppUtils.getInstance().showProgressDialog(activity, activity.getResources().getString(R.string.asset_data_upload));

            List<AssetTracker> assetTrackerList = dataManager.getAssetTrackerList(getApplicationContext());
            Gson gson = new Gson();
            String jsonString = gson.toJson(assetTrackerList);
            jsonString = AppUtils.getInstance().compress(jsonString);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
            AesEncryptor aesEncryptor = new AesEncryptor();
            requestBody = aesEncryptor.encrypt(requestBody, AppSupport.getInstance().getEncryptionKey(), AppSupport.getInstance().getEncryptionIv());
            final Gson finalGson = gson;

            RetrofitClient.getInstance().getService().postForString(PreferenceManager.getInstance().getString("pref_auth_token"),
                    PreferenceManager.getInstance().getString("pref_user_code")
                    , URLDecoder.decode("asset/upload/issue/compression", "UTF-8"), requestBody)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    List<AssetTracker> assetTrackerList1 = finalGson.fromJson(response.body(), TypeToken.getParameterized(List.class, AssetTracker.class).getType());
                                    deleteUploadedAssets(assetTrackerList1);
                                    MessageUtils.showSnackBar(activity, rootView,
                                            activity.getResources().getString(R.string.asset_upload_successfully),
                                            Snackbar.LENGTH_LONG);
                                    processSyncResponse(DayStartLoader.DayStartResult.UPLOAD_SUCCESS);
                                } else {
                                    MessageUtils.showSnackBar(activity, rootView,
                                            activity.getResources().getString(R.string.asset_upload_failed),
                                            1);
                                    processSyncResponse(DayStartLoader.DayStartResult.UPLOAD_FAILED);
                                }
                            } else {
                                MessageUtils.showSnackBar(activity, rootView,
                                        activity.getResources().getString(R.string.asset_upload_failed)
                                        , 1);
                                processSyncResponse(DayStartLoader.DayStartResult.UPLOAD_FAILED);
                            }
                            AppUtils.getInstance().dismissProgressDialog();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable error) {
                            MessageUtils.showSnackBar(activity, rootView,
                                    activity.getResources().getString(R.string.asset_upload_failed)
                                    , Snackbar.LENGTH_LONG);
                            AppUtils.getInstance().dismissProgressDialog();
                            processSyncResponse(DayStartLoader.DayStartResult.UPLOAD_FAILED);
                        }
                    });
        } catch (Exception e) {
            MessageUtils.showSnackBar(activity, rootView, activity.getResources().getString(
                    R.string.asset_upload_failed), 1);
            AppUtils.getInstance().dismissProgressDialog();
            processSyncResponse(DayStartLoader.DayStartResult.UPLOAD_FAILED);
            Log.d(TAG, "getUploadAssetData: " + e.getMessage());
        }
    }

    /**
     * Builds a fresh model from preferences for log rows: MDSR and OTC users report their
     * logged-in type, everyone else the stored user type, and the latest coordinates are attached.
     */
    public UserModel getLoginUserInfo() {
        UserModel loginInfo = new UserModel();
        loginInfo.setCmpCode(prefs.getString("PREF_CMP_CODE"));
        loginInfo.setUserCode(prefs.getString("pref_user_code"));
        if ("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))
                || "OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
            loginInfo.setUserType(prefs.getString("pref_logged_in_user_type"));
        } else {

            loginInfo.setUserType(prefs.getString("pref_user_type"));
        }
        attachLocation(loginInfo);
        return loginInfo;
    }

    /**
     * Offline check used when there is no network: an empty name or password shakes the login
     * layer, but the check does not trim, so a name of spaces passes. Otherwise the user must
     * exist in the local table before loginFromLocalCache runs.
     */
    private void validateLoginFields() {
        if (isEmptyText(usernameEdt.getText().toString())) {
            loginScreenLayer.startAnimation(shakeAnimation);
            MessageUtils.showSnackBar(this, rootView,
                    getResources().getString(R.string.enter_user_name), Snackbar.LENGTH_LONG);
        } else if (isEmptyText(passwordEdt.getText().toString())) {
            loginScreenLayer.startAnimation(shakeAnimation);
            MessageUtils.showSnackBar(this, rootView,
                    getResources().getString(R.string.login_password_ver), Snackbar.LENGTH_LONG);
        } else {
            String savedPassword = passwordEdt.getText().toString();
            String userName = usernameEdt.getText().toString();
            boolean isOnline = dataManager.isUserExists(userName);
            if (isOnline) {
                loginFromLocalCache(userName, savedPassword);
            } else {
                loginScreenLayer.startAnimation(shakeAnimation);
                MessageUtils.showSnackBar(this, rootView,
                        getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Picks the offline path by stored user type. An ISR user opens the stockist picker without a
     * password comparison. Other users, or names with no match, are loaded with getUserList and
     * admitted only if the typed password equals the savedPassword field ignoring case, so a
     * remembered "Abc1" accepts "abc1". Otherwise the layer shakes with an access-denied message.
     */
    private void loginFromLocalCache(String userName, String savedPassword) {

        // Offline with Multiple ISR.
        List<UserModel> alUserOffline = dataManager.getUsersByCode(userName);
        if (!alUserOffline.isEmpty()) {
            if (alUserOffline.get(0).getUserType().equalsIgnoreCase("ISR")) {
                alUserOffline.get(0).setStockistModelList(dataManager.getStockistList());
                openStockistList();
            } else {
                alUserOffline = dataManager.getUserList(userName, "");
                // Offline with Single ISR or Others.
                if (!alUserOffline.isEmpty() && savedPassword.equalsIgnoreCase(this.savedPassword)) {
                    loginOffline(alUserOffline.get(0));
                } else {
                    loginScreenLayer.startAnimation(shakeAnimation);
                    MessageUtils.showSnackBar(this, rootView, getString(R.string.access_denied_check_user_name), Snackbar.LENGTH_LONG);
                }
            }
        } else {
            alUserOffline = dataManager.getUserList(userName, "");
            // Offline with Single ISR or Others.
            if (!alUserOffline.isEmpty() && savedPassword.equalsIgnoreCase(this.savedPassword)) {
                loginOffline(alUserOffline.get(0));
            } else {
                loginScreenLayer.startAnimation(shakeAnimation);
                MessageUtils.showSnackBar(this, rootView, getString(R.string.access_denied_check_user_name), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Offline fingerprint path: the same routing as loginFromLocalCache but with no password
     * comparison at all, since the fingerprint match stands in for it.
     */
    private void loginOfflineUser(String userName) {
        List<UserModel> alUserOffline = dataManager.getUsersByCode(userName);
        if (!alUserOffline.isEmpty() && alUserOffline.get(0).getUserType().equalsIgnoreCase("ISR")) {
            alUserOffline.get(0).setStockistModelList(dataManager.getStockistList());
            openStockistList();
        } else {
            List<UserModel> userList = dataManager.getUserList(userName, "");
            if (!userList.isEmpty()) {
                loginOffline(userList.get(0));
            } else {
                loginScreenLayer.startAnimation(shakeAnimation);
                MessageUtils.showSnackBar(this, rootView, getString(R.string.access_denied_check_user_name), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Saves credentials before leaving, stores the stockist setting for the picker and launches it
     * with request code 101, answered in onResult.
     */
    private void openStockistList() {
        saveCredentials();
        Intent intent = new Intent(this, SuperStockiestListActivity.class);
        prefs.putValue("pref_stockist", dataManager.getStockistSetting());
        activityLauncher.launch(intent, 101, this);
    }

    /**
     * Saves the stored user's preferences, attaches the last coordinates and writes an "offline"
     * login row. MDSR users get attendance data and the dashboard; everyone else opens
     * MainActivity with the screen name, and this screen finishes.
     */
    private void loginOffline(UserModel model) {
        saveUserPreferences(model);
        attachLocation(model);
        dataManager.insertLoginLog(model, "offline", "login");
        String today = DateUtils.getCurrentDate();
        AppSupport.getInstance().logEvent(TAG, "checkOfflineLogin: Today : " + today);
        if ("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
            DataSyncManager.getInstance().setAttendanceData(model);
            openMdsrDashboard();
        } else {
            Intent startMainActivity = new Intent(this, MainActivity.class);
            startMainActivity.putExtra("screenName", screenName);
            startActivity(startMainActivity);
            finish();
        }
    }

    /**
     * Hides the spinners, opens the MDSR dashboard and finishes this screen.
     */
    private void openMdsrDashboard() {
        hideProgress();
        startActivity(new Intent(this, MdsrDashboardMenuActivity.class));
        finish();
    }

    /**
     * Fingerprint login needs a non-empty user name equal to the one stored in preferences; the
     * fingerprint screen's reply returns through onResult with code 1000.
     */
    private void onFingerprintLogin() {
        String loginedUserName = prefs.getString("PREF_LOGINED_USER_NAME");
        if (validateUserName()) {
            if (loginedUserName.equals(usernameEdt.getText().toString().trim())) {
                Intent intent = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    intent = new Intent(LoginActivity.this, FingerPrintActivity.class);
                }
                activityLauncher.launch(intent, 1000, this);
            } else {
                MessageUtils.showSnackBar(this, rootView, getString(R.string.access_denied_check_user_name), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Shakes the user name field and shows a snackbar when it is empty; blanks are not trimmed
     * here, so spaces count as a name.
     */
    private boolean validateUserName() {
        if (isEmptyText(usernameEdt.getText().toString())) {
            usernameEdt.startAnimation(shakeAnimation);
            MessageUtils.showSnackBar(this, rootView,
                    getResources().getString(R.string.enter_user_name), Snackbar.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * Shakes and warns only when the field differs from the code stored as LOGIN_OTP by
     * saveOtpState; when they match, the failure stays silent.
     */
    private void shakeFieldWithMessage(EditText editText, String message) {
        if (!editText.getText().toString().trim().equals(prefs.getString("LOGIN_OTP"))) {
            editText.startAnimation(shakeAnimation);
            MessageUtils.showSnackBar(this, rootView, message, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Shows the spinner of the active form, the password spinner or the OTP spinner, plus the
     * fingerprint spinner; a spinner that is already visible leaves both untouched.
     */
    private void showProgress() {
        if (customLoginProgressBar.getVisibility() != View.VISIBLE && radioButtonPassword.isChecked()) {
            customLoginProgressBar.setVisibility(View.VISIBLE);
            fingerprintProgressBar.setVisibility(View.VISIBLE);
        } else if (customOtpProgressBar.getVisibility() != View.VISIBLE && radioButtonOtp.isChecked()) {
            customOtpProgressBar.setVisibility(View.VISIBLE);
            fingerprintProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always hides the fingerprint spinner, then only the visible spinner of the currently
     * selected login type.
     */
    private void hideProgress() {
        fingerprintProgressBar.setVisibility(View.GONE);
        if (customLoginProgressBar.getVisibility() == View.VISIBLE && radioButtonPassword.isChecked()) {
            customLoginProgressBar.setVisibility(View.GONE);
        } else if (customOtpProgressBar.getVisibility() == View.VISIBLE && radioButtonOtp.isChecked()) {
            customOtpProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Single entry point for DataSyncManager replies; each request type goes to its handler. A
     * market-visit reply updates visit flags when it parses, then uploadSyncLog runs either way.
     * Unlisted request types are ignored.
     */
    @Override
    public void onResult(String message, boolean iStatus, DownloadConstants.RequestType requestType) {
        if (requestType == DownloadConstants.RequestType.LOGIN) {
            onLoginResponse(message, iStatus);
        } else if (requestType == DownloadConstants.RequestType.SCREEN_CONFIGURATION) {
            onScreenConfigResponse(message, iStatus);
        } else if (requestType == DownloadConstants.RequestType.APP_CONFIGURATION_LIST) {
            onAppConfigResponse(message, iStatus);
        } else if (requestType == DownloadConstants.RequestType.CHECK_APP_UPDATE) {
            onUpdateCheckResponse(message, iStatus);
        } else if (requestType == DownloadConstants.RequestType.MARKET_VISIT_TRACKER) {
            if (iStatus) {
                try {
                    JSONObject jsonObjectUploadStatus = new JSONObject(message);
                    handleMarketVisitStatus(jsonObjectUploadStatus);
                } catch (JSONException e) {
                    AppUtils.getInstance().dismissProgressDialog();
                    AppSupport.getInstance().logInfo("onAPICallback", "JSONException" + message);
                }
            } else {
                AppSupport.getInstance().logInfo("onAPICallback", "onAPICallback" + message);
                AppUtils.getInstance().dismissProgressDialog();
            }
            uploadSyncLog();
        } else if (requestType == DownloadConstants.RequestType.VALIDATE_OTP) {
            handleOtpValidation(message, iStatus);
        }
    }

    /**
     * On success the local screen access table is replaced with the fetched list before
     * navigation; on failure the spinner hides and the server message shows.
     */
    private void onScreenConfigResponse(String message, boolean iStatus) {
        if (iStatus) {
            dataManager.deleteScreenAccess();
            dataManager.insertScreenAccess(DataSyncManager.getInstance().getScreenAccessList());
            navigateAfterCheck();
        } else {
            hideProgress();
            loginScreenLayer.startAnimation(shakeAnimation);
            AppSupport.getInstance().logInfo(TAG, "onAPICallback" + message);
            MessageUtils.showSnackBar(getApplicationContext(), rootView, message, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * A successful configuration fetch leads to the version check; failure stops with the server
     * message.
     */
    private void onAppConfigResponse(String message, boolean iStatus) {
        if (iStatus) {
            checkAppVersion();
        } else {
            hideProgress();
            loginScreenLayer.startAnimation(shakeAnimation);
            AppSupport.getInstance().logInfo(TAG, "onAPICallback1 : " + message);
            MessageUtils.showSnackBar(getApplicationContext(), rootView, message, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * A version-mismatch flag only shows a snackbar and stops. With no new version number or no
     * download URL, login proceeds; otherwise the update dialog appears and
     * proceedAfterUpdateCheck is not called from here.
     */
    private void onUpdateCheckResponse(String message, boolean iStatus) {
        hideProgress();
        if (iStatus) {
            appConfig = DataSyncManager.getInstance().getAppConfig();
            prefs.putString("PREF_CONFIG_IS_AUTO_UPDATE", appConfig.getApkAutoUpdate());
            AppSupport.getInstance().logDebug("apkCheck", String.valueOf(appConfig.getApkAutoUpdate()));
            if (appConfig.isVersionMismatchFlag()) {
                MessageUtils.showSnackBar(getApplicationContext(), rootView, getResources().getString(R.string.version_mismatch), Snackbar.LENGTH_LONG);
            } else {
                if (appConfig.getNewAppVersion().isEmpty() || appConfig.getNewAppDownloadURL().isEmpty()) {
                    proceedAfterUpdateCheck();
                } else {
                    MessageUtils.showAlertDialog(LoginActivity.this, getResources().getString(R.string.new_apk),
                            getResources().getString(R.string.MSG_NEW_APK), appUpdateListener, false, true);
                }
            }
        } else {
            loginScreenLayer.startAnimation(shakeAnimation);
            AppSupport.getInstance().logInfo(TAG, "onAPICallback" + message);
            MessageUtils.showSnackBar(getApplicationContext(), rootView, message, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * MDSR users with no stored user get their data inserted and cache cleared; a matching stored
     * user goes straight to the dashboard, and a different one sees the upload alert. Every other
     * type opens MainActivity.
     */
    private void proceedAfterUpdateCheck() {
        if ("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
            if (!dataManager.hasUsers()) {
                dataManager.insertMdsrData(loginUser);
                dataManager.clearCachedData();
                openMdsrDashboard();
            } else if (dataManager.isUserExists(loginUser.getUserCode())) {
                openMdsrDashboard();
            } else {
                MessageUtils.showUploadAlert(LoginActivity.this, alertTitle,
                        getString(R.string.new_user_err), uploadConfirmCallback);
            }
        } else {
            openMainActivity();
        }
    }

    /**
     * Opens the super admin page and finishes the login screen.
     */
    private void openSuperAdmin() {
        startActivity(new Intent(this, superAdminPage.class));
        finish();
    }

    /**
     * CMP users fetch configuration first, whose reply leads to the version check; MDSR and OTC
     * users go straight to the version check; everyone else opens MainActivity without one.
     */
    private void navigateAfterCheck() {
        if ("CMP".equalsIgnoreCase(prefs.getString("pref_user_type"))) {
            fetchConfiguration();
        } else if ("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
            checkAppVersion();
        } else if ("OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
            checkAppVersion();
        } else {
            hideProgress();
            openMainActivity();
        }
    }

    /**
     * The reply arrives as APP_CONFIGURATION_LIST in onResult.
     */
    private void fetchConfiguration() {
        String authToken = prefs.getString("pref_auth_token");
        DataSyncManager.getInstance().fetchAppConfiguration(authToken, "redirect", "fetchconfiguration", this);
    }

    /**
     * Keys and values travel as parallel arrays matched by index, so "id" pairs with the mapped
     * code and "appVersion" with the version string; isLastLevel is sent as "true" or "false". The
     * reply arrives as CHECK_APP_UPDATE.
     */
    private void checkAppVersion() {
        String mappedCode = prefs.getString("pref_mapped_code");
        String userCode = prefs.getString("pref_user_code");
        String userType = prefs.getString("pref_user_type");
        Boolean isLastLevel = prefs.getBoolean("pref_is_last_level");
        String hierLevel = prefs.getString("pref_hier_level");
        String cmpCode = prefs.getString("PREF_CMP_CODE");
        String authToken = prefs.getString("pref_auth_token");

        DataSyncManager.getInstance().checkAppUpdate(authToken, "redirect", "checkappversion",
                new String[]{"id", "type", "isLastLevel", "hierLevel", "cmpCode", "userCode",
                        "appVersion"},
                new String[]{mappedCode, userType, String.valueOf(isLastLevel), hierLevel, cmpCode, userCode,
                        "5.5.0"}, this);

    }

    /**
     * Clears pending state, hides spinners, opens MainActivity with the screen name and finishes
     * this screen.
     */
    private void openMainActivity() {
        AppUtils.getInstance().clearPendingState(this);
        hideProgress();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("screenName", screenName);
        startActivity(intent);
        finish();
    }

    /**
     * Handles the LOGIN reply; a failed request shakes the layer and shows the server message.
     */
    private void onLoginResponse(String message, boolean iStatus) {
        hideProgress();
        if (iStatus) {
            UserModel userModel = DataSyncManager.getInstance().getAttendanceData();
            AppSupport.getInstance().logDebug("*******************************Login Response: authCode ",
                    TextUtils.isEmpty(userModel.getAuthCode()) ? "empty" : "received");
            // For an OTP request on an OTP-enabled account, a true login status means the code was
            // sent: resend is disabled and the 60-second countdown starts. A false status shows
            // the server message.
            if (isOtpRequested && userModel.isOtpEnabled()) {
                otpUserCode = userModel.getUserCode();
                Boolean loginStatus = userModel.getLoginStatus();
                if (Boolean.TRUE.equals(loginStatus)) {
                    otpResendButtonText.setEnabled(false);
                    startResendTimer(otpResendSeconds);
                } else {
                    loginScreenLayer.startAnimation(shakeAnimation);
                    AppSupport.getInstance().logDebug(TAG, "onAPICallback" + userModel.getMessage());
                    MessageUtils.showSnackBar(getApplicationContext(), rootView,
                            userModel.getMessage(), Snackbar.LENGTH_LONG);
                }
            } else {
                // Password login: the reply becomes loginUser and its status and message decide
                // the next step.
                loginUser = DataSyncManager.getInstance().getAttendanceData();
                Log.e(TAG, "loginResponse Access Token received");
                onLoginResponseResult(loginUser.getLoginStatus(), loginUser.getMessage());
            }
        } else {
            loginScreenLayer.startAnimation(shakeAnimation);
            MessageUtils.showSnackBar(getApplicationContext(), rootView, message, Snackbar.LENGTH_LONG);
            AppSupport.getInstance().logDebug(TAG, "message failure : " + message);
        }
    }

    /**
     * A message of "true" means the code matched. If the typed name differs from the stored one,
     * remembered credentials are wiped so the earlier user's password is not refilled later. Token
     * and auth code are then copied from the login response before the result check.
     */
    private void handleOtpValidation(String message, boolean iStatus) {
        hideProgress();
        if (iStatus) {
            if (message.equalsIgnoreCase("true")) {
                if (!usernameEdt.getText().toString().trim().equals(prefs.getString("PREF_LOGINED_USER_NAME"))) {
                    try {
                        remPasswordCheckbox.setChecked(false);
                        passwordEdt.setText("");
                        prefs.putBoolean("REMEMBER_PASSWORD", false);
                        String encrypted = encryptCredential("");
                        prefs.putString("PREF_USER_CREDENTIAL", encrypted);
                    } catch (Exception e) {
                        AppSupport.getInstance().logDebug(TAG, e.getMessage());
                    }
                }
                AppSettings loginResponse = DataSyncManager.getInstance().getLoginResponse();
                loginUser = DataSyncManager.getInstance().getAttendanceData();
                loginUser.setAccessToken(loginResponse.getToken());
                loginUser.setAuthCode(loginResponse.getAuthCode());
                AppSupport.getInstance().logDebug(TAG, "loginResponse Access Token received");
                AppSupport.getInstance().logDebug(TAG, "loginResponse Auth Code received");
                handleLoginResult(loginUser.getLoginStatus(), loginUser.getMessage());
            } else {
                shakeFieldWithMessage(otpEditText,
                        getResources().getString(R.string.otp_mismatch));
            }
        } else {
            shakeFieldWithMessage(otpEditText,
                    getResources().getString(R.string.error_otp_validate));
        }
    }

    /**
     * Next button handler. Password mode switches to the password step, prefilling savedPassword
     * only when the typed name matches the stored one; a different name clears the field and the
     * remember box. OTP mode needs network: it requests a code with attemptLogin(true) and shows
     * the OTP step.
     */
    private void attemptLoginWithValidation() {
        if (validateUserName()) {
            if (radioButtonPassword.isChecked()) {
                if (!usernameEdt.getText().toString().trim().equals(prefs.getString("PREF_LOGINED_USER_NAME"))) {
                    remPasswordCheckbox.setChecked(false);
                    passwordEdt.setText("");
                } else {
                    if (prefs.getBoolean("REMEMBER_PASSWORD")) {
                        remPasswordCheckbox.setChecked(true);
                    } else {
                        remPasswordCheckbox.setChecked(false);
                    }
                    passwordEdt.setText(savedPassword);
                }
                showLayout(passwordLayout);
            } else if (radioButtonOtp.isChecked()) {
                if (AppSupport.isNetworkAvailable(LoginActivity.this)) {
                    attemptLogin(true);
                    showLayout(otpLayout);
                } else {
                    MessageUtils.showSnackBar(this, rootView, getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
                }
            } else {
                MessageUtils.showSnackBar(this, rootView,
                        getResources().getString(R.string.select_login_type), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Hides the resend link and counts down 60000 ms in 1000 ms ticks; when it ends, the countdown
     * text hides and the resend link returns enabled.
     */
    private void startResendTimer(TextView textView) {
        textView.setVisibility(View.VISIBLE);
        otpResendButtonText.setVisibility(View.GONE);
        resendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time becomes whole seconds modulo 60, so 45500 ms left shows "Resend
                // OTP in 45 sec".
                int originalSec = (int) (millisUntilFinished / 1000);
                int seconds = originalSec % 60;
                textView.setText("Resend OTP in " + seconds + " sec");
            }

            @Override
            public void onFinish() {
                textView.setVisibility(View.GONE);
                otpResendButtonText.setVisibility(View.VISIBLE);
                otpResendButtonText.setEnabled(true);

            }
        }.start();
    }

    /**
     * Accepts only a true status with the message "success" in any case. The type-specific tables
     * are replaced: stockists for ISR, MDSR and super-stockist mappings for MDSR, OTC mapping and
     * route customers for OTC, before routeAfterLogin runs.
     */
    private void onLoginResponseResult(boolean isSuccess, String message) {
        if (isSuccess && message.equalsIgnoreCase("success")) {
            if ("ISR".equalsIgnoreCase(loginUser.getUserType())) {
                dataManager.deleteStockistData();
                dataManager.insertStockistData(loginUser);
            } else if ("MDSR".equalsIgnoreCase(loginUser.getUserType())) {
                dataManager.deleteMdsrMapping();
                dataManager.deleteMdsrSuperStockistMapping();
                dataManager.insertMdsrData(loginUser);
                dataManager.insertSuperStockistMapping(loginUser.getMdsrSuperStockistMappingList());
            } else if ("OTC".equalsIgnoreCase(loginUser.getUserType())) {
                dataManager.deleteOtcData();
                dataManager.insertOtcMapping(loginUser);
                dataManager.insertCmpRouteCustomer(loginUser);
            }
            routeAfterLogin();
        } else {
            loginScreenLayer.startAnimation(shakeAnimation);
            AppSupport.getInstance().logDebug(TAG, "onAPICallback" + loginUser.getMessage());
            MessageUtils.showSnackBar(getApplicationContext(), rootView, loginUser.getMessage(), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Same checks and table refresh as onLoginResponseResult, reached after OTP validation.
     */
    private void handleLoginResult(boolean isSuccess, String message) {
        if (isSuccess && message.equalsIgnoreCase("success")) {
            if ("ISR".equalsIgnoreCase(loginUser.getUserType())) {
                dataManager.deleteStockistData();
                dataManager.insertStockistData(loginUser);
            } else if ("MDSR".equalsIgnoreCase(loginUser.getUserType())) {
                dataManager.deleteMdsrMapping();
                dataManager.deleteMdsrSuperStockistMapping();
                dataManager.insertMdsrData(loginUser);
                dataManager.insertSuperStockistMapping(loginUser.getMdsrSuperStockistMappingList());
            } else if ("OTC".equalsIgnoreCase(loginUser.getUserType())) {
                dataManager.deleteOtcData();
                dataManager.insertOtcMapping(loginUser);
                dataManager.insertCmpRouteCustomer(loginUser);
            }
            routeAfterLogin();
        } else {
            loginScreenLayer.startAnimation(shakeAnimation);
            AppSupport.getInstance().logDebug(TAG, "onAPICallback" + loginUser.getMessage());
            MessageUtils.showSnackBar(getApplicationContext(), rootView, loginUser.getMessage(), Snackbar.LENGTH_LONG);
        }
    }

    private void routeAfterLogin() {

        // MDSR users need at least one mapping row, stored by the caller just before, before
        // token, preferences and flags are saved and screen access is fetched; with none, a
        // no-records dialog appears. ISR users clear the logged-in type and pick a stockist; all
        // others go to routeUser.
        if (loginUser.getUserType().equalsIgnoreCase("MDSR")) {
            loginUser.setMdsrMappingList(dataManager.getMdsrMappingList());
            if (!loginUser.getMdsrMappingList().isEmpty()) {
                prefs.putString("pref_auth_token", loginUser.getAccessToken());
                prefs.putString("pref_logged_in_user_type", loginUser.getUserType());
                attachLocation(loginUser);
                saveCredentials();
                saveUserPreferences(loginUser);
                setOnlineOrOfflineFlag(loginUser);
                fetchScreenAccess();
            } else {
                MessageUtils.showAlertDialog(LoginActivity.this, alertTitle,
                        getString(R.string.no_recods_found), null, false, false);
            }
        } else if (loginUser.getUserType().equalsIgnoreCase("ISR")) {
            prefs.putString("pref_logged_in_user_type", "");
            loginUser.setStockistModelList(dataManager.getStockistList());
            openStockistList();
        } else {
            routeUser(loginUser);
        }
    }

    /**
     * An empty user table means a first login, which completes directly. A stored user with the
     * same code gets the ISR or OTC mapping check, or completes for other types.
     */
    private void routeUser(UserModel model) {
        if (!dataManager.hasUsers()) {
            completeLogin(model);
        } else if (dataManager.isUserExists(model.getUserCode())) {
            if (model.getUserType().equalsIgnoreCase("ISR")) {
                checkStockistUser(model);
            } else if (model.getUserType().equalsIgnoreCase("OTC")) {
                checkOtcUser(model);
            } else {
                completeLogin(model);
            }
        } else {
            // A different user needs the local data uploaded first: an ISR whose code equals the
            // stored user code syncs at once, anyone else sees the upload alert whose confirm
            // starts the sync.
            if (model.getUserType().equalsIgnoreCase("ISR") && model.getUserCode()
                    .equalsIgnoreCase(prefs.getString("pref_user_code"))) {
                startAutoSync("Transaction data is uploading, Please wait...");
            } else {
                MessageUtils.showUploadAlert(LoginActivity.this, alertTitle,
                        getString(R.string.new_user_err), uploadConfirmCallback);
            }
        }
    }

    /**
     * Compares the stored user's distributor and salesman with the first route-customer mapping of
     * the incoming user. A match completes login online or logs in offline; a mismatch shows the
     * upload alert when online and an offline error dialog otherwise.
     */
    private void checkOtcUser(UserModel model) {
        List<UserModel> alOnlineOTCLoginInfo = dataManager.getUsersByCode(model.getUserCode());
        if (!(alOnlineOTCLoginInfo.get(0).getUsers().getDistrCode().equalsIgnoreCase(model.getCmpRouteCustomerMappingList().get(0).getDistrCode()) && alOnlineOTCLoginInfo.get(0).getUsers().getSalesmanCode().equalsIgnoreCase(model.getCmpRouteCustomerMappingList().get(0).getSalesmanCode()))) {
            if (AppSupport.isNetworkAvailable(LoginActivity.this)) {
                if (model.getUserType().equalsIgnoreCase("ISR") && model.getUserCode()
                        .equalsIgnoreCase(prefs.getString("pref_user_code"))) {
                    startAutoSync("Transaction data is uploading, Please wait...");
                } else {
                    MessageUtils.showUploadAlert(LoginActivity.this, alertTitle,
                            getString(R.string.new_user_err), uploadConfirmCallback);
                }
            } else {
                MessageUtils.showAlertDialog(LoginActivity.this, alertTitle,
                        getString(R.string.new_user_err_msg_offline),
                        null, false, false);
            }
        } else {
            if (AppSupport.isNetworkAvailable(LoginActivity.this)) {
                completeLogin(model);
            } else {
                loginOffline(model);
            }
        }
    }

    /**
     * Compares the stored user's distributor and salesman codes with the stockist just picked. A
     * match completes login online or logs in offline; a mismatch starts a sync or shows the
     * upload alert when online, and an offline error dialog otherwise.
     */
    private void checkStockistUser(UserModel model) {
        List<UserModel> alOnlineLoginInfo = dataManager.getUsersByCode(model.getUserCode());
        // Stockist check
        if (!(alOnlineLoginInfo.get(0).getUsers().getDistrCode()
                .equalsIgnoreCase(model.getStockistModel().getStockistCode())
                && alOnlineLoginInfo.get(0).getUsers().getSalesmanCode()
                .equalsIgnoreCase(model.getStockistModel().getDistrSalesmanCode()))) {

            if (AppSupport.isNetworkAvailable(LoginActivity.this)) {
                if (model.getUserType().equalsIgnoreCase("ISR") && model.getUserCode()
                        .equalsIgnoreCase(prefs.getString("pref_user_code"))) {
                    startAutoSync("Transaction data is uploading, Please wait...");
                } else {
                    MessageUtils.showUploadAlert(LoginActivity.this, alertTitle,
                            getString(R.string.new_user_err), uploadConfirmCallback);
                }
            } else {
                MessageUtils.showAlertDialog(LoginActivity.this, alertTitle,
                        getString(R.string.new_user_err_msg_offline),
                        null, false, false);
            }

        } else {
            if (AppSupport.isNetworkAvailable(LoginActivity.this)) {
                completeLogin(model);
            } else {
                loginOffline(model);
            }
        }
    }

    /**
     * Works only with network. For an ISR whose code equals the stored user code, the new auth
     * code and token are stored first. Market visit and clock-in flags are reset, clocked-in to 1
     * and clocked-out to 0, before the sync view model starts with the stored user type.
     */
    private void startAutoSync(String message) {
        if (AppUtils.getInstance().isNetworkAvailable()) {

            if (prefs.getString("pref_user_code").equalsIgnoreCase(loginUser.getUserCode())
                    && prefs.getString("pref_user_type").equalsIgnoreCase("ISR")) {
                prefs.putString("pref_auth_code", loginUser.getAuthCode());
                prefs.putString("pref_auth_token", loginUser.getAccessToken());
            }

            prefs.putBoolean("market_visit_tracker_enabled", false);
            prefs.putBoolean("is_market_visited", false);
            prefs.putString("pref_online_clocked_in_date", "");
            PreferenceManager.getInstance().putInt("pref_is_online_clocked_in", 1);
            PreferenceManager.getInstance().putInt("pref_is_online_clocked_out", 0);

            syncViewModel.startSync(this, prefs.getString("pref_user_type"), true, message);

        } else {
            MessageUtils.showSnackBar(getApplicationContext(), rootView, getResources()
                    .getString(R.string.no_internet_auto_sync), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Non-MDSR users take their mapped code as config user code; OTC users also get a mapping
     * model built from their first route-customer entry. The user table is replaced with this
     * user, a login row is written and preferences are saved. MDSR users only clear the table. All
     * then store the token, set the online flag and fetch screen access.
     */
    private void completeLogin(UserModel model) {
        if (!"MDSR".equalsIgnoreCase(model.getUserType())) {
            model.getUsers().setConfigUserCode(model.getMappedCode());
            if ("OTC".equalsIgnoreCase(model.getUserType())) {
                prefs.putString("pref_logged_in_user_type", "OTC");
                MdsrMapping mdsrSalesmanModel = new MdsrMapping();
                mdsrSalesmanModel.setCmpCode(model.getCmpRouteCustomerMappingList().get(0).getCmpCode());
                mdsrSalesmanModel.setMdsrCode(model.getUserCode());
                mdsrSalesmanModel.setCustomerCode(model.getCmpRouteCustomerMappingList().get(0).getCustomerCode());
                mdsrSalesmanModel.setCustomerName(model.getCmpRouteCustomerMappingList().get(0).getCustomerName());
                mdsrSalesmanModel.setDistrCode(model.getCmpRouteCustomerMappingList().get(0).getDistrCode());
                mdsrSalesmanModel.setRouteCode(model.getCmpRouteCustomerMappingList().get(0).getRouteCode());
                mdsrSalesmanModel.setDistrSalesmanCode(model.getCmpRouteCustomerMappingList().get(0).getSalesmanCode());
                mdsrSalesmanModel.setDistrName(model.getCmpRouteCustomerMappingList().get(0).getDistrName());
                mdsrSalesmanModel.setRetlrType(model.getCmpRouteCustomerMappingList().get(0).getRetlrType());
                mdsrSalesmanModel.setSsmType(model.getCmpRouteCustomerMappingList().get(0).getSsmType());
                mdsrSalesmanModel.setShLastLevelCode(model.getCmpRouteCustomerMappingList().get(0).getShLastLevelCode());
                mdsrSalesmanModel.setShLastLevelName(model.getCmpRouteCustomerMappingList().get(0).getShLastLevelName());
                mdsrSalesmanModel.setLobCode(model.getCmpRouteCustomerMappingList().get(0).getLobCode());
                mdsrSalesmanModel.setGstDistrStateCode(model.getCmpRouteCustomerMappingList().get(0).getGstDistrStateCode());
                mdsrSalesmanModel.setCmpRouteCode(model.getCmpRouteCustomerMappingList().get(0).getCmpRouteCode());
                mdsrSalesmanModel.setMdsr(false);
                model.setMdsrSalesmanModel(mdsrSalesmanModel);
            } else {
                prefs.putString("pref_logged_in_user_type", "");
            }
            attachLocation(model);
            dataManager.clearUsers();
            dataManager.insertUser(model);
            dataManager.insertLoginLog(model, "online", "login");
            saveUserPreferences(model);
        } else {
            dataManager.clearUsers();
        }
        prefs.putString("pref_auth_token", model.getAccessToken());
        AppSupport.getInstance().logEvent(TAG, "Access Token received");
        AppSupport.getInstance().logDebug(TAG, "userType: " + model.getUserType());
        setOnlineOrOfflineFlag(model);
        fetchScreenAccess();
    }

    /**
     * Stores true only for a user type outside DISTR, DSR, ISR, DLV, MDSR and OTC, compared
     * ignoring case: "CMP" gives true, "dsr" gives false.
     */
    private void setOnlineOrOfflineFlag(UserModel model) {
        prefs.putBoolean("online_or_offline_user",
                !model.getUserType().equalsIgnoreCase("DISTR")
                        && !model.getUserType().equalsIgnoreCase("DSR")
                        && !model.getUserType().equalsIgnoreCase("ISR")
                        && !model.getUserType().equalsIgnoreCase("DLV")
                        && !model.getUserType().equalsIgnoreCase("MDSR")
                        && !model.getUserType().equalsIgnoreCase("OTC"));
    }

    /**
     * Creates the tracker if missing, otherwise asks for fresh updates, but the coordinates
     * attached are the last ones already received, not a new reading; before any update they are
     * "0.0".
     */
    public void attachLocation(UserModel details) {
        if (locationTracker == null) {
            locationTracker = new SfaLocationTracker(this, getSavedInstanceBundle(), this);
        } else {
            locationTracker.startLocationUpdates();
        }

        prefs.putString("pref_last_lat", "" + lastLatitude);
        prefs.putString("pref_last_long", "" + lastLongitude);
        details.setLatitude("" + lastLatitude);
        details.setLongitude("" + lastLongitude);
    }

    /**
     * Copies the user's identity and hierarchy into preferences. The source of the distributor and
     * salesman codes depends on user type: the picked stockist for ISR, the user itself for DISTR,
     * the built mapping for OTC (stored as type "DSR"), and the users record otherwise.
     */
    private void saveUserPreferences(UserModel model) {
        String loginedUserName = getLoginUserName();
        prefs.putString("PREF_CMP_CODE", model.getCmpCode());
        prefs.putString("pref_user_code", model.getUserCode());
        if (!TextUtils.isEmpty(model.getAuthCode())) {
            prefs.putString("pref_auth_code", model.getAuthCode());
        }
        prefs.putString("pref_user_name", model.getUserName());
        prefs.putBoolean("pref_is_last_level", model.getLastLevel());
        prefs.putString("pref_hier_level", model.getHierLevel());
        prefs.putString("PREF_LOGINED_USER_NAME", loginedUserName);
        prefs.putBoolean("pref_login_status", model.getLoginStatus());
        prefs.putString("pref_login_message", model.getMessage());

        // MDSR users keep their previous type and codes; only the mapped code is rewritten, as
        // distributor and salesman joined by "~", for example "D01~S05".
        if (!"MDSR".equalsIgnoreCase(model.getUserType())) {
            prefs.putString("pref_user_type", model.getUserType());
            prefs.putString("pref_last_hier_level", model.getShLastLevelCode());
            prefs.putString("pref_last_hier_value", model.getShLastLevelName());
            prefs.putString("PREF_USER_MOBILE_NO", model.getMobileNo());
            if (model.getUserType().equalsIgnoreCase("ISR")) {
                prefs.putString("PREF_DISTRCODE", model.getStockistModel().getStockistCode());
                prefs.putString("PREF_DISTRBRCODE", model.getStockistModel().getStockistCode());
                prefs.putString("PREF_SALESMANCODE", model.getStockistModel().getDistrSalesmanCode());
                prefs.putString("PREF_CONFIG_USERCODE", model.getUsers().getConfigUserCode());
                prefs.putString("pref_mapped_code", model.getStockistModel().getDistrSalesmanCode());
                prefs.putString("PREF_STOCKIST_SELECTED_CODE", model.getStockistModel().getStockistCode());
                prefs.putString("pref_ssm_type", model.getStockistModel().getSsmType());
                prefs.putString("pref_salesman_name", model.getStockistModel().getDistrSalesmanName());
                prefs.putString("pref_isr_name", model.getStockistModel().getIsrName());
            } else if (model.getUserType().equalsIgnoreCase("DISTR")) {
                prefs.putString("PREF_DISTRCODE", model.getUserCode());
                prefs.putString("PREF_DISTRBRCODE", model.getUserCode());
                prefs.putString("PREF_SALESMANCODE", model.getMappedCode());
                prefs.putString("PREF_CONFIG_USERCODE", model.getUsers().getConfigUserCode());
                prefs.putString("pref_mapped_code", model.getMappedCode());
                prefs.putString("pref_salesman_name", model.getUserName());
            } else if (model.getUserType().equalsIgnoreCase("OTC")) {
                prefs.putString("pref_user_type", "DSR");
                prefs.putString("pref_last_hier_level", model.getMdsrSalesmanModel().getShLastLevelCode());
                prefs.putString("pref_last_hier_value", model.getMdsrSalesmanModel().getShLastLevelName());
                prefs.putString("PREF_DISTRCODE", model.getMdsrSalesmanModel().getDistrCode());
                prefs.putString("PREF_DISTRCODE", model.getMdsrSalesmanModel().getDistrCode());
                prefs.putString("PREF_DISTRBRCODE", model.getMdsrSalesmanModel().getDistrCode());
                prefs.putString("PREF_SALESMANCODE", model.getMdsrSalesmanModel().getDistrSalesmanCode());
                prefs.putString("pref_ssm_type", model.getMdsrSalesmanModel().getSsmType());
                prefs.putString("PREF_CONFIG_USERCODE", model.getUsers().getConfigUserCode());
                prefs.putString("pref_mapped_code", model.getMdsrSalesmanModel()
                        .getDistrCode() + "~" + model.getMdsrSalesmanModel().getDistrSalesmanCode());
                prefs.putString("pref_salesman_name", model.getMdsrSalesmanModel().getDistrSalesmanName());
            } else {
                prefs.putString("PREF_DISTRCODE", model.getUsers().getDistrCode());
                prefs.putString("PREF_DISTRBRCODE", model.getUsers().getDistrCode());
                prefs.putString("PREF_SALESMANCODE", model.getMappedCode());
                prefs.putString("PREF_CONFIG_USERCODE", model.getUsers().getConfigUserCode());
                prefs.putString("pref_mapped_code", model.getMappedCode());
                prefs.putString("pref_jc_start_date", model.getJcStartDt());
                prefs.putString("pref_jc_end_date", model.getJcEndDt());
                prefs.putString("pref_sfLevelCode", model.getSflevelCode());
                if (AppSupport.isNetworkAvailable(this)) {
                    prefs.putString("pref_ssm_type", model.getUsers().getSsmType());
                }
                prefs.putString("pref_salesman_name", model.getUserName());
            }
        } else {
            prefs.putString("pref_mapped_code", model.getMdsrSalesmanModel()
                    .getDistrCode() + "~" + model.getMdsrSalesmanModel().getDistrSalesmanCode());
        }

        // Otp enable and Otp validate
        saveOtpState();
        // A non-empty last-level code on the users record overrides the hierarchy values written
        // above.
        if (model.getUsers() != null && !TextUtils.isEmpty(model.getUsers().getShLastLevelCode())) {
            prefs.putString("pref_last_hier_level", model.getUsers().getShLastLevelCode());
            prefs.putString("pref_last_hier_value", model.getUsers().getShLastLevelName());
        }
        saveCredentials();
    }

    /**
     * Fingerprint logins use the user name stored in preferences, other logins the current text of
     * the field.
     */
    private String getLoginUserName() {
        return isFingerprintLogin ? prefs.getString("PREF_LOGINED_USER_NAME") : usernameEdt.getText().toString();
    }

    /**
     * When both fields match two fixed strings, the super admin page opens and no screen access is
     * fetched. Otherwise the request sends company code, user code, application type "S", user
     * type and mapped code as parallel arrays, and the reply arrives as SCREEN_CONFIGURATION.
     */
    void fetchScreenAccess() {
        if (usernameEdt.getText().toString().trim().equalsIgnoreCase("playconsole")
                && passwordEdt.getText().toString().trim().equalsIgnoreCase("<PLAYCONSOLE_PASSWORD>")) {
            openSuperAdmin();
        } else {
            showProgress();
            DataSyncManager.getInstance().fetchScreenAccessList(prefs.getString("pref_auth_token"),
                    "redirect", "fetchscreenaccess",
                    new String[]{"cmpCode", "loginCode", "applicationType", "type", "distrCode"},
                    new String[]{prefs.getString("PREF_CMP_CODE"), prefs.getString("pref_user_code"), "S", prefs.getString("pref_user_type"), prefs.getString("pref_mapped_code")}, this);
        }
    }

    /**
     * Every click first hides the keyboard, then dispatches by view id.
     */
    @Override
    public void onClick(View view) {
        hideKeyboard(passwordEdt);
        switch (view.getId()) {
            case R.id.back_button_otp:
                // Cancelling the countdown stops it from showing the resend link again after the
                // user has left the OTP step.
                if (resendTimer != null) {
                    resendTimer.cancel();
                }
                showLayout(userNameLayout);
                break;
            case R.id.back_button_password:
                showLayout(userNameLayout);
                break;
            case R.id.next_button:
                attemptLoginWithValidation();
                break;
            case R.id.otp_button:
                otpButton.setEnabled(false);
                if (validateField(otpEditText, getResources().getString(R.string.login_otp_ver))) {
                    validateOtp(otpUserCode, otpEditText.getText().toString().trim());
                }
                otpButton.setEnabled(true);
                break;
            case R.id.cancel_disclosure:
                finish();
                break;
            case R.id.accept_disclosure:
                permissionHelper.checkAndRequest(true);
                break;
            case R.id.otp_resend_button_text:
                attemptLogin(true);
                break;
            case R.id.login_password_btn:
                loginPasswordBtn.setEnabled(false);
                backButtonPassword.setEnabled(false);
                if (validateField(passwordEdt,
                        getResources().getString(R.string.login_password_ver))) {
                    attemptLogin(false);
                }
                backButtonPassword.setEnabled(true);
                loginPasswordBtn.setEnabled(true);
                break;
        }
    }

    /**
     * Reads loginUser, not the model being saved: enabled OTP stores its flag, code and reference;
     * otherwise the flag is stored false and both strings emptied.
     */
    private void saveOtpState() {
        if (loginUser.isOtpEnabled()) {
            prefs.putBoolean("LOGIN_IS_OTP_ENABLED", loginUser.isOtpEnabled());
            prefs.putString("LOGIN_OTP", loginUser.getLoginOtp());
            prefs.putString("LOGIN_OTP_REFERENCE", loginUser.getRefCode());
        } else {
            prefs.putBoolean("LOGIN_IS_OTP_ENABLED", loginUser.isOtpEnabled());
            prefs.putString("LOGIN_OTP", "");
            prefs.putString("LOGIN_OTP_REFERENCE", "");
        }
    }

    /**
     * The OTP option shows only when the LoginOTP config is "Y".
     */
    private void setLoginOptionVisibility(RadioButton radioButton) {
        if ("Y".equalsIgnoreCase(dataManager.getConfigValue("LoginOTP"))) {
            radioButton.setVisibility(View.VISIBLE);
        } else {
            radioButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one of the three login steps by comparing ids and hides the other two; passing a
     * layout outside the three hides all of them.
     */
    private void showLayout(ConstraintLayout layoutToShow) {
        ConstraintLayout[] layouts = {passwordLayout, userNameLayout, otpLayout};
        for (ConstraintLayout layout : layouts) {
            if (layoutToShow.getId() == layout.getId()) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    private void hideKeyboard(View view) {
        // Closes the soft keyboard attached to the given view's window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Trims before checking, so "  " is rejected; a failure shakes the field and shows the
     * message.
     */
    private boolean validateField(EditText editText, String message) {
        if (isEmptyText(editText.getText().toString().trim())) {
            editText.startAnimation(shakeAnimation);
            MessageUtils.showSnackBar(this, rootView, message, Snackbar.LENGTH_LONG);
            return false;
        }
        return true;
    }

    /**
     * Sets the next button's label from the selected option: the password option gets one label,
     * any other id the login label.
     */
    private void updateNextButtonText(RadioButton selectedRadioButton, TextView nextButton) {
        if (selectedRadioButton.getId() == R.id.radioButtonPassword) {
            nextButton.setText(getResources().getString(R.string.beat_selection_next));
        } else {
            nextButton.setText(getResources().getString(R.string.login_button_text));
        }
    }

    /**
     * The first argument is the user code from the OTP login reply; the request sends company
     * code, user code, "true" and the code as parallel arrays and returns as VALIDATE_OTP.
     */
    private void validateOtp(String password, String otpCode) {
        String userCode = password;
        String authToken = prefs.getString("pref_auth_token");
        showProgress();
        DataSyncManager.getInstance().verifyOtp(authToken, "redirect", "validateotp",
                new String[]{"cmpCode", "userCode", "isOtpEnabled", "otpCode"},
                new String[]{prefs.getString("PREF_CMP_CODE"), userCode, "true", otpCode},
                apiCallback);
    }

    /**
     * Shows progress and first fetches the Firebase messaging token; the login request starts only
     * in the completion listener, so it always waits for that fetch.
     */
    private void loginWithFirebase(String username, String password, boolean otp) {
        showProgress();
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> checkLoginFromServer(username, password, otp, task));
    }

    /**
     * When remember is on, through the flag or the box, REMEMBER_PASSWORD, the typed user name and
     * the encrypted password are stored. When off, the flag is cleared and the encryption of an
     * empty string replaces the stored password; the user name is written only in the first
     * branch.
     */
    private void saveCredentials() {
        if (isRememberChecked || remPasswordCheckbox.isChecked()) {
            try {
                prefs.putBoolean("REMEMBER_PASSWORD", true);
                prefs.putString("PREF_LOGINED_USER_NAME", usernameEdt.getText().toString());
                String passwordEncrypt = encryptCredential(passwordEdt.getText().toString());
                prefs.putString("PREF_USER_CREDENTIAL", passwordEncrypt);
            } catch (Exception e) {
                AppSupport.getInstance().logDebug(TAG, e.getMessage());
            }
        } else {
            try {
                prefs.putBoolean("REMEMBER_PASSWORD", false);
                String email = encryptCredential("");
                prefs.putString("PREF_USER_CREDENTIAL", email);
            } catch (Exception e) {
                AppSupport.getInstance().logDebug(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns the cipher output, or "" when encryption throws.
     */
    private String encryptCredential(String loginEmail) {
        try {
            return CredentialCipher.encrypt(loginEmail);
        } catch (Exception e) {
            AppSupport.getInstance().logDebug(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * A failed token fetch is logged and login proceeds with an empty token. The four keys and
     * values travel as parallel arrays, with otp sent as "true" or "false"; the reply arrives as
     * LOGIN through apiCallback.
     */
    private void checkLoginFromServer(String loginedUserName, String password, boolean otp,
                                      Task<String> task) {
        String token = "";
        if (!task.isSuccessful()) {
            AppSupport.getInstance()
                    .logWarning(TAG, "Fetching FCM registration token failed"
                            + "   " + task.getException().getMessage());
        } else {
            // Get new FCM registration token
            token = task.getResult();
            AppSupport.getInstance().logDebug(TAG, "checkLoginFromServer: " + token);
        }
        DataSyncManager.getInstance().login("login", new String[]{"userCode",
                        "password", "fireBaseKey", "isOtpEnabled"}, new String[]{loginedUserName, password,
                        token, "" + otp},
                apiCallback);
    }

    /**
     * Records whether a code is wanted, then logs in online through the token fetch, or offline
     * through validateLoginFields when there is no network, marking the user as offline.
     */
    private void attemptLogin(boolean requestOtp) {
        isOtpRequested = requestOtp;
        if (AppSupport.isNetworkAvailable(LoginActivity.this)) {
            try {
                loginWithFirebase(usernameEdt.getText().toString().trim(),
                        passwordEdt.getText().toString().trim(), requestOtp);
            } catch (Exception e) {
                AppSupport.getInstance().logError(TAG, "onClick: " + e.getMessage(), e);
            }
        } else {
            validateLoginFields();
            prefs.putBoolean("online_or_offline_user", false);
        }
    }
}
