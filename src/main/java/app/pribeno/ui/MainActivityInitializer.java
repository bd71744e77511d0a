/*
 * Contract for running setup steps on a MainActivity instance.
 */
package app.pribeno.ui;

import com.ib.pribeno.ui.common.MainActivity;

public interface MainActivityInitializer {
    void initialize(MainActivity activity);
}
