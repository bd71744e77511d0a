/*
 * Supplies the main view model's fully qualified class name as a string.
 */
package app.pribeno.ui;

public final class MainViewModelClass {
    public static String getName() {
        return "com.ib.pribeno.ui.common.MainViewModel";
    }
}
