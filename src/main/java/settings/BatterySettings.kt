package settings

import android.content.Context
import com.ib.pribeno.SuperApp

/**
 * The actions chosen on the custom battery mode screen, as BatteryAction ids in the order they
 * were saved. Nothing is selected until the first save.
 */
object BatterySettings {

    private const val PREFS_NAME = "BatterySettings"
    private const val KEY_SELECTED_ACTION_IDS = "SELECTED_ACTION_IDS"

    private val preferences
        get() = SuperApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Stored as "0,2,3"; parts that are not numbers are skipped. */
    fun getSelectedActionIds(): List<Int> {
        val stored = preferences.getString(KEY_SELECTED_ACTION_IDS, null) ?: return emptyList()
        return stored.split(',').mapNotNull { it.trim().toIntOrNull() }
    }

    fun saveModes(ids: List<Int>) {
        preferences.edit().putString(KEY_SELECTED_ACTION_IDS, ids.joinToString(",")).apply()
    }
}
