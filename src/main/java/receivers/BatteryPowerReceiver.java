package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import app.core.ActivityLauncher;
import app.util.SystemHelper;

/**
 * Raises the charging prompt of WidgetActivity when a charger is connected. Registered for
 * ACTION_POWER_CONNECTED and the sticky ACTION_BATTERY_CHANGED; the latter only reports a change
 * from unplugged to plugged, so one plug-in raises one prompt.
 */
public final class BatteryPowerReceiver extends BroadcastReceiver {

    private final ActivityLauncher activityLauncher;
    /**
     * Null until the first battery report; the sticky report delivered on registration only
     * records the state and raises nothing.
     */
    private Boolean plugged = null;

    public BatteryPowerReceiver(ActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // 101 covers both battery actions; anything else is not this receiver's.
        if (SystemHelper.INSTANCE.getActionCode(action) != 101) {
            return;
        }

        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            boolean wasPlugged = Boolean.TRUE.equals(plugged);
            plugged = Boolean.TRUE;
            if (!wasPlugged) {
                showChargingPrompt();
            }
            return;
        }

        // ACTION_BATTERY_CHANGED: EXTRA_PLUGGED is 0 on battery and a source constant otherwise.
        boolean nowPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        Boolean before = plugged;
        plugged = nowPlugged;
        if (nowPlugged && Boolean.FALSE.equals(before)) {
            showChargingPrompt();
        }
    }

    private void showChargingPrompt() {
        try {
            activityLauncher.launchWidget(Intent.ACTION_POWER_CONNECTED);
        } catch (RuntimeException e) {
            // Background activity starts can be refused by the system; the prompt is then skipped.
            e.printStackTrace();
        }
    }
}
