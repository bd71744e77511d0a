package prefs

import android.content.Context
import com.ib.pribeno.SuperApp

/** The battery mode last chosen in the battery tab's carousel, by BatteryMode name. */
object PrefsHelper {

    private const val PREFS_NAME = "PrefsHelper"
    private const val KEY_SAVED_MODE = "SAVED_MODE"

    private val preferences
        get() = SuperApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Null until a mode is saved. */
    fun savedMode(): String? = preferences.getString(KEY_SAVED_MODE, null)

    fun saveMode(name: String) {
        preferences.edit().putString(KEY_SAVED_MODE, name).apply()
    }
}
