/*
 * Drives a counter from 1 to 100 on a background coroutine while an interstitial ad loads, posting
 * each step to mutableCounter. The pace depends on the base class's isLoading and loadFailed
 * flags. The last value, 100, is posted only once isLoading is false and isFinished is true.
 */
package com.ib.pribeno.ui.analyze

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.viewModelScope
import base.BaseInterstitialViewModel
import app.core.PreferencesManager
import com.google.android.gms.ads.AdRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

@SuppressLint("StaticFieldLeak")
class AnalyzeViewModel(
    private val context: Context,
    adRequest: AdRequest,
    sharPref: PreferencesManager
) : BaseInterstitialViewModel(context, adRequest, sharPref) {

    override fun getAdUnitId(): String =
          "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

    init {
        startProgress()
        loadInterstitialAd()
    }

    fun startProgress() {
        viewModelScope.launch(
            Dispatchers.Default
        ) {
            var delay = 70L
            var i = 1
            while (i < 100) {
                mutableCounter.postValue(i++)

                // slow the counter down while the ad is still loading
                if (i == 40 && isLoading) {
                    delay = 1000L

                }
                if (i > 40 && loadFailed == true) {
                    // Clearing loadFailed means a failure switches the pace back to 70 ms once,
                    // until the flag is set again.
                    loadFailed = null
                    delay = 70L
                }
                delay(delay)

            }

            currentAd?.let { mutableAdLiveData.postValue(it) }

            // wait until the ad has finished loading before reporting completion
            while (true) {
                // This polls every 500 ms and ends only when these flags match or when
                // viewModelScope is cancelled.
                if (!isLoading && isFinished) {
                    mutableCounter.postValue(100)
                    break
                } else
                    delay(500L)
            }


        }
    }


}
