/*
 * Assigns the given ReceiverManager to the service's receiverManager field.
 */
package com.ib.pribeno.service;

import app.core.ReceiverManager;

public final class ServiceFieldInjector {
    public static void inject(ApplicationService applicationService, ReceiverManager receiverManager) {
        applicationService.receiverManager = receiverManager;
    }
}
