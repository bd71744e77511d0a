/*
 * Runs the splash screen: it shows a dotted preparing message and a Lottie animation, reveals
 * tvMade once the animation passes 40 percent, and waits for the view model's counter to reach
 * 100. At 100 it starts AnalyzeActivity, finishes itself and fades out the four splash views using
 * one shared 100 ms AlphaAnimation. The view model sets all the timing, and this activity only
 * reacts to counterLiveData values and to animation frames.
 */
package com.ib.pribeno.ui.splash

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.activity.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.ib.pribeno.R
import com.ib.pribeno.ui.analyze.AnalyzeActivity
import app.util.SystemHelper
import resources.ViewIds

class SplashScreenActivity : CloseableActivity(R.layout.activity_splash) {
    private val splashViewModel: SplashScreenViewModel by viewModels()

    override fun getViewModel(): SplashScreenViewModel {
        return splashViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.e(SplashScreenActivity::class.simpleName, "onCreate: ")
        super.onCreate(savedInstanceState)
        observeProgress()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        val preparing = findViewById<TextView>(ViewIds.tvPreparing)
        val phrase = getString(R.string.collecting_information_about_the_phone)
        SystemHelper.startDotsAnimation(preparing, phrase)?.start()

        val animationView = findViewById<LottieAnimationView>(ViewIds.animationView)
        animationView.addAnimatorUpdateListener { animation ->
            updateTextVisibility(animation)
        }
    }

    override fun observeProgress() {
        super.observeProgress()
        val fadeOut = AlphaAnimation(1f, 0f)
        fadeOut.duration = 100
        // Only the value 100 has an effect here. The view model posts 1 to 99 as plain progress,
        // and onProgressComplete ignores those values.
        getViewModel().counterLiveData.observe(this) { count ->
            onProgressComplete(fadeOut, count)
        }
    }

    private fun onProgressComplete(fadeOut: AlphaAnimation, count: Int?) {
        if (count != null && count == 100) {
            openAnalyzeScreen()
            findViewById<LottieAnimationView>(ViewIds.animationView)
                .startAnimation(fadeOut)
            findViewById<LottieAnimationView>(ViewIds.extraAnimationView)
                .startAnimation(fadeOut)
            findViewById<TextView>(ViewIds.tvMade)
                .startAnimation(fadeOut)
            findViewById<TextView>(ViewIds.tvPreparing)
                .startAnimation(fadeOut)
        }
    }

    private fun updateTextVisibility(animation: ValueAnimator) {
        // Lottie reports its progress as a Float from 0 to 1, so 0.4 is 40 percent of the
        // animation. The visibility check means the many frames after that point don't set the
        // view again once it is already visible.
        val progress = animation.animatedValue as Float
        if (progress >= 0.4) {
            val tvMade = findViewById<TextView>(ViewIds.tvMade)
            if (tvMade.visibility == View.INVISIBLE) {
                tvMade.visibility = View.VISIBLE
            }
        }
    }

    private fun openAnalyzeScreen() {
        startActivity(Intent(this, AnalyzeActivity::class.java))
        finish()
    }

    companion object
}
