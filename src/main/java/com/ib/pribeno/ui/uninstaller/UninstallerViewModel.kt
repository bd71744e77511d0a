/*
 * Supplies the uninstaller screen with the list that AppListLoader returns and preloads an
 * interstitial ad through the base class. Both are started once in init.
 */
package com.ib.pribeno.ui.uninstaller

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseInterstitialViewModel
import com.google.android.gms.ads.AdRequest
import model.AppInfo
import loader.AppListLoader
import app.core.PreferencesManager
import kotlinx.coroutines.launch

class UninstallerViewModel(
    private val appContext: Context,
    adRequest: AdRequest,
    sharPref: PreferencesManager
) : BaseInterstitialViewModel(appContext, adRequest, sharPref) {

    private val appListLiveData = MutableLiveData<List<AppInfo>>()

    /**
     * Read-only view of appListLiveData. It holds no value until the coroutine in loadAppList
     * posts the loaded list.
     */
    val appList: LiveData<List<AppInfo>> get() = appListLiveData

    init {
        loadAppList()
        loadInterstitialAd()
    }

    private fun loadAppList() {
        viewModelScope.launch {
            val apps = AppListLoader.load(appContext)
            appListLiveData.postValue(apps)
        }
    }

    override fun getAdUnitId(): String = "YOUR_UNINSTALLER_AD_UNIT_ID"

}
