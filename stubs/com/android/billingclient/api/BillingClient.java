// Stand-in for Play Billing's BillingClient (not the real SDK), answering unpaid: connecting
// succeeds, no purchase ever exists, a purchase flow always ends USER_CANCELED, acknowledging fails
// (this store issued no purchase token), and product details come from the data file
// /billing/products.json (stubs/billing/) - or SERVICE_UNAVAILABLE with no products when the
// device has no connected network. Listeners are called later on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    private static final String PRODUCTS_RESOURCE = "/billing/products.json";

    private final Context context;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener listener) {
        final BillingResult result = ready ? result(BillingResponseCode.OK, "") : disconnected();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, new ArrayList<>()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result;
        if (!ready) {
            result = disconnected();
        } else {
            result = result(BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token.");
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    /** Checks the params, then the user leaves the flow unpaid. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
            if (!hasOffer(item.getProductDetails(), item.getOfferToken())) {
                return result(BillingResponseCode.DEVELOPER_ERROR,
                        "Offer token is not one of the product's offers.");
            }
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow."), null));
        return result(BillingResponseCode.OK, "");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         final ProductDetailsResponseListener listener) {
        final List<ProductDetails> found = new ArrayList<>();
        BillingResult answer;
        if (!ready) {
            answer = disconnected();
        } else if (!isOnline()) {
            answer = result(BillingResponseCode.SERVICE_UNAVAILABLE, "Network is unavailable.");
        } else {
            try {
                JSONArray products = new JSONObject(readProductsFile()).getJSONArray("products");
                for (QueryProductDetailsParams.Product wanted : params.getProductList()) {
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject product = products.getJSONObject(i);
                        if (wanted.getProductId().equals(product.getString("productId"))
                                && wanted.getProductType().equals(product.getString("type"))) {
                            found.add(new ProductDetails(product));
                        }
                    }
                }
                answer = result(BillingResponseCode.OK, "");
            } catch (Exception e) {
                found.clear();
                answer = result(BillingResponseCode.ERROR, "Product data unreadable: " + e);
            }
        }
        final BillingResult result = answer;
        final List<ProductDetails> list = Collections.unmodifiableList(found);
        mainHandler.post(() -> listener.onProductDetailsResponse(result, list));
    }

    @SuppressWarnings("deprecation")
    private boolean isOnline() {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private String readProductsFile() throws Exception {
        try (InputStream in = getClass().getResourceAsStream(PRODUCTS_RESOURCE)) {
            if (in == null) {
                throw new IllegalStateException(PRODUCTS_RESOURCE + " is not on the class path");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static boolean hasOffer(ProductDetails details, String offerToken) {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null) {
            return offerToken == null;
        }
        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
            if (offer.getOfferToken().equals(offerToken)) {
                return true;
            }
        }
        return false;
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected.");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException(
                        "Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(context, listener);
        }
    }

    /**
     * Only six of Play Billing's response codes are defined here, with the same values; codes such
     * as BILLING_UNAVAILABLE and ITEM_ALREADY_OWNED are absent.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    /**
     * Only SUBS exists here; Play Billing also defines INAPP for one-time products.
     */
    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
