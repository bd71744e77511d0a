package base

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

abstract class BaseInterstitialFragment(layoutId: Int) : Fragment(layoutId) {
    companion object {
        private val TAG = this::class.java.simpleName
    }
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    abstract fun getViewModel() : BaseInterstitialViewModel
    /**
     * Shows the loaded interstitial ad and reacts to its full-screen events.
     */
    protected fun showInterstitial(ad: InterstitialAd) {
        Log.d(TAG, "showInterstitial() has been invoked.")
        ad.show(requireActivity())
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d(TAG, "Interstitial AD Dismissed...")
                getViewModel().markDismissed()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d(TAG, "Interstitial AD Failed to show. Error: ${adError.message}")
                when (adError.code) {
                    // Retry showing the same ad
                    3 -> lifecycleScope.launchWhenResumed {
                        showInterstitial(ad)
                    }

                    else -> getViewModel().markDismissed()
                }
            }

            override fun onAdShowedFullScreenContent() {
                Log.d(TAG, "Interstitial AD Showed...")
                getViewModel().resetAd()
            }
        }
    }
    abstract fun cleanupViews()
    override fun onDestroyView() {
        super.onDestroyView()
        cleanupViews()
    }
}
