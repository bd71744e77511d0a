/*
 * Holds the donate screen's product list, loaded through BillingProvider, and the selected Period.
 * The product result is posted from the IO dispatcher, while the mode is set directly by the UI
 * caller.
 */
package com.ib.pribeno.ui.donate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingProvider
import common.Resource
import app.battery.Period
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import purchase.PlanData as ProductItem

/**
 * Products are queried once, at construction, and only if billingConnection returns true. Otherwise
 * products never gets a value.
 */
class DonateViewModel(private val billingManager: BillingProvider) : ViewModel() {

    val mode: LiveData<Period> get() = modeState
    private val modeState = MutableLiveData<Period>()

    val products: LiveData<Resource<List<ProductItem>>> get() = productDetails
    private val productDetails = MutableLiveData<Resource<List<ProductItem>>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            if (isPremium()) getProductDetails()
        }
    }

    private suspend fun getProductDetails() {
        // postValue is needed because this runs on Dispatchers.IO, where setting value directly is
        // not allowed.
        productDetails.postValue(billingManager.queryProductDetails().toResource())
    }

    private suspend fun isPremium() = billingManager.billingConnection(viewModelScope)

    fun setMode(mode: Period) {
        // Assigning value directly requires the main thread. The equality check stops observers
        // being notified again when the same Period is chosen.
        if (modeState.value != mode) modeState.value = mode
    }
}
