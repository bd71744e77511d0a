/*
 * Base service that lazily builds a Hilt ServiceComponentManager and injects fields into itself
 * once, at onCreate. Double-checked locking on a volatile field makes concurrent callers share a
 * single manager. The self-cast means only an ApplicationService can be injected.
 */
package com.ib.pribeno.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableService extends Service
    implements GeneratedComponentManager<Object> {

    private final Object lock = new Object();
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    InjectableService() {}

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ServiceComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override public void onCreate() {
        // Injection runs before Service.onCreate, so subclass code that runs after its own
        // super.onCreate call sees its fields set.
        injectIfNeeded();
        super.onCreate();
    }

    protected void injectIfNeeded() {
        // The flag makes later calls no-ops, so fields are assigned only once.
        if (!injected) {
            injected = true;
            ((ServiceInjector) generatedComponent()).inject((ApplicationService) UnsafeCasts.unsafeCast(this));
        }
    }
}
