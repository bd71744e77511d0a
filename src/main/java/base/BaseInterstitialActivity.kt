package base

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.pribeno.ui.CloseableActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

abstract class BaseInterstitialActivity(layoutId: Int) : CloseableActivity(layoutId) {
    private val tag = "BaseInterstitlActivity"
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    abstract fun getViewModel() : BaseInterstitialViewModel
    // Shows every interstitial ad delivered by the view model
    protected open fun observeProgress() {
        getViewModel().adLiveData.observe(this) {
            it?.let { ad ->
                lifecycleScope.launchWhenResumed {
                    showInterstitial(ad)
                }
            }
        }
    }

    /**
     * Shows the loaded interstitial ad and reacts to its full-screen events.
     */
    protected fun showInterstitial(ad: InterstitialAd) {
        Log.d(tag, "showInterstitial() has been invoked.")
        ad.show(this)
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(tag, "Interstitial AD Dismissed...")
                getViewModel().markDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(tag, "Interstitial AD Failed to show. Error: ${adError.message}")
                when (adError.code) {
                    // Retry showing the same ad
                    3 -> lifecycleScope.launchWhenResumed {
                        showInterstitial(ad)
                    }

                    else -> getViewModel().markDismissed()
                }
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(tag, "Interstitial AD Showed...")
                getViewModel().resetAd()
            }
        }
    }
}
