/*
 * On each run, picks the next category from a counter kept in shared preferences, makes sure the
 * channel exists, and posts one high-priority notification. Tapping it opens MainActivity with the
 * category as an extra. The worker returns success in every path, including a missing permission
 * and a failed post, so WorkManager never retries a run. Every reminder uses the same notification
 * id, so a new one replaces the previous one if it is still showing.
 */
package com.ib.pribeno.worker

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.battery.ScanCategory
import com.ib.pribeno.R
import com.ib.pribeno.ui.common.MainActivity

/**
 * The daily reminder (WorkScheduler runs it at 12 and 18): one notification that opens the main
 * screen on one optimization. The optimizations take turns, RAM, battery, junk, CPU, one per run.
 */
class NotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val context = applicationContext
        // Only API 33 and above has this runtime permission; below that, posting needs no check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(
                context, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Not allowed to post; the next run tries again.
            return Result.success()
        }
        // The counter moves on before posting, so a post that later throws still uses up that
        // category's turn. A run that returned above for lack of permission leaves the counter
        // unchanged.
        val category = nextCategory(context)
        createChannel(context)

        val intent = Intent(context, MainActivity::class.java)
            .putExtra(ACTION_NOTIFICATION_KEY, category)
            // MainActivity reads the extra in onCreate only, so the task is started afresh.
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // FLAG_IMMUTABLE exists from API 23, and from API 31 every PendingIntent must state its
        // mutability.
        val immutable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        // Extras do not count when PendingIntents are matched, so the request code is the
        // category's ordinal to keep one PendingIntent per category. FLAG_UPDATE_CURRENT then
        // refreshes that PendingIntent's extras.
        val pendingIntent = PendingIntent.getActivity(
            context,
            category.ordinal,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or immutable
        )

        // This when has no else branch, so it compiles only because these four cases cover every
        // ScanCategory; adding a new constant would stop the build here.
        val (title, text) = when (category) {
            ScanCategory.RAM -> R.string.reminder_ram_title to R.string.reminder_ram_text
            ScanCategory.BATTERY -> R.string.reminder_battery_title to R.string.reminder_battery_text
            ScanCategory.JUNK -> R.string.reminder_junk_title to R.string.reminder_junk_text
            ScanCategory.CPU -> R.string.reminder_cpu_title to R.string.reminder_cpu_text
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher)
            .setContentTitle(context.getString(title))
            .setContentText(context.getString(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            return Result.success()
        }
        return Result.success()
    }

    /** The category of this run; the stored index moves on by one each time. */
    private fun nextCategory(context: Context): ScanCategory {
        val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Worked example: a stored 3 returns ORDER[3], CPU, and stores (3 + 1) % 4 = 0, so the
        // next run gives RAM. The modulo on read maps a stored value of 4 or more back into the
        // list.
        val index = preferences.getInt(KEY_NEXT_INDEX, 0)
        preferences.edit().putInt(KEY_NEXT_INDEX, (index + 1) % ORDER.size).apply()
        return ORDER[index % ORDER.size]
    }

    private fun createChannel(context: Context) {
        // Notification channels exist only from API 26. Creating an existing channel again updates
        // its name and description but keeps the importance the user chose.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        val channel = NotificationChannel(
            CHANNEL_ID,
            context.getString(R.string.reminder_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = context.getString(R.string.reminder_channel_description)
        manager.createNotificationChannel(channel)
    }

    private companion object {
        const val ACTION_NOTIFICATION_KEY = "ACTION_NOTIFICATION_KEY"
        const val CHANNEL_ID = "optimization_reminders"
        const val NOTIFICATION_ID = 1001
        const val PREFS_NAME = "NotificationWorker"
        const val KEY_NEXT_INDEX = "NEXT_INDEX"
        /**
         * The order of this list fixes the rotation, and the stored index is a position in this
         * list, not an enum ordinal.
         */
        val ORDER = listOf(ScanCategory.RAM, ScanCategory.BATTERY, ScanCategory.JUNK, ScanCategory.CPU)
    }
}
