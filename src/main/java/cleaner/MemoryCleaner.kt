package cleaner

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import app.util.SystemHelper
import com.ib.pribeno.SuperApp
import java.io.File

/**
 * The clean-ups the optimization screen runs at its end: background processes of user apps are
 * stopped (ActivityManager.killBackgroundProcesses, which never touches foreground apps), and
 * junk is this app's cache files.
 */
object MemoryCleaner {

    private const val TAG = "MemoryCleaner"
    private const val REASON_EXTRA = "EXTRA"
    private const val REASON_DEFAULT = "DEFAULT"

    /** Read and reset by the next cleanUp(). */
    @Volatile
    private var cleanUpReason: String = REASON_DEFAULT

    /** RAM booster: stops the background processes of every user app. */
    fun cleanRam() {
        val context = SuperApp.getInstance()
        killBackgroundProcesses(context, SystemHelper.getUserInstalledApps(context).map { it.packageName })
    }

    /** Sets why the next cleanUp() runs; "EXTRA" makes it remove junk as well. */
    fun setReason(reason: String) {
        cleanUpReason = reason
    }

    /** Battery clean-up: stops background processes, plus the junk when the reason is "EXTRA". */
    fun cleanUp() {
        val reason = cleanUpReason
        cleanUpReason = REASON_DEFAULT
        Log.d(TAG, "cleanUp, reason: $reason")
        cleanRam()
        if (reason == REASON_EXTRA) cleanJunk()
    }

    /** Junk cleaner: deletes what is inside this app's internal and external cache folders. */
    fun cleanJunk() {
        val context = SuperApp.getInstance()
        val folders = mutableListOf<File?>(context.cacheDir)
        context.externalCacheDirs?.let { folders.addAll(it) }
        var freed = 0L
        folders.filterNotNull().forEach { folder ->
            folder.listFiles()?.forEach { file ->
                val size = file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
                if (file.deleteRecursively()) freed += size
            }
        }
        Log.d(TAG, "cleanJunk freed $freed bytes")
    }

    /** CPU cooler: stops the background processes of the apps CpuScanner lists. */
    fun cleanCpu() {
        val context = SuperApp.getInstance()
        killBackgroundProcesses(context, CpuScanner.runningUserApps(context).map { it.packageName })
    }

    internal fun killBackgroundProcesses(context: Context, packages: List<String>) {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
        packages.forEach { packageName ->
            try {
                activityManager.killBackgroundProcesses(packageName)
            } catch (e: SecurityException) {
                Log.w(TAG, "Cannot stop $packageName: ${e.message}")
            }
        }
    }
}
