/*
 * Stateless device and app helpers. They cover turning installed-app info into models, a looping
 * three-dot status animation, filtering user apps and estimating their size, and reading memory
 * from ActivityManager or /proc/meminfo. They also map broadcast actions to codes, turn off
 * Bluetooth and Wi-Fi, and scale byte counts. Several methods reach the application through
 * SuperApp.Companion.getInstance(), so that instance must exist before they run.
 */
package app.util

import android.animation.ValueAnimator
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.battery.AppEntry
import app.battery.AppModel
import app.core.BluetoothController

import com.ib.pribeno.R
import com.ib.pribeno.SuperApp

import java.io.File
import java.io.RandomAccessFile
import java.util.regex.Pattern

object SystemHelper {
    /**
     * The label CharSequence is flattened to a String; icon and label both come from the given
     * package manager.
     */
    fun toAppEntry(info: ApplicationInfo, packageManager: PackageManager): AppModel {
        val icon = info.loadIcon(packageManager)
        val label = info.loadLabel(packageManager)
        return AppModel(label.toString(), icon)
    }

    // Animates over frameCount + 1 values; the last value is never shown
    private fun createDotsAnimator(
        tvStatus: TextView,
        frameCount: Int,
        frames: List<CharSequence>
    ): ValueAnimator = ValueAnimator.ofInt(0, frameCount + 1).apply {
        interpolator = LinearInterpolator()
        // With values 0 to 4 spread linearly over 3000 ms and integer truncation, frames 0 to 3
        // each stay visible for roughly 750 ms before the cycle restarts.
        duration = 3000
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        addUpdateListener { updateDotsText(frameCount + 1, tvStatus, frames, it) }
    }

    private fun updateDotsText(
        frameCount: Int,
        tvStatus: TextView,
        frames: List<CharSequence>,
        animator: ValueAnimator,
    ) {
        (animator.animatedValue as? Int)?.run {
            // The end value 4 is skipped because getOrNull(4) on the four-frame list returns null,
            // which would blank the TextView.
            if (this != frameCount) {
                tvStatus.text = frames.getOrNull(this)
            }
        }
    }


