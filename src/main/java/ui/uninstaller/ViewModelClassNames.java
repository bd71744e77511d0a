/*
 * Returns the uninstaller view model's fully qualified class name as a constant string.
 */
package ui.uninstaller;

public final class ViewModelClassNames {


    public static String viewModelClassName() {
        return "com.ib.pribeno.ui.uninstaller.UninstallerViewModel";
    }

}
