package model

import android.graphics.drawable.Drawable

/** One row of the apps tab: an installed user app, its label, its size text and its icon. */
data class AppInfo(val packageName: String, val name: String, val size: String, val icon: Drawable?)
