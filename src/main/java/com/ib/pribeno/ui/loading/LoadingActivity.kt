/*
 * Plays a Lottie loading animation while an interstitial ad loads, then opens MainActivity. Either
 * ad callback leads to startNext, which sets delayElapsed after 7 seconds. The animator listener
 * checks that flag on every frame update. It holds the animation in a short frame loop until the
 * flag is set, then lets it play to its end, where navigation happens.
 */
package com.ib.pribeno.ui.loading

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ib.pribeno.R
import com.ib.pribeno.ui.common.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.ViewIds

class LoadingActivity : LoadingBaseActivity(R.layout.activity_loading) {

    /**
     * Set once, 7000 ms after an ad callback, and never reset. It is read on each animator update.
     */
    private var delayElapsed = false

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun startNext() {
        // The wait runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            delay(7000)
            if (!delayElapsed) {
                delayElapsed = true
            }
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError?) {
        startNext()
        Log.d("DEV_TAG_ADD", "Error load add: ${error?.responseInfo?.responseId}")
        Log.d("DEV_TAG_ADD", "Error load add: ${error?.code}")
        Log.d("DEV_TAG_ADD", "Error load add: ${error?.domain}")
    }

    /**
     * startNext is passed as the callback to showAdThen.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        showAdThen {
            startNext()
        }
    }

    override fun getAdUnitId(): String = "ca-app-pub-0000000000000000/0000000000"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fadeAnimation = AlphaAnimation(1.0f, 0.0f).apply { duration = 100 }

        val lav = findViewById<LottieAnimationView>(ViewIds.loadingAnimation)
        lav.addAnimatorUpdateListener { animator ->
            val progress = animator.animatedValue as Float
            with(findViewById<TextView>(ViewIds.loadingText)) {
                // Branches are tried in order and only the first match runs. The text is therefore
                // shown first, then frames 75–78 loop, and only after that can a progress of 1 end
                // the screen.
                when {
                    progress >= 0.6f && visibility == View.INVISIBLE -> visibility = View.VISIBLE
                    progress >= 0.75f && lav.minFrame != 75f -> lav.setMinAndMaxFrame(75, 78)
                    progress == 1f -> {
                        lav.cancelAnimation()
                        navigateToMain()
                        lav.startAnimation(fadeAnimation)
                    }
                }
            }
            // Raising the max frame lets playback leave the 75–78 loop and continue to the end,
            // where progress reaches 1.
            if (delayElapsed) lav.setMaxFrame(100)
        }
    }

}
