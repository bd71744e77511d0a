/*
 * Injects LoadingActivity once, through the activity component, from the callback that fires when
 * the context becomes available. The component manager is created lazily with double-checked
 * locking. The volatile field makes a manager built on one thread visible to the others, and the
 * lock keeps two threads from both building one. generatedComponent delegates to that manager, and
 * inject casts the result to LoadingComponent.
 */
package com.ib.pribeno.ui.loading;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.pribeno.ui.InterstitialAdActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of LoadingActivity. Injection runs when the context becomes available, inside
 * super.onCreate, so InterstitialAdActivity.onCreate finds sharPref set.
 */
public abstract class LoadingBaseActivity extends InterstitialAdActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager hiltComponentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    LoadingBaseActivity(int layoutResId) {
        super(layoutResId);
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context c) {
                inject();
            }
        });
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

    /**
     * The flag makes every later call do nothing, whether it comes from the listener or from a
     * subclass.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((LoadingComponent) generatedComponent()).inject((LoadingActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
