package com.lantalio.productsfa.main.targetvsachievement;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.lantalio.productsfa.base.BaseActivity;

import unnamed.TargetVsAchievementCMPBrandComponent;
import unnamed.fn2;
import unnamed.hn0;
import unnamed.i05;
import unnamed.m1;
import unnamed.pa1;

/**
 * Sets up the component manager and runs field injection for TargetVsAchievementCMPBrandActivity.
 */
public abstract class TargetVsAchievementCMPBrandBaseActivity extends BaseActivity implements pa1 {
    private volatile m1 componentManager;

    // Lock used to guard the componentManager.
    private final Object componentManagerLock = new Object();

    @Override public final Object generatedComponent() { return componentManager().generatedComponent(); }

    protected m1 createComponentManager() {
        return new m1(this);
    }

    /**
     * Double-checked locking: volatile ensures that a thread skipping the lock still sees a fully
     * built manager.
     */
    @Override public final m1 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    private boolean injected = false;

    TargetVsAchievementCMPBrandBaseActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection waits until the context is available, which happens during onCreate, before
        // subclass code runs after super.onCreate.
        addOnContextAvailableListener(new fn2() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });

    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return hn0.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so inject runs at most once. The instance must be
            // a TargetVsAchievementCMPBrandActivity or the cast fails.
            injected = true;
            ((TargetVsAchievementCMPBrandComponent) generatedComponent()).injectTargetVsAchievementCMPBrandActivity(((TargetVsAchievementCMPBrandActivity) i05.a(this)));
        }
    }
}
