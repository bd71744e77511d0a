package com.ib.pribeno.ui.optimization;

/**
 * The activity component is cast to this to inject OptActivity.
 */
public interface OptimizationComponent {
    void inject(OptActivity activity);
}
