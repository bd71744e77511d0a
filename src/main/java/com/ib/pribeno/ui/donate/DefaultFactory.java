package com.ib.pribeno.ui.donate;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import n9.l_2;

/**
 * Fetches the activity's default factory at call time, so the base class's
 * getDefaultViewModelProviderFactory override is the one used.
 */
public final class DefaultFactory extends l_2<ViewModelProvider.Factory> implements m9.a_2<ViewModelProvider.Factory> {

    final ComponentActivity activity;


    public DefaultFactory(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }


    @Override
    public final ViewModelProvider.Factory b() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
