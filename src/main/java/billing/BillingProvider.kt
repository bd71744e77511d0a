/*
 * Connects a Play Billing client, keeps the subscribed flag in preferences in step with the user's
 * subscription purchases, and turns the "month" and "year" subscriptions into plan items.
 * billingConnection starts the connection and suspends until the listener reports success, which
 * also triggers a purchase query that rewrites the flag. launchPurchaseFlow opens the billing
 * screen for the first offer of a product. The client's update listener then feeds
 * onPurchasesResult, then acknowledgePurchase, then onAcknowledged, which marks the user
 * subscribed and relaunches the splash screen. queryProductDetails suspends on the client and maps
 * each product to a trial length and a formatted price.
 */
package billing

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.ib.pribeno.R
import common.Outcome
import app.core.ActivityLauncher
import app.core.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import purchase.PlanData as ProductItem
import org.joda.time.Period

/**
 * Wraps [BillingClient] for subscription purchases, purchase acknowledgement
 * and product detail queries.
 */
class BillingProvider(
    private val appContext: Context,
    private val sharPref: PreferencesManager,
    private val intentManager: ActivityLauncher
) {

    /**
     * Receives the results of every billing flow this client launches and routes them to
     * onPurchasesResult.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesResult(billingResult, purchases)
    }

    /**
     * Properties initialise top to bottom, so purchasesUpdatedListener must stay declared above
     * this line or setListener would receive null.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(appContext)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Uses the last pricing phase, the recurring price after any trial or intro phases. For
     * example, 4,990,000 micros in USD gives "USD 4.99". An empty list throws, which the caller's
     * try block turns into a skipped product. String.format uses the default locale, so the
     * decimal separator can be a comma.
     */
    private fun formatPrice(priceList: List<ProductDetails.PricingPhase>): String {
        val pricingPhase = priceList.last()
        val price = pricingPhase.priceAmountMicros.toFloat() / 1_000_000 // convert micros to units
        val currency = pricingPhase.priceCurrencyCode
        return "$currency ${String.format("%.2f", price)}"
    }

    /**
     * With more than one phase, the first is treated as the trial. Its ISO 8601 period is read
     * through Joda: "P1W" gives 7 and "P3D" gives 3. Months and years are not counted, so "P1M"
     * gives 0.
     */
    private fun getTrialPeriodDays(priceList: List<ProductDetails.PricingPhase>): Int {
        Log.d("BillingTag", "PhaseList Size: ${priceList.size}")
        return if (priceList.size > 1) {
            val trialDuration = Period.parse(priceList[0].billingPeriod)
            trialDuration.weeks * 7 + trialDuration.days // convert weeks and days to days
        } else {
            0
        }
    }

    /**
     * Only purchases that are PURCHASED and not yet acknowledged are sent. A pending purchase is
     * left alone until a later update reports it as purchased.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(params) { billingResult ->
                    onAcknowledged(billingResult)
                }
            }
        }
    }

    /**
     * The flag and the splash relaunch happen only on OK. Any other code leaves the stored flag
     * unchanged, and nothing is retried here.
     */
    private fun onAcknowledged(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("BillingTag", "Handle purchase: OK, User is subscribed now!")
            sharPref.setSubscribed(true)
            intentManager.launchSplashScreen()
        }
    }

    /**
     * Takes the token of the first subscription offer. If the product has no offer details, a
     * Failure is returned and no flow can be built.
     */
    private fun buildFlowParams(productDetails: ProductDetails): Outcome<BillingFlowParams> {
        val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
        if (offerToken == null) {
            val error = Exception("Unable to resolve offer token")
            return Outcome.Failure(error)
        }
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )
        return Outcome.Success(
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
        )
    }

    private fun launchBillingFlow(activity: FragmentActivity, params: BillingFlowParams) {
        billingClient.launchBillingFlow(activity, params)
    }

    /**
     * The built Outcome is returned to the caller, so a Failure means the billing screen was never
     * opened.
     */
    fun launchPurchaseFlow(
        requireActivity: FragmentActivity,
        productDetails: ProductDetails
    ): Outcome<BillingFlowParams> {
        val result = buildFlowParams(productDetails)
        if (result is Outcome.Success) {
            launchBillingFlow(requireActivity, result.value)
        }
        return result
    }

    /**
     * Any non-OK result, including a user cancel, and any null or empty list are ignored without
     * changing the flag.
     */
    private fun onPurchasesResult(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                acknowledgePurchase(purchase)
            }
        }
    }

    /**
     * Queries subscriptions only. The answer arrives asynchronously in onActivePurchasesResult.
     */
    private fun queryActivePurchases() {
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        billingClient.queryPurchasesAsync(queryPurchasesParams) { result, purchaseList ->
            onActivePurchasesResult(result, purchaseList)
        }
    }

    /**
     * The flag becomes true if any purchase is PURCHASED. For example, a list holding only a
     * PENDING purchase, or an empty list, stores false.
     */
    private fun onActivePurchasesResult(result: BillingResult, purchaseList: List<Purchase>) {
        Log.d("BillingTag", "User purchase list: $purchaseList")
        if (purchaseList.isNotEmpty()) {
            val isSubscribed = purchaseList.firstOrNull {
                it.purchaseState == Purchase.PurchaseState.PURCHASED
            } != null
            sharPref.setSubscribed(isSubscribed)
            if (isSubscribed) {
                Log.d("BillingTag", "User now is subscribed")
                return
            }
        } else {
            sharPref.setSubscribed(false)
        }
        Log.d("BillingTag", "User is not subscribed now!")
    }

    /**
     * Bridges the client's connection callbacks into the shared flow that billingConnection is
     * waiting on.
     */
    private class BillingConnectionListener(
        private val scope: CoroutineScope,
        private val subscriptionManager: BillingProvider,
        private val connectionFlow: MutableSharedFlow<Boolean>
    ) : BillingClientStateListener {
        /**
         * Only an OK setup emits true and refreshes the subscribed flag. Other setup results emit
         * nothing on the flow.
         */
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d("BillingTag", "Billing client is connected")
                scope.launch { connectionFlow.emit(true) }
                subscriptionManager.queryActivePurchases()
            }
        }

        /**
         * After 10 seconds this calls billingConnection again with the original scope. That call
         * builds a fresh flow and a fresh listener rather than reusing this one.
         */
        override fun onBillingServiceDisconnected() {
            Log.e("BillingTag", "Billing client is disconnected. Trying to restart...")
            // Retry the connection after a short delay
            CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
                delay(10000L)
                subscriptionManager.billingConnection(scope)
            }
        }
    }

    /**
     * Connects the billing client if it is not ready yet and suspends until
     * the connection is reported.
     */
    suspend fun billingConnection(scope: CoroutineScope): Boolean {
        // A new flow is created on each call, and it has no replay. The value is emitted from a
        // coroutine in scope while this call suspends in first().
        val connectionFlow = MutableSharedFlow<Boolean>()
        if (!billingClient.isReady) {
            val listener = BillingConnectionListener(scope, this, connectionFlow)
            billingClient.startConnection(listener)
        } else {
            // The client is already connected, so the purchase query runs directly instead of
            // through the listener.
            queryActivePurchases()
            scope.launch { connectionFlow.emit(true) }
        }
        // true is the only value ever emitted, so a call that returns always returns true.
        return connectionFlow.first()
    }

    /**
     * Asks for the subscription products "month" and "year" in a single request.
     */
    suspend fun queryProductDetails(): Outcome<List<ProductItem>> {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("month")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("year")
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

        val result = billingClient.queryProductDetails(queryProductDetailsParams)
        val billingResult = result.billingResult
        val productDetails = result.productDetailsList

        Log.d("BillingTag", "ResponseCode: ${billingResult.responseCode}")
        Log.d("BillingTag", "ProductDetails: $productDetails")

        // On OK with a null or empty list, the result is a generic Failure. SERVICE_DISCONNECTED
        // and SERVICE_UNAVAILABLE map to the localized no-internet message. Any other code passes
        // through the client's debug message.
        return when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK -> {
                if (!productDetails.isNullOrEmpty()) {
                    // Products whose pricing cannot be resolved are skipped
                    val list = productDetails.mapNotNull { details ->
                        try {
                            // getOrNull is used so that a product without offers throws here and
                            // reaches the catch, instead of failing outside it.
                            val priceList = details.subscriptionOfferDetails?.getOrNull(0)
                                ?.pricingPhases
                                ?.pricingPhaseList
                                ?: throw Exception("Unable to resolve pricing details")
                            ProductItem(
                                getTrialPeriodDays(priceList),
                                formatPrice(priceList),
                                details
                            )
                        } catch (exception: Exception) {
                            Outcome.Failure(exception)
                            null
                        }
                    }
                    // The result is still a Success when every product was skipped, in which case
                    // the list is empty.
                    Outcome.Success(list)
                } else {
                    Outcome.Failure(Exception("Unknown response error"))
                }
            }
            else -> {
                Log.d("BillingTag", billingResult.debugMessage)
                if (listOf(
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
                    ).contains(billingResult.responseCode)
                ) {
                    Outcome.Failure(Exception(appContext.getString(R.string.no_internet_connection)))
                } else {
                    Outcome.Failure(Exception(billingResult.debugMessage))
                }
            }
        }
    }

    companion object
}
