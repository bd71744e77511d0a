// Stand-in for Play Billing's ProductDetailsResponseListener (not the real SDK): told the products a details query found.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
