/*
 * Lists the saving steps a battery mode can apply, each with a numeric id, the minutes it is
 * credited with and a string resource for its label.
 */
package app.battery;

import com.ib.pribeno.R;

public enum BatteryAction {
    WIFI(0, 20, R.string.action_wifi),
    Bluetooth(2, 20, R.string.action_bluetooth),
    BackgroundProcess(3, 15, R.string.action_process),
    NetworkOverload(4, 15, R.string.action_internet);
    
    private final int id;
    private final int labelRes;
    private final int minutes;

    /**
     * Arguments go id, minutes, label; BatteryItem matches the id against the ids saved in
     * BatterySettings.
     */
    BatteryAction(int id, int minutes, int labelRes) {
        this.id = id;
        this.minutes = minutes;
        this.labelRes = labelRes;
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    public final int getId() {
        return this.id;
    }

    public final int getMinutes() {
        return this.minutes;
    }
}
