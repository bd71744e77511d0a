/*
 * Derives the view model key from the uninstaller view model's class name.
 */
package ui.uninstaller;

public final class ViewModelKeyProvider implements di.KeyProvider {
    public static String viewModelKey() {
        return keys.ViewModelKeys.keyOf(ViewModelClassNames.viewModelClassName());
    }
}
