// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (not the real SDK): told the outcome of an acknowledgement.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
