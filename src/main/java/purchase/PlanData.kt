package purchase

import com.android.billingclient.api.ProductDetails

/**
 * One subscription plan of the paywall: its free trial in days, its formatted price and the
 * store's product it buys.
 */
data class PlanData(
    val trialDays: Int,
    val price: String,
    val productDetails: ProductDetails
)
