package battery

import android.Manifest
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.util.Log
import app.util.SystemHelper
import cleaner.MemoryCleaner
import com.ib.pribeno.SuperApp

/**
 * Battery actions of the battery saver that this app can take itself (Wi-Fi and Bluetooth have
 * their own paths in OptimizationViewModel).
 */
object BatteryOptimizer {

    private const val TAG = "BatteryOptimizer"

    /** Stops the background processes of every user app. */
    fun stopBackgroundProcess() = MemoryCleaner.cleanRam()

    /**
     * Turns off automatic account sync and stops the background processes of the user apps that
     * hold the INTERNET permission, so they stop loading the network in the background.
     */
    fun limitNetworkOverload() {
        val context = SuperApp.getInstance()
        try {
            ContentResolver.setMasterSyncAutomatically(false)
        } catch (e: SecurityException) {
            Log.w(TAG, "Cannot turn off sync: ${e.message}")
        }
        val packageManager = context.packageManager
        val networkApps = SystemHelper.getUserInstalledApps(context)
            .map { it.packageName }
            .filter {
                packageManager.checkPermission(Manifest.permission.INTERNET, it) ==
                    PackageManager.PERMISSION_GRANTED
            }
        MemoryCleaner.killBackgroundProcesses(context, networkApps)
    }
}
