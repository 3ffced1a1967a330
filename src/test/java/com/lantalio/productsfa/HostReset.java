package com.lantalio.productsfa;

import androidx.lifecycle.ViewModelProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ProductDbHelper;

/**
 * Before each test, clears what a device process keeps for its one application but the host
 * carries from one test's application to the next: the view-model factory that hands view models
 * their application, and the previous application's open database.
 */
public class HostReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        ProductDbHelper previous = ReflectionHelpers.getStaticField(ProductDbHelper.class, "instance");
        if (previous != null) {
            previous.close();
            ReflectionHelpers.setStaticField(ProductDbHelper.class, "instance", null);
        }
    }
}
