package base

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.PreferencesManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.launch

abstract class BaseInterstitialViewModel(
    private val context: Context,
    private val adRequest: AdRequest,
    private val sharPref: PreferencesManager
) :
    ViewModel() {
    private val counter = MutableLiveData(0)
    val counterLiveData: LiveData<Int>
        get() = counter
    protected val mutableCounter: MutableLiveData<Int>
        get() = counter
    protected var isLoading = false
    private val _adLiveData : MutableLiveData<InterstitialAd?> = MutableLiveData()
    val adLiveData: LiveData<InterstitialAd?>
        get() = _adLiveData
    protected val mutableAdLiveData: MutableLiveData<InterstitialAd?>
        get() = _adLiveData
    protected var currentAd: InterstitialAd? = null
    protected var loadFailed: Boolean? = false
    private var isShown = false
    protected var isFinished = false
    private val tag = "BaseInterstitialVM"

    fun markDismissed() {
        isFinished = true
    }

    abstract fun getAdUnitId(): String
    fun resetAd() {
        isShown = true
        currentAd = null
        _adLiveData.value = null
    }

    /**
     * Loads an interstitial ad using the ad unit ID from getAdUnitId()
     */
    fun loadInterstitialAd() {
        if (!sharPref.isSubscribed()) {
            isLoading = true
            viewModelScope.launch {
                InterstitialAd.load(context, getAdUnitId(), adRequest, InterstitialLoadCallback())
            }
        } else {
            isShown = true
            isLoading = false
            isFinished = true
        }
    }

    inner class InterstitialLoadCallback : InterstitialAdLoadCallback() {
        override fun onAdLoaded(ad: InterstitialAd) {
            super.onAdLoaded(ad)
            Log.d(tag, "Interstitial AD has been loaded successfully")
            isLoading = false
            loadFailed = true
            currentAd = ad
            mutableAdLiveData.postValue(currentAd)
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            Log.e(tag, "Interstitial AD failed to load: ${adError.message}")
            isLoading = false
            loadFailed = true // Ad is loading failed
            isFinished = true
        }
    }
}
