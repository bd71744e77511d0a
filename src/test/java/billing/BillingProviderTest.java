/*
 * Robolectric and Mockito tests of BillingProvider against a fake store. Inside paidStore's
 * try-with-resources every BillingClient that gets built is a mock, and its listener answers are
 * posted to the main looper. That way callbacks arrive later, not during the call that asked for
 * them. The active and acknowledgement fields set what the fake store answers, and updates
 * captures the purchases listener so a test can push purchase updates itself. The tests cover how
 * connecting reads active purchases, which updates lead to an acknowledgement, and a product with
 * no offer token.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ib.pribeno.Drive;
import com.ib.pribeno.ui.donate.DonateActivity;
import com.ib.pribeno.ui.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.core.ActivityLauncher;
import app.core.PreferencesManager;
import common.Outcome;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class BillingProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A real PreferencesManager on the test application, so the subscribed flag the provider
     * writes can be read back.
     */
    private final PreferencesManager prefs = new PreferencesManager(app);
    /** What the store of paidStore() answers: the active purchases and the acknowledgement's code. */
    private List<Purchase> active = List.of();
    /**
     * Starts at OK; a test sets another code to make the next acknowledgement fail.
     */
    private int acknowledgement = BillingResponseCode.OK;
    private PurchasesUpdatedListener updates;

    /** The clients the provider builds become a store that has sold, answering on the main looper. */
    private MockedConstruction<BillingClient> paidStore() {
        return mockConstruction(BillingClient.class, (client, context) -> {
            // Each construction overwrites this, so with several clients built the last one's
            // listener is kept.
            updates = (PurchasesUpdatedListener) context.arguments().get(1);
            // later() posts the callback and returns null, so the mocked calls return at once and
            // the listener runs only when the main looper does.
            doAnswer(call -> later(() -> call.<BillingClientStateListener>getArgument(0)
                    .onBillingSetupFinished(result(BillingResponseCode.OK)))).when(client).startConnection(any());
            doAnswer(call -> later(() -> call.<PurchasesResponseListener>getArgument(1)
                    .onQueryPurchasesResponse(result(BillingResponseCode.OK), active))).when(client).queryPurchasesAsync(any(), any());
            doAnswer(call -> later(() -> call.<AcknowledgePurchaseResponseListener>getArgument(1)
                    .onAcknowledgePurchaseResponse(result(acknowledgement)))).when(client).acknowledgePurchase(any(), any());
        });
    }

    @Test
    public void connectionReadsActivePurchasesAndAnAcknowledgedPurchaseRestarts() throws Exception {
        try (MockedConstruction<BillingClient> store = paidStore()) {
            // Starts subscribed so the test can see connecting clear the flag.
            prefs.setSubscribed(true);
            active = List.of(purchase(Purchase.PurchaseState.PENDING, false));
            // Opening DonateActivity is what makes the provider build a client and connect in this
            // test.
            Robolectric.buildActivity(DonateActivity.class, new Intent(app, DonateActivity.class)).setup();
            // a pending purchase is not an active one: connecting clears the flag
            Drive.until(() -> !prefs.isSubscribed(), 10_000);
            // A purchased, unacknowledged purchase arrives; once its acknowledgement answers OK,
            // the flag is set and the app restarts.
            updates.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase(Purchase.PurchaseState.PURCHASED, false)));
            Drive.until(prefs::isSubscribed, 5000);
            Intent splash = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
            // The splash opens in a fresh task with the old one cleared.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        }
    }

    @Test
    public void onlyNewPaidPurchasesAreAcknowledgedAndARefusedOneDoesNotSubscribe() throws Exception {
        try (MockedConstruction<BillingClient> store = paidStore()) {
            BillingProvider billing = new BillingProvider(app, prefs, new ActivityLauncher(app));
            // The only client this provider built.
            BillingClient client = store.constructed().get(0);
            // A pending purchase and an already acknowledged one: neither needs acknowledging.
            updates.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase(Purchase.PurchaseState.PENDING, false),
                    purchase(Purchase.PurchaseState.PURCHASED, true)));
            // A USER_CANCELED result is ignored even though it carries an unacknowledged purchased
            // purchase.
            updates.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), List.of(purchase(Purchase.PurchaseState.PURCHASED, false)));
            verify(client, never()).acknowledgePurchase(any(), any());
            // The next acknowledgement answers DEVELOPER_ERROR.
            acknowledgement = BillingResponseCode.DEVELOPER_ERROR;
            updates.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase(Purchase.PurchaseState.PURCHASED, false)));
            // Runs the posted acknowledgement answer.
            shadowOf(Looper.getMainLooper()).idle();
            verify(client).acknowledgePurchase(any(), any());
            // A refused acknowledgement neither subscribes nor restarts.
            assertFalse(prefs.isSubscribed());
            assertNull(shadowOf(app).getNextStartedActivity());

            // An already acknowledged purchased purchase is among the active ones, so connecting
            // should subscribe without acknowledging.
            active = List.of(purchase(Purchase.PurchaseState.PENDING, false), purchase(Purchase.PurchaseState.PURCHASED, true));
            // The store answers through the main looper, which the test thread runs, so blocking
            // the test thread on runBlocking would wait forever; another thread blocks instead.
            CompletableFuture.runAsync(() -> {
                try {
                    // billingConnection is a suspend function, so Java passes the continuation c
                    // as its last argument.
                    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> billing.billingConnection(scope, c));
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            });
            Drive.until(prefs::isSubscribed, 10_000);
        }
    }

    @Test
    public void productWithoutOfferTokenLaunchesNoFlow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Every call on this mock returns null, so the product offers nothing to take a token
        // from.
        ProductDetails oneTime = mock(ProductDetails.class, call -> null);
        Outcome<?> outcome = new BillingProvider(app, prefs, new ActivityLauncher(app)).launchPurchaseFlow(activity, oneTime);
        // The cast itself asserts a Failure; any other outcome throws and fails the test.
        assertEquals("Unable to resolve offer token", ((Outcome.Failure) outcome).getException().getMessage());
    }

    private static Object later(Runnable answer) {
        // Posting to the paused main looper defers the answer until the test idles or waits.
        new Handler(Looper.getMainLooper()).post(answer);
        return null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static Purchase purchase(int state, boolean acknowledged) throws Exception {
        // Each purchase is parsed from JSON carrying a token, the PurchaseState value and the
        // acknowledged flag.
        return new Purchase("{\"purchaseToken\":\"t1\",\"purchaseState\":" + state
                + ",\"acknowledged\":" + acknowledged + "}", "");
    }
}
