package com.lantalio.productsfa.support;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import unnamed.ApplicationBase;
import unnamed.PreferenceManager;

/**
 * Session-wide support for the login flow: logging, the network check, the running-service
 * check, the request encryption key and the session state.
 */
public class AppSupport {

    private static final String TAG = "AppSupport";

    private static AppSupport instance;

    private boolean sessionActive;
    private String selectedValues;

    private AppSupport() {
    }

    /**
     * Starts a new session state: flags and selections of an earlier login are dropped.
     */
    public static synchronized void initialize() {
        instance = new AppSupport();
    }

    /**
     * Returns the current session's instance, creating it on first use.
     */
    public static synchronized AppSupport getInstance() {
        if (instance == null) {
            instance = new AppSupport();
        }
        return instance;
    }

    /**
     * Returns true when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns true when a service of the given class is running in this app.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> serviceClass) {
        Context context = ApplicationBase.getInstance();
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the key the request bodies are encrypted with: the user's auth code.
     */
    public String getEncryptionKey() {
        return PreferenceManager.getInstance().getString("pref_auth_code");
    }

    /**
     * Returns the IV the request bodies are encrypted with: the user's code.
     */
    public String getEncryptionIv() {
        return PreferenceManager.getInstance().getString("pref_user_code");
    }

    /**
     * Marks whether a user session is active.
     */
    public void setSessionActive(boolean active) {
        this.sessionActive = active;
    }

    /**
     * Keeps the stockist codes chosen on the stockist selection screen.
     */
    public void setSelectedValues(String selectedValues) {
        this.selectedValues = selectedValues;
    }

    /** Logs a debug message. */
    public void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /** Logs an informational message. */
    public void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /** Logs a verbose message. */
    public void logVerbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    /** Logs a warning. */
    public void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    /** Logs a user-visible event of the login flow. */
    public void logEvent(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /** Logs an error with its exception. */
    public void logError(String tag, String message, Exception exception) {
        Log.e(tag, String.valueOf(message), exception);
    }

    /** Logs an exception. */
    public void logException(String tag, Exception exception) {
        Log.e(tag, String.valueOf(exception.getMessage()), exception);
    }
}
