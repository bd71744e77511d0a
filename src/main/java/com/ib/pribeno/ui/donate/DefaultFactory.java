/*
 * Wraps an activity as a no-argument function that returns its default view model factory, so a
 * lazy view model holder can fetch the factory only when it is first needed.
 */
package com.ib.pribeno.ui.donate;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultFactory extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {

    final ComponentActivity activity;


    public DefaultFactory(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }


    @Override
    public final ViewModelProvider.Factory invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
