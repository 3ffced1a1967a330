package com.lantalio.productsfa;

import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.firebase.FirebaseApp;
import com.lantalio.productsfa.support.SalesHelper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

import unnamed.DataSyncManager;
import unnamed.ProductDbHelper;

/**
 * Before each test, clears what a device process keeps for its one application but the host
 * carries from one test's application to the next: the view-model factory that hands view models
 * their application, the app's database helper, its sync manager and sales helper (the
 * data and callbacks of an earlier test's screens), the Firebase apps, the snackbar queue (an earlier test's snackbar
 * would stay current and keep later ones from showing), Firebase's event store, and every database the
 * earlier tests left open (closed here rather than by a finalizer while a test runs, since the
 * host deletes their files after each test).
 */
public class HostReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ProductDbHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(DataSyncManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SalesHelper.class, "instance", null);
        FirebaseApp.clearInstancesForTest();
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
}
