/*
 * Gives the splash activity a Hilt activity component and routes its default view model factory
 * through Hilt. The component manager is built lazily with double-checked locking on a private
 * lock, and the volatile field publishes it to other threads. The wrapped factory takes view
 * models whose keys are in the component's key set from Hilt's map. Every other view model comes
 * from the inherited factory.
 */
package com.ib.pribeno.ui.splash;

import androidx.lifecycle.ViewModelProvider;

import base.BaseInterstitialActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of SplashScreenActivity. It has no fields to inject; its component gives the splash
 * view model its factory.
 */
public abstract class CloseableActivity extends BaseInterstitialActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager hiltComponentManager;

    private final Object componentManagerLock = new Object();

    CloseableActivity(int layoutResId) {
        super(layoutResId);
    }

    public final ActivityComponentManager getComponentManager() {
        if (hiltComponentManager == null) {
            synchronized (componentManagerLock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return hiltComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed in as the fallback for classes Hilt does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
