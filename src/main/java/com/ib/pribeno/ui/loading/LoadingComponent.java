package com.ib.pribeno.ui.loading;

/**
 * The activity component is cast to this to inject LoadingActivity.
 */
public interface LoadingComponent {
    void inject(LoadingActivity activity);
}
