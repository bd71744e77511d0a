package com.ib.pribeno.ui.donate;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import n9.l_2;

/**
 * Reads the activity's store only when b() is called; building this supplier never touches the
 * store.
 */
public final class ViewModelStoreProvider extends l_2<ViewModelStore> implements m9.a_2<ViewModelStore> {

    final ComponentActivity activity;


    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }


    @Override
    public final ViewModelStore b() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }
}
