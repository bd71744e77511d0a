/*
 * Injects the PreferencesManager that InterstitialAdActivity reads in onCreate, so it must run
 * before then.
 */
package app.pribeno.ui;

import app.core.PreferencesManager;

public final class SharPrefBinder {

    public static void setSharPref(InterstitialAdActivity activity, PreferencesManager prefsManager) {
        activity.sharPref = prefsManager;
    }
}
