/*
 * Derives the main view model's key by passing its class name to ViewModelKeys.keyOf.
 */
package app.pribeno.ui;

import di.KeyProvider;
import keys.ViewModelKeys;

public final class ViewModelKeyProvider implements KeyProvider {
    public static String getViewModelKey() {
        return ViewModelKeys.keyOf(MainViewModelClass.getName());
    }
}
