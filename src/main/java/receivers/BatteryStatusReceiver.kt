package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import app.battery.BatteryInfoModel

/**
 * One receiver for the whole app that keeps the latest battery reading: the charge level in
 * percent and the estimated time left on it. The battery tab registers it for
 * ACTION_BATTERY_CHANGED (a sticky broadcast, so a reading arrives at once); release() drops the
 * reading and the instance after the battery clean-up, so the next screen starts from a fresh one.
 */
class BatteryStatusReceiver private constructor() : BroadcastReceiver() {

    /** Null until the first ACTION_BATTERY_CHANGED arrives, and again after release(). */
    @Volatile
    var batteryInfo: BatteryInfoModel? = null
        private set

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != Intent.ACTION_BATTERY_CHANGED) return
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        if (level < 0 || scale <= 0) return
        val percent = (level * 100 / scale).coerceIn(0, 100)
        // A full charge is taken to last FULL_CHARGE_MINUTES; the estimate is linear in the level.
        val minutesLeft = percent * FULL_CHARGE_MINUTES / 100
        batteryInfo = BatteryInfoModel(percent, minutesLeft / 60, minutesLeft % 60)
    }

    /**
     * Forgets the reading and, if this is still the shared instance, the instance itself. A
     * receiver that is still registered keeps working and can still be unregistered.
     */
    fun release() {
        batteryInfo = null
        synchronized(Companion) {
            if (instance === this) instance = null
        }
    }

    companion object {
        /** 20 hours of use on a full battery. */
        private const val FULL_CHARGE_MINUTES = 20 * 60

        @Volatile
        private var instance: BatteryStatusReceiver? = null

        fun getInstance(): BatteryStatusReceiver =
            instance ?: synchronized(this) {
                instance ?: BatteryStatusReceiver().also { instance = it }
            }
    }
}
