/*
 * Starts the splash screen as the root of a fresh task, and the widget screen with a caller-chosen
 * action, from a Context that need not be an Activity.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.ib.pribeno.notifications.WidgetActivity;
import com.ib.pribeno.ui.splash.SplashScreenActivity;

public final class ActivityLauncher {

    private final Context context;

    public ActivityLauncher(Context appContext) {
        this.context = appContext;
    }

    public final void launchSplashScreen() {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // CLEAR_TASK, valid only together with NEW_TASK, removes the task's existing activities
        // before the splash screen starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setAction(intent.getAction());
        context.startActivity(intent);
    }

    public final void launchWidget(String action) {
        Intent intent = new Intent(context, WidgetActivity.class);
        // SINGLE_TOP reuses a WidgetActivity already on top of the task instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(action);
        context.startActivity(intent);
    }
}
