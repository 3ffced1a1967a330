package com.lantalio.productsfa;

import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.startup.AppInitializer;

import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.FirebaseApp;
import com.lantalio.productsfa.main.SFAApplication;
import com.lantalio.productsfa.support.SalesHelper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import unnamed.DataSyncManager;
import unnamed.ProductDbHelper;
import unnamed.RetrofitClient;

/**
 * Before each test, lets the work an earlier test left running end, then clears what a device
 * process keeps for its one application but the host
 * carries from one test's application to the next: the view-model factory that hands view models
 * their application, the app's database helper, its sync manager and sales helper (the
 * data and callbacks of an earlier test's screens), the Firebase apps, the startup initializers and
 * the process lifecycle (its activity counts, state and the earlier application observing it), the
 * file provider's roots (an earlier test's files folder, which each test has anew), the snackbar queue (an earlier test's snackbar
 * would stay current and keep later ones from showing), Firebase's event store, and every database the
 * earlier tests left open (closed here rather than by a finalizer while a test runs, since the
 * host deletes their files after each test).
 */
public class HostReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        awaitEarlierTestsWork();
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ProductDbHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DataSyncManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SalesHelper.class, "instance", null);
        FirebaseApp.clearInstancesForTest();
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        LifecycleOwner process = ProcessLifecycleOwner.get();
        if (SFAApplication.instance != null) {
            process.getLifecycle().removeObserver(SFAApplication.instance);
        }
        ((LifecycleRegistry) process.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        ReflectionHelpers.setField(process, "startedCounter", 0);
        ReflectionHelpers.setField(process, "resumedCounter", 0);
        ReflectionHelpers.setField(process, "pauseSent", true);
        ReflectionHelpers.setField(process, "stopSent", true);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        Closeable transport = ReflectionHelpers.getStaticField(TransportRuntime.class, "instance");
        if (transport != null) {
            try {
                transport.close();
            } catch (IOException | RuntimeException e) {
                System.out.println("HostReset: " + e);
            }
            ReflectionHelpers.setStaticField(TransportRuntime.class, "instance", null);
        }
        List<SQLiteDatabase> open = ReflectionHelpers.callStaticMethod(SQLiteDatabase.class, "getActiveDatabases");
        for (SQLiteDatabase db : open) {
            db.close();
        }
    }

    /**
     * Lets the work an earlier test left running (an upload building its payload, a call waiting
     * for its answer) end, up to ten seconds, and drops the answers it posted to the main thread: on
     * a device that work ends with its process, here it would reach the next test's server with an
     * old token (and be sent back to the login) or answer into the next test's screens.
     */
    private static void awaitEarlierTestsWork() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && appWorkRunning()) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowPausedLooper.resetLoopers();
    }

    private static boolean appWorkRunning() {
        OkHttpClient client = RetrofitClient.getInstance().getHttpClient();
        if (client != null && client.dispatcher().runningCallsCount() > 0) {
            return true;
        }
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            Thread.State state = thread.getKey().getState();
            if (thread.getKey() == Thread.currentThread()
                    || (state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED)) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("unnamed.") || frame.getClassName().startsWith("com.lantalio.productsfa.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