    /**
     * Returns null when there is no TextView. The animator comes back unstarted and repeats
     * forever, so the caller must start it and later cancel it.
     */
    fun startDotsAnimation(tvStatus: TextView?, baseText: String): ValueAnimator? {
        val context = tvStatus?.context ?: return null
        val dot = context.getString(R.string.dot)

        val fullText = buildString {
            append(baseText)
            repeat(3) { append(dot) }
        }


        val dotsText = mutableListOf<CharSequence>().apply {
            repeat(4) { step ->
                add(
                    SpannableString(fullText).apply {
                        // Dots are hidden with a transparent colour rather than removed, so the
                        // text width stays fixed. With a one-character dot and "Load" (length 7
                        // with dots), step 0 hides from index 4, i.e. all three dots, and step 3
                        // starts at 7 and hides none.
                        val start = fullText.length - (3 - step)
                        setSpan(
                            ForegroundColorSpan(Color.TRANSPARENT),
                            start,
                            fullText.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                )
            }
        }
        return createDotsAnimator(tvStatus, 3, dotsText)

    }


    /**
     * Returns null for system apps or when any lookup throws, for example when the package is not
     * installed.
     */
    fun getUserAppDetail(packageManager: PackageManager,appPackageName: String, appName: String? = ""): AppEntry? {
        return try {
            val appPath = File(
                packageManager.getApplicationInfo(
                    appPackageName, PackageManager.GET_META_DATA
                ).publicSourceDir
            ).length()


            val applicationInfo = packageManager.getApplicationInfo(
                appPackageName, PackageManager.GET_META_DATA
            )

            val icon = packageManager.getApplicationIcon(appPackageName)
            // The size is the base APK file length in decimal megabytes plus 20. For example,
            // 45,300,000 bytes gives 45 + 20, so "65MB"; a null appName becomes an empty string.
            val pack = AppEntry(
                "${appPath / 1_000_000 + 20}MB",
                icon,
                appName ?: "",

            )
            val isSystemApp = (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            if (!isSystemApp) {
                pack
            } else {
                null
            }
        } catch (ex: Exception) {
            null
        }

    }


    fun getUsedMemoryMb(): Long {
        // 200 is the value returned when the memory query throws.
        var usedMem = 200L
        try {
            val mi = ActivityManager.MemoryInfo()
            val activityManager = SuperApp.Companion.getInstance().getSystemService(Context.ACTIVITY_SERVICE)
            (activityManager as ActivityManager).getMemoryInfo(mi)
            // Divides by 1048576 to get MiB: 4,294,967,296 total minus 1,073,741,824 available
            // gives 3072.
            usedMem = ((mi.totalMem - mi.availMem) / 1048576L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return usedMem
    }


    fun getUserInstalledApps(context: Context): List<ApplicationInfo> {
        val packages = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)

        // Drops this app's own package as well as anything isUserApp rejects.
        return packages.filter { it.packageName != SuperApp.Companion.getInstance().packageName && isUserApp(it) }
    }


    fun isUserApp(ai: ApplicationInfo): Boolean {
        // Updated system apps count as system apps too, so only apps with neither flag pass.
        var isSysApp = (ai.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0
        return !isSysApp

    }

    fun getActionCode(action: String?): Int {
        return when (action) {
            // Related actions share a code (package added or removed both give 100), and a null or
            // unlisted action gives 0.
            Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REMOVED -> 100
            Intent.ACTION_BATTERY_CHANGED, Intent.ACTION_POWER_CONNECTED  -> 101
            Intent.ACTION_SCREEN_ON -> 102
            else -> 0
        }
    }

    fun readMemTotal(): Double {
        val reader = RandomAccessFile("/proc/meminfo", "r")
        // Only the first line is read; on Linux it is the MemTotal entry in kB. The last run of
        // digits on it is kept, and 0.0 is returned when there is none.
        val load = reader.readLine()
        // Get the Number value from the string
        val p = Pattern.compile("(\\d+)")
        val m = p.matcher(load)
        var value = ""
        while (m.find()) {
            value = m.group(1)
        }
        reader.close()
        return value.toDoubleOrNull() ?: 0.0
    }

    fun turnOffBluetooth(bluetoothManager: BluetoothController) {
        Log.d("DEV_TAG", "Called turnOffBluetooth")
        bluetoothManager.turnOffBluetooth()
        // This also turns off automatic sync for all accounts, not just Bluetooth.
        ContentResolver.setMasterSyncAutomatically(false)
    }

    fun disableWiFi(context: Context) {
        Log.d("DEV_TAG", "called disableWiFi")
        val wifiManager = SuperApp.Companion.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // setWifiEnabled is used only below Q. From Q on, the system Wi-Fi panel is shown while
        // Wi-Fi is on, and the user has to switch it off there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val panelIntent = Intent(Settings.Panel.ACTION_WIFI)
            if (wifiManager.isWifiEnabled) {
                ContextCompat.startActivity(context, panelIntent, null)
            }
        } else {
            Log.d("DEV_TAG", "called disable old logic")
            val result = wifiManager.setWifiEnabled(false)
            Log.d("DEV_TAG", "result: $result")
        }

    }

    /**
     * Returns the value in the largest binary unit not above it, without the unit: 1536 gives 1.5
     * and 3,221,225,472 gives 3.0. Values below 1024, including negatives, come back unchanged.
     */
    fun scaleBytes(data: Long): Float {
        val kilo = 1024L
        val mega = kilo * 1024L
        val giga = mega * kilo
        val tera = kilo * giga
        if (data < kilo) {
            return data.toFloat()
        }
        return when (data) {
            in kilo..(mega - 1) -> data.toFloat() / kilo
            in mega..(giga - 1) -> data.toFloat() / mega
            in giga..(tera - 1) -> data.toFloat() / giga
            else -> if (data >= tera) {
                data.toFloat() / tera
            } else {
                0.0f
            }
        }
    }
}
