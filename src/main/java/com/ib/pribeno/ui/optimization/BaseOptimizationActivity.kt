/*
 * Injects OptActivity through OptimizationComponent once its context becomes available, and shows
 * each interstitial that arrives on the view model's adLiveData. A non-null ad is shown only while
 * the lifecycle is resumed. Its callbacks report back to the view model: resetAd when the ad
 * appears, and markDismissed when it closes or fails to show. The component manager is created on
 * the first generatedComponent call. Ads are observed only after a subclass calls
 * observeViewModel.
 */
package com.ib.pribeno.ui.optimization

import androidx.lifecycle.lifecycleScope
import app.optimization.viewmodel.OptimizationViewModel
import app.pribeno.ui.CloseableActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.UnsafeCasts

/**
 * Hilt base of OptActivity. It injects the activity once its context is available, and shows the
 * interstitial its view model delivers: the view model completes only after the ad is dismissed or
 * has failed.
 */
abstract class BaseOptimizationActivity(layoutId: Int) : CloseableActivity(layoutId),
    GeneratedComponentManager<Any> {

    /**
     * The lazy delegate is synchronized by default, so one manager is built even if threads race.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    abstract var viewModel: OptimizationViewModel

    init {
        addOnContextAvailableListener { inject() }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    private fun inject() {
        if (!injected) {
            injected = true
            (generatedComponent() as OptimizationComponent).inject(UnsafeCasts.unsafeCast(this))
        }
    }

    open fun observeViewModel() {
        // Null values are skipped. launchWhenResumed suspends until the activity is resumed, so an
        // ad that arrives while the activity is paused waits instead of showing right away.
        viewModel.adLiveData.observe(this) { ad ->
            ad?.let { lifecycleScope.launchWhenResumed { showInterstitial(it) } }
        }
    }

    private fun showInterstitial(ad: InterstitialAd) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            // Dismissal and failure call the same method, so the view model moves on whether or
            // not the ad was ever seen.
            override fun onAdDismissedFullScreenContent() = viewModel.markDismissed()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = viewModel.markDismissed()

            override fun onAdShowedFullScreenContent() = viewModel.resetAd()
        }
        ad.show(this)
    }
}
