// Stand-in for Play Billing's Kotlin extension (not the real SDK): queryProductDetails suspends
// until queryProductDetailsAsync answers.
package com.android.billingclient.api

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    suspendCancellableCoroutine { continuation ->
        queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (continuation.isActive) {
                continuation.resume(ProductDetailsResult(billingResult, productDetailsList))
            }
        }
    }
