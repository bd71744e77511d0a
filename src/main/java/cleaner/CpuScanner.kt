package cleaner

import android.content.Context
import android.content.pm.ApplicationInfo
import app.battery.AppModel
import app.util.SystemHelper

/**
 * Finds the apps the CPU cooler works on: user apps that are not in the stopped state, i.e. that
 * have run since they were installed or force-stopped and may still have processes.
 */
object CpuScanner {

    /** Label and icon of each such app, sorted by label. */
    fun scan(context: Context): List<AppModel> {
        val packageManager = context.packageManager
        return runningUserApps(context)
            .map { SystemHelper.toAppEntry(it, packageManager) }
            .sortedBy { (it.appName ?: "").lowercase() }
    }

    /** Shared with MemoryCleaner.cleanCpu, so the cooler stops the apps the scan showed. */
    internal fun runningUserApps(context: Context): List<ApplicationInfo> =
        SystemHelper.getUserInstalledApps(context)
            .filter { (it.flags and ApplicationInfo.FLAG_STOPPED) == 0 }
}
