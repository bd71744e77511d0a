/*
 * Pairs an app name with its icon as an immutable value; either may be null, and equals and
 * hashCode compare both, treating two nulls as equal.
 */
package app.battery;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppModel {
    private final Drawable appIcon;
    private final String appName;

    public AppModel(String appName, Drawable appIcon) {
        this.appName = appName;
        this.appIcon = appIcon;
    }

    public final Drawable getAppIcon() {
        return this.appIcon;
    }

    public final String getAppName() {
        return this.appName;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppModel)) {
            return false;
        }
        AppModel appModel = (AppModel) obj;
        return Intrinsics.areEqual(this.appName, appModel.appName) && Intrinsics.areEqual(this.appIcon, appModel.appIcon);
    }

    public int hashCode() {
        String str = this.appName;
        // A null name or icon contributes 0, so a model with both fields null hashes to 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Drawable drawable = this.appIcon;
        return hashCode + (drawable != null ? drawable.hashCode() : 0);
    }

    public String toString() {
        return "AppModel(appName=" + this.appName + ", appIcon=" + this.appIcon + ')';
    }
}
