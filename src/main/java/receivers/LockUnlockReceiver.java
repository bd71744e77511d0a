package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.ActivityLauncher;
import app.core.PreferencesManager;
import app.util.SystemHelper;

/**
 * Stores when the screen went off, and on the next screen-on raises the RAM prompt of
 * WidgetActivity if the phone stayed locked for at least MIN_LOCK_MILLIS.
 */
public final class LockUnlockReceiver extends BroadcastReceiver {

    /**
     * 30 minutes, so short locks don't bring the prompt every time the screen comes on.
     */
    public static final long MIN_LOCK_MILLIS = 30L * 60L * 1000L;

    private final ActivityLauncher activityLauncher;
    private final PreferencesManager preferencesManager;

    public LockUnlockReceiver(ActivityLauncher activityLauncher, PreferencesManager preferencesManager) {
        this.activityLauncher = activityLauncher;
        this.preferencesManager = preferencesManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        long now = System.currentTimeMillis();

        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            preferencesManager.setPhoneLockTime(now);
            return;
        }

        // 102 is SCREEN_ON.
        if (SystemHelper.INSTANCE.getActionCode(action) != 102) {
            return;
        }
        long lockTime = preferencesManager.getPhoneLockTime();
        // 0 means no screen-off was seen; a lock time in the future means the clock was changed.
        if (lockTime <= 0L || now < lockTime) {
            return;
        }
        // The stored time is used once, so one lock gives at most one prompt.
        preferencesManager.setPhoneLockTime(0L);
        if (now - lockTime >= MIN_LOCK_MILLIS) {
            try {
                activityLauncher.launchWidget(Intent.ACTION_SCREEN_ON);
            } catch (RuntimeException e) {
                // Background activity starts can be refused by the system; the prompt is then
                // skipped.
                e.printStackTrace();
            }
        }
    }
}
