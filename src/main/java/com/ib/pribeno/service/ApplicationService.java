package com.ib.pribeno.service;

import android.content.Intent;
import android.os.IBinder;

import app.core.ReceiverManager;

/**
 * Keeps the system-event receivers registered while the app runs: the charger, screen and package
 * receivers of ReceiverManager raise the full-screen prompts.
 */
public final class ApplicationService extends InjectableService {

    /**
     * Set by ServiceFieldInjector during InjectableService.onCreate.
     */
    public ReceiverManager receiverManager;

    public ApplicationService() {
        super();
    }

    @Override
    public void onCreate() {
        // Injection runs inside super.onCreate, so receiverManager is set after this call.
        super.onCreate();
        receiverManager.registerAllReceivers();
    }

    /**
     * START_STICKY asks the system to recreate the service after it kills it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        receiverManager.unregisterAllReceivers();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
