package com.ib.pribeno.worker

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ib.pribeno.service.ApplicationService

/**
 * Every 15 minutes (WorkScheduler) starts ApplicationService again in case the system stopped it;
 * a running service only gets another onStartCommand.
 */
class RestartWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        try {
            applicationContext.startService(Intent(applicationContext, ApplicationService::class.java))
        } catch (e: IllegalStateException) {
            // From API 26 a service cannot be started while the app is in the background; the next
            // run tries again.
            Log.w("RestartWorker", "Service not started: ${e.message}")
        } catch (e: SecurityException) {
            Log.w("RestartWorker", "Service not started: ${e.message}")
        }
        return Result.success()
    }
}
