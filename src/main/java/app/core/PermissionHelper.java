/*
 * Combines a system check of whether a permission is granted with a stored flag, keyed by the
 * permission string, that records whether the app has already asked for it.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionHelper {

    private final Context context;
    private final PreferencesManager preferencesManager;

    public PermissionHelper(Context appContext, PreferencesManager preferencesManager) {
        this.context = appContext;
        this.preferencesManager = preferencesManager;
    }

    public final boolean isPermissionNotAsked(String permission) {
        // Stays true until markPermissionAsked runs, because an absent flag reads as false.
        return !preferencesManager.getFlag(permission);
    }

    public final boolean isPermissionGranted(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public final void markPermissionAsked(String permission) {
        preferencesManager.putFlag(permission, true);
    }
}
