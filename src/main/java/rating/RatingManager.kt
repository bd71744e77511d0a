package rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.ib.pribeno.R

/**
 * Asks for a store rating after an optimization. Launches are counted in SharedPreferences; the
 * dialog shows at most once per launch, never again once the user chose "Rate", and after
 * "Later" (or dismissing it) only once LATER_LAUNCHES more launches have passed.
 */
class RatingManager(context: Context) {

    private val preferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Counts one launch; MainActivity calls it from onCreate. */
    fun onAppLaunch() {
        val launches = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1
        preferences.edit().putInt(KEY_LAUNCH_COUNT, launches).apply()
    }

    fun showRatingDialog(activity: Activity) {
        if (activity.isFinishing) return
        val launches = preferences.getInt(KEY_LAUNCH_COUNT, 0)
        if (preferences.getBoolean(KEY_RATED, false)) return
        if (launches < preferences.getInt(KEY_NEXT_PROMPT_LAUNCH, 0)) return
        if (preferences.getInt(KEY_SHOWN_AT_LAUNCH, -1) == launches) return
        preferences.edit().putInt(KEY_SHOWN_AT_LAUNCH, launches).apply()

        AlertDialog.Builder(activity)
            .setTitle(R.string.rating_dialog_title)
            .setMessage(R.string.rating_dialog_message)
            .setPositiveButton(R.string.rating_dialog_rate) { _, _ ->
                preferences.edit().putBoolean(KEY_RATED, true).apply()
                openStorePage(activity)
            }
            .setNegativeButton(R.string.rating_dialog_later) { _, _ -> postpone(launches) }
            .setOnCancelListener { postpone(launches) }
            .show()
    }

    private fun postpone(launches: Int) {
        preferences.edit().putInt(KEY_NEXT_PROMPT_LAUNCH, launches + LATER_LAUNCHES).apply()
    }

    /** The store app by market://, else the store's web page; nothing if neither can open. */
    private fun openStorePage(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            )
        } catch (e: ActivityNotFoundException) {
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            } catch (e2: ActivityNotFoundException) {
                Log.w(TAG, "No app can open the store page")
            }
        }
    }

    private companion object {
        const val TAG = "RatingManager"
        const val PREFS_NAME = "RatingPreferences"
        const val KEY_LAUNCH_COUNT = "LAUNCH_COUNT"
        const val KEY_RATED = "RATED"
        const val KEY_NEXT_PROMPT_LAUNCH = "NEXT_PROMPT_LAUNCH"
        const val KEY_SHOWN_AT_LAUNCH = "SHOWN_AT_LAUNCH"
        const val LATER_LAUNCHES = 3
    }
}
