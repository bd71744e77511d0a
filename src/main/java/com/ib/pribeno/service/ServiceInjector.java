/*
 * Component interface used by InjectableService to inject an ApplicationService.
 */
package com.ib.pribeno.service;

public interface ServiceInjector {
    void inject(ApplicationService applicationService);
}
