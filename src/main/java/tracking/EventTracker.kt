package tracking

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** Analytics events of the app's own screens. */
object EventTracker {

    private const val TAG = "EventTracker"
    private const val EVENT_BATTERY_OPTIMIZATION = "battery_optimization"
    private const val PARAM_MODE = "mode"

    /** Logs which battery mode (the BatteryMode name) an optimization was started with. */
    fun trackBatteryOptimization(modeName: String) {
        try {
            val params = Bundle().apply { putString(PARAM_MODE, modeName) }
            Firebase.analytics.logEvent(EVENT_BATTERY_OPTIMIZATION, params)
        } catch (e: Exception) {
            // Analytics must never break the optimize button.
            Log.w(TAG, "Event not logged: ${e.message}")
        }
    }
}
