package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.ActivityLauncher;
import app.util.SystemHelper;

/**
 * Raises the junk prompt of WidgetActivity after another app is installed or removed. Updates
 * (EXTRA_REPLACING) and this app's own package raise nothing.
 */
public final class AddRemoveReceiver extends BroadcastReceiver {

    private final ActivityLauncher activityLauncher;

    public AddRemoveReceiver(ActivityLauncher activityLauncher) {
        this.activityLauncher = activityLauncher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // 100 covers PACKAGE_ADDED and PACKAGE_REMOVED.
        if (SystemHelper.INSTANCE.getActionCode(action) != 100) {
            return;
        }
        if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        if (context != null && context.getPackageName().equals(packageName)) {
            return;
        }
        try {
            activityLauncher.launchWidget(action);
        } catch (RuntimeException e) {
            // Background activity starts can be refused by the system; the prompt is then skipped.
            e.printStackTrace();
        }
    }
}
