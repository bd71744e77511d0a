package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ib.pribeno.Drive;
import com.ib.pribeno.ui.donate.DonateActivity;
import com.ib.pribeno.ui.splash.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import app.core.ActivityLauncher;
import app.core.PreferencesManager;
import common.Outcome;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@RunWith(RobolectricTestRunner.class)
public class BillingProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferencesManager prefs = new PreferencesManager(app);
    private final BillingProvider billing = new BillingProvider(app, prefs, new ActivityLauncher(app));

    @Test
    public void connectionReadsActivePurchasesAndAnAcknowledgedPurchaseRestarts() throws Exception {
        prefs.setSubscribed(true);
        DonateActivity paywall = Robolectric.buildActivity(DonateActivity.class, new Intent(app, DonateActivity.class)).setup().get();
        // the store has no active purchase: connecting clears the flag
        Drive.until(() -> !prefs.isSubscribed(), 10_000);
        deliver(paywall.getBillingProvider(), BillingResponseCode.OK, purchase(Purchase.PurchaseState.PURCHASED, false));
        Drive.until(prefs::isSubscribed, 5000);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
    }

    @Test
    public void onlyNewPaidPurchasesAreAcknowledgedOrCountAsActive() throws Exception {
        await((scope, c) -> billing.billingConnection(scope, c));
        deliver(billing, BillingResponseCode.OK, purchase(Purchase.PurchaseState.PENDING, false));
        deliver(billing, BillingResponseCode.OK, purchase(Purchase.PurchaseState.PURCHASED, true));
        deliver(billing, BillingResponseCode.USER_CANCELED, purchase(Purchase.PurchaseState.PURCHASED, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.isSubscribed());
        assertNull(shadowOf(app).getNextStartedActivity());

        Purchase pending = purchase(Purchase.PurchaseState.PENDING, false);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
        call("onActivePurchasesResult", ok, List.of(pending));
        assertFalse(prefs.isSubscribed());
        call("onActivePurchasesResult", ok, List.of(pending, purchase(Purchase.PurchaseState.PURCHASED, true)));
        assertTrue(prefs.isSubscribed());
    }

    @Test
    public void priceOfThePaidPhaseAndTrialDaysOfTheFirst() throws Exception {
        List<ProductDetails.PricingPhase> trial = List.of(phase(0, "P3D"), phase(12_500_000, "P1M"));
        assertEquals("EUR 12.50", call("formatPrice", trial));
        assertEquals(3, call("getTrialPeriodDays", trial));
        assertEquals(14, call("getTrialPeriodDays", List.of(phase(0, "P2W"), phase(12_500_000, "P1M"))));
        assertEquals(0, call("getTrialPeriodDays", List.of(phase(12_500_000, "P1M"))));
    }

    @Test
    public void productWithoutOfferTokenLaunchesNoFlow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductDetails oneTime = mock(ProductDetails.class, call -> null);
        assertEquals("Unable to resolve offer token", failure(billing.launchPurchaseFlow(activity, oneTime)));
    }

    @Test
    public void disconnectedOrUnavailableServiceReadsAsNoConnection() throws Exception {
        assertEquals("No internet connection", failure(await((scope, c) -> billing.queryProductDetails(c))));
        await((scope, c) -> billing.billingConnection(scope, c));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("No internet connection", failure(await((scope, c) -> billing.queryProductDetails(c))));
    }

    private static String failure(Outcome<?> outcome) {
        return ((Outcome.Failure) outcome).getException().getMessage();
    }

    private static Purchase purchase(int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"purchaseToken\":\"t1\",\"purchaseState\":" + state
                + ",\"acknowledged\":" + acknowledged + "}", "");
    }

    private static void deliver(BillingProvider billing, int code, Purchase purchase) throws Exception {
        Field field = BillingProvider.class.getDeclaredField("purchasesUpdatedListener");
        field.setAccessible(true);
        ((PurchasesUpdatedListener) field.get(billing)).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(code).build(), List.of(purchase));
    }

    private static ProductDetails.PricingPhase phase(long micros, String period) {
        ProductDetails.PricingPhase phase = mock(ProductDetails.PricingPhase.class);
        when(phase.getPriceAmountMicros()).thenReturn(micros);
        when(phase.getPriceCurrencyCode()).thenReturn("EUR");
        when(phase.getBillingPeriod()).thenReturn(period);
        return phase;
    }

    private Object call(String name, Object... args) throws Exception {
        for (Method method : BillingProvider.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                return method.invoke(billing, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Runs a suspend call off the main thread while the main looper runs. */
    private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> block) {
        CompletableFuture<T> future = CompletableFuture.supplyAsync(() -> {
            try {
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        Drive.until(future::isDone, 10_000);
        return future.join();
    }
}
