/*
 * Holds one app's size text, optional icon and name as an immutable value. Equality and hash cover
 * all three fields, so two entries with equal fields match as set members and map keys.
 */
package app.battery;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AppEntry {
    private final Drawable image;
    private final String name;
    private final String size;

    /**
     * Arguments come in the order size, icon, name. Only the icon may be null; a null size or name
     * fails the Kotlin null check at once.
     */
    public AppEntry(String size, Drawable drawable, String name) {
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(name, "name");
        this.size = size;
        this.image = drawable;
        this.name = name;
    }

    public final Drawable getImage() {
        return this.image;
    }

    public final String getSize() {
        return this.size;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppEntry)) {
            return false;
        }
        AppEntry appEntry = (AppEntry) obj;
        return Intrinsics.areEqual(this.size, appEntry.size) && Intrinsics.areEqual(this.image, appEntry.image) && Intrinsics.areEqual(this.name, appEntry.name);
    }

    public int hashCode() {
        int hashCode = this.size.hashCode() * 31;
        Drawable drawable = this.image;
        // Combines the fields as (size*31 + icon)*31 + name, with a null icon counting as 0, and
        // uses the same fields that equals compares.
        return ((hashCode + (drawable == null ? 0 : drawable.hashCode())) * 31) + this.name.hashCode();
    }

    public String toString() {
        return "ApplicationsClass(size=" + this.size + ", image=" + this.image + ", name=" + this.name + ')';
    }
}
