package base

import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import app.core.PreferencesManager
import app.pribeno.ui.CloseableActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import resources.ViewIds

abstract class BaseBannerActivity(layoutId: Int) : CloseableActivity(layoutId) {
    private val tag = "BaseBannerActivity"
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    open fun getViewById(viewId: Int): View? {
        var view = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        return view
    }
    lateinit var mAdView: AdView
    open lateinit var sharPref: PreferencesManager

    private fun getAdSize(): AdSize {
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = getViewById(ViewIds.adContainer)!!.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    private fun loadBannerAd() {
        if (!sharPref.isSubscribed()) {
            mAdView = AdView(this)
            mAdView.adSize = getAdSize()
            mAdView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            mAdView.adListener = BannerAdListener()
            val container: FrameLayout = getViewById(ViewIds.adContainer) as FrameLayout
            container.addView(mAdView)
            val adRequest: AdRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadBannerAd()
    }

    inner class BannerAdListener : AdListener() {
        override fun onAdLoaded() {
            super.onAdLoaded()
            Log.d(tag, "The banner was successfully loaded.")
            mAdView.visibility = View.VISIBLE
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            Log.e(tag, "Failed to load banner. ${adError.message}")
            mAdView.visibility = View.GONE
        }
    }
}
