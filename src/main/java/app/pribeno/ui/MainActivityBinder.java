/*
 * Static setters that inject a RatingManager, PreferencesManager and ReceiverManager into
 * MainActivity's public fields. Each assigns one field and none depends on another.
 */
package app.pribeno.ui;

import com.ib.pribeno.ui.common.MainActivity;

import app.core.PreferencesManager;
import app.core.ReceiverManager;
import rating.RatingManager;

public final class MainActivityBinder {
    public static void bindNavigation(MainActivity activity, RatingManager ratingManager) {
        activity.ratingManager = ratingManager;
    }

    public static void bindInitializer(MainActivity activity, PreferencesManager sharedPrefs) {
        activity.sharPref = sharedPrefs;
    }

    public static void bindCallbacks(MainActivity activity, ReceiverManager receiverManager) {
        activity.broadcastReceiverManager = receiverManager;
    }
}
