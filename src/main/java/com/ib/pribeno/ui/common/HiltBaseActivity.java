package com.ib.pribeno.ui.common;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.BaseBannerActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import app.pribeno.ui.MainActivityInitializer;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Only MainActivity may extend this base, because inject() casts the object built from this
 * activity to MainActivity before initializing it.
 */
public abstract class HiltBaseActivity extends BaseBannerActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile is needed for the double-checked locking in getComponentManager; without it another
     * thread could see the reference before the manager is fully built.
     */
    private volatile ActivityComponentManager hiltComponentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    HiltBaseActivity(int layoutResId) {
        super(layoutResId);
        // The listener is registered during construction, before any lifecycle method of this
        // activity runs, and its only action is inject().
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context c) {
                inject();
            }
        });
    }

    /**
     * Retrieve the Hilt {@link ActivityComponentManager} for this activity, creating it on first use.
     */
    public final ActivityComponentManager getComponentManager() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, keeps two threads from each creating one.
        if (hiltComponentManager == null) {
            synchronized (componentManagerLock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = createComponentManager();
                }
            }
        }
        return hiltComponentManager;
    }

    /**
     * Create an instance of {@link ActivityComponentManager} to manage the component lifecycle.
     * This can be overridden if a custom {@link ActivityComponentManager} is needed.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Return the component to be used for instance members injection.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Inject this activity if it has not already been injected.
     */
    protected void inject() {
        // The flag is set before injecting, so a repeated callback or a reentrant call does
        // nothing.
        if (!injected) {
            injected = true;
            MainActivityInitializer initializer =
                    ((MainActivityInitializer) generatedComponent());
            MainActivity unsafeCasted = (MainActivity)
                    UnsafeCasts.unsafeCast(HiltBaseActivity.this);
            initializer.initialize(unsafeCasted);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

}
