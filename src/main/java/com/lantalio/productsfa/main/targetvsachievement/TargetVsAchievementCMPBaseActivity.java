/*
 * Supplies dependency injection for an activity through Hilt. It builds one
 * ActivityComponentManager lazily under a lock and returns that component through
 * generatedComponent. In the constructor it registers a listener that injects once, when a context
 * becomes available. A subclass must be a TargetVsAchievementCMPActivity, because inject casts
 * this to that type.
 */
package com.lantalio.productsfa.main.targetvsachievement;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.lantalio.productsfa.base.BaseActivity;

import unnamed.TargetVsAchievementCMPComponent;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class TargetVsAchievementCMPBaseActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile lets the unlocked null check in componentManager see a manager that another thread
     * has already published.
     */
    private volatile ActivityComponentManager componentManager;

    // Lock used to guard the componentManager.
    private final Object componentManagerLock = new Object();

    @Override public final Object generatedComponent() { return componentManager().generatedComponent(); }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override public final ActivityComponentManager componentManager() {
        // Double-checked locking: the usual path skips the lock, and the second check inside stops
        // two threads from each building a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Makes inject a no-op after the first call.
     */
    private boolean injected = false;

    TargetVsAchievementCMPBaseActivity() {
        super();
        // Registered in the constructor so injection happens before onCreate runs.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory with Hilt's activity factory, so view models are built from
        // the activity component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((TargetVsAchievementCMPComponent) generatedComponent()).injectTargetVsAchievementCMPActivity(((TargetVsAchievementCMPActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
