/*
 * Drives the splash progress counter and, from init, starts an interstitial ad load, a postback
 * and two scheduled workers. The counter climbs on a background coroutine and stops at 99. It
 * posts 100 only when referrerSent is true, the inherited isLoading is false and isFinished is
 * true.
 */
package com.ib.pribeno.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import base.BaseInterstitialViewModel
import com.google.android.gms.ads.AdRequest
import app.core.PreferencesManager
import app.core.WorkScheduler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import usecase.PostBackUseCase

@SuppressLint("StaticFieldLeak")
class SplashScreenViewModel(
    private val context: Context,
    adRequest: AdRequest,
    sharPref: PreferencesManager,
    val postBackUseCase: PostBackUseCase,
) : BaseInterstitialViewModel(context, adRequest, sharPref) {

    private var referrerSent: Boolean = sharPref.isReferrerSent()

    init {
        startProgress()
        loadInterstitialAd()
        launchPostBack()
        val scheduler = WorkScheduler(context)
        scheduler.scheduleNotifications()
        scheduler.scheduleRestartWorker()
    }

    private fun launchPostBack() = viewModelScope.launch(Dispatchers.IO) {
        // The result overwrites the value read from preferences. A false result keeps the final
        // loop of startProgress waiting.
        referrerSent = postBackUseCase.execute(viewModelScope)
    }

    fun startProgress() {
        viewModelScope.launch(Dispatchers.Default) {
            var counter = 1
            var timeout: Long = 70

            // With no slowdown the loop posts 1 through 99 with a 70 ms pause after each, about
            // 6.9 s in total. If the ad is loading at 39, the remaining 61 steps take 1 s each
            // until loadFailed restores the 70 ms pause.
            while (counter < 100) {
                mutableCounter.postValue(counter)

                if (counter == 39 && isLoading) {
                    // slow the progress down while the ad is showing
                    timeout = 1000
                }
                if (counter > 39 && loadFailed == true) {
                    // ad loading is failed, speed up the progress again
                    loadFailed = null
                    timeout = 70
                }

                counter++
                delay(timeout)
            }

            currentAd?.let { mutableAdLiveData.postValue(it) }

            while (!referrerSent || isLoading || !isFinished) {
                delay(500)
            }
            mutableCounter.postValue(100)
        }
    }

    override fun getAdUnitId(): String = "YOUR_SPLASH_AD_UNIT_ID"

}
