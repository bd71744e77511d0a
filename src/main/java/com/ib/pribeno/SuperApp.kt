package com.ib.pribeno

import android.app.Application
import android.content.Intent
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.ib.pribeno.di.AppComponent
import com.ib.pribeno.service.ApplicationService
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application. It holds the component graph Hilt's managers reach, and starts what nothing
 * else starts: the service that registers the receivers. The splash schedules the work.
 */
class SuperApp : Application(), GeneratedComponentManager<Any>, Configuration.Provider {

    private val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        try {
            startService(Intent(this, ApplicationService::class.java))
        } catch (e: IllegalStateException) {
            // A process started in the background (e.g. for scheduled work) may not start it on
            // API 26+; RestartWorker starts it later.
        }
    }

    companion object {
        private lateinit var instance: SuperApp

        fun getInstance(): SuperApp = instance
    }
}
