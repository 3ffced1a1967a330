/*
 * Sets up the process: vector compat in a static block, multidex in attachBaseContext, then
 * Firebase, crash reporting, a font override and the app's singleton helpers in onCreate. It
 * registers itself with the process lifecycle, so its onPause fires when the whole app goes to the
 * background. At that point it writes the "is_app_background" preference, which activities read
 * and reset on resume. It also publishes itself and the files directory path in static fields for
 * code without a Context.
 */
package com.lantalio.productsfa.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.startup.InitializationProvider;

import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import unnamed.ContextHolder;
import unnamed.DataSyncManager;
import unnamed.DateUtils;
import unnamed.FontsOverride;
import unnamed.MarketVisitUtils;
import unnamed.NotificationHelper;
import unnamed.PreferenceManager;
import unnamed.RetrofitClient;

/*
 * COMMENT : Application class
 */
public class SFAApplication extends SfaApplicationBase implements DefaultLifecycleObserver {

    private final static String TAG = SFAApplication.class.getSimpleName();
    /**
     * Holds an empty string until onCreate sets it, so callers that run earlier get no usable
     * path.
     */
    private static String filesDirPath = "";
    /**
     * Null until onCreate assigns it.
     */
    public static SFAApplication instance;

    public static String getFilesDirPath() {
        return filesDirPath;
    }

    static {
        // Runs once when the class loads, before any instance or activity exists.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes in secondary dex files loadable by the
        // time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FontsOverride.overrideFont(getApplicationContext(), "SERIF", "SourceSansPro-Regular.ttf");
        // Observes the process lifecycle rather than any single activity, so switching between
        // activities does not trigger onPause here.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        instance = this;
        filesDirPath = getFilesDir().getAbsolutePath();
        // All helpers share one try block. An exception from any of them skips every init after it
        // and is only logged.
        try {
            SalesHelper.init(this);
            AppUtils.init(this);
            DataSyncManager.init(this);
            NotificationHelper.init(this);
            PreferenceManager.init(this);
            DateUtils.init();
            AppHelper.init(this);
            MlKitContext.initializeIfNeeded(this);
            RetrofitClient.getInstance().init(this);
            ContextHolder.init(this);
            fetchFcmToken();
            MarketVisitUtils.init(this);
            // Runs the androidx startup provider by hand using its manifest meta-data.
            // getProviderInfo throws NameNotFoundException when the provider is not declared,
            // which the catch below logs.
            new InitializationProvider().attachInfo(this, getPackageManager().getProviderInfo(
                    new ComponentName(this, InitializationProvider.class), PackageManager.GET_META_DATA));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        // Set whenever the app leaves the foreground; screens such as the sales return summary
        // clear it on resume and run their date-change check.
        PreferenceManager.getInstance().putBoolean("is_app_background", true);
        Log.d("MyApp", "App in background");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        Log.d("MyApp", "App in foreground");
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    private void fetchFcmToken() {
        // The token arrives asynchronously; the listener only logs success or failure and does not
        // store the token.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                Log.e("TAG", "FirebaseMessaging token received");
            }
        });
    }
}
