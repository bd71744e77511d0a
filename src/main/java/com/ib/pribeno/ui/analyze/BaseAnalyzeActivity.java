/*
 * Base activity that injects itself through Hilt as soon as a context is available, using a
 * listener registered in its constructor. The ActivityComponentManager is created lazily with
 * double-checked locking. The generated component is cast to AnalyzeComponent to inject this as an
 * AnalyzingProgressActivity. The default ViewModel factory is wrapped by Hilt's activity factory
 * so the component can supply ViewModels.
 */
package com.ib.pribeno.ui.analyze;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.pribeno.ui.CloseableActivity;
import components.AnalyzeComponent;
import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseAnalyzeActivity
    extends CloseableActivity implements GeneratedComponentManager<Object> {


    private final Object lock = new Object();
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    BaseAnalyzeActivity(int contentLayoutId) {
        super(contentLayoutId);
        // Registered in the constructor so the listener exists before creation dispatches context
        // availability, making injection happen at the start of onCreate.
        addInjectionListener();
    }

    private void addInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // Guards against a second injection if the context becomes available again.
        if (!injected) {
            injected = true;
            ((AnalyzeComponent) generatedComponent()).inject((AnalyzingProgressActivity) UnsafeCasts.unsafeCast(this));
        }
    }


    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles ViewModels it knows about and passes others to the superclass
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
