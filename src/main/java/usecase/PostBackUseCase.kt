package usecase

import android.content.Context
import android.util.Log
import app.core.PreferencesManager
import app.core.RemoteConfigManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import common.Resource
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * Sends the install referrer (read once from Google Play's install referrer service and stored as
 * REFERRER_INFO) once to Remote Config's "postback_url" (a GET with the
 * referrer as the "referrer" query parameter) and records it as sent.
 *
 * execute always settles, and its true means "nothing more to wait for in this start": already
 * sent, sent now, nothing to send (no referrer stored or no URL configured), or a failure (no
 * network, timeout, server error). Only a 2xx/3xx answer marks the referrer as sent, so the cases
 * that did not send retry on a later start.
 */
class PostBackUseCase(
    private val context: Context,
    private val remoteConfigManager: RemoteConfigManager,
    private val preferencesManager: PreferencesManager,
) {

    /** Runs on Dispatchers.IO as a child of [scope], so it ends with the caller's view model. */
    suspend fun execute(scope: CoroutineScope): Boolean =
        scope.async(Dispatchers.IO) {
            try {
                sendOnce()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Whatever went wrong, the splash must not wait on it; a later start retries.
                Log.e(TAG, "Postback not done: ${e.message}")
                true
            }
        }.await()

    private suspend fun sendOnce(): Boolean = lock.withLock {
        // The lock keeps the splash's and the main screen's calls from both sending.
        if (preferencesManager.isReferrerSent()) return@withLock true

        val referrer = preferencesManager.getReferrerInfo()
            ?: readInstallReferrer()?.also { preferencesManager.setReferrerInfo(it) }
        if (referrer.isNullOrBlank()) {
            Log.d(TAG, "No referrer stored, nothing to send")
            return@withLock true
        }

        val url = fetchPostbackUrl()
        if (url.isNullOrBlank()) {
            Log.d(TAG, "No postback_url, nothing to send")
            return@withLock true
        }

        if (send(url, referrer)) {
            preferencesManager.setReferrerSent(true)
        }
        true
    }

    /** The referrer Google Play recorded for this install, or null when it cannot be read. */
    private suspend fun readInstallReferrer(): String? = withTimeoutOrNull(TIMEOUT_MILLIS.toLong()) {
        suspendCancellableCoroutine { continuation ->
            val client = InstallReferrerClient.newBuilder(context).build()
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    val referrer = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        runCatching { client.installReferrer.installReferrer }.getOrNull()
                    } else {
                        null
                    }
                    client.endConnection()
                    if (continuation.isActive) continuation.resume(referrer)
                }

                override fun onInstallReferrerServiceDisconnected() {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        }
    }

    /** The URL from Remote Config, or null when the fetch failed. */
    private suspend fun fetchPostbackUrl(): String? {
        // A Java method whose last parameter is a Continuation is a suspend function to Kotlin.
        val result = try {
            remoteConfigManager.fetchPostbackUrl()
        } catch (e: Exception) {
            Log.e(TAG, "postback_url fetch failed: ${e.message}")
            return null
        }
        return when (result) {
            is Resource.Success<*> -> (result.value as? String)?.trim()
            else -> null
        }
    }

    /** One GET; true for a 2xx or 3xx answer. */
    private fun send(postbackUrl: String, referrer: String): Boolean {
        var connection: HttpURLConnection? = null
        return try {
            val separator = if (postbackUrl.contains('?')) "&" else "?"
            val target = postbackUrl + separator + "referrer=" + URLEncoder.encode(referrer, "UTF-8")
            connection = URL(target).openConnection() as HttpURLConnection
            connection.requestMethod = "GET"
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.instanceFollowRedirects = true
            val code = connection.responseCode
            Log.d(TAG, "Postback answered $code")
            code in 200..399
        } catch (e: IOException) {
            Log.e(TAG, "Postback failed: ${e.message}")
            false
        } catch (e: RuntimeException) {
            // E.g. a URL in the config that the connection cannot use.
            Log.e(TAG, "Postback failed: ${e.message}")
            false
        } finally {
            connection?.disconnect()
        }
    }

    private companion object {
        const val TAG = "PostBackUseCase"
        const val TIMEOUT_MILLIS = 5_000

        /** One lock for every instance, since the DI may build more than one. */
        val lock = Mutex()
    }
}
