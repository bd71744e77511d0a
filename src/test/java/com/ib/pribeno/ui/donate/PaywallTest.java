/*
 * Robolectric tests of DonateActivity, a subscription paywall. It loads month and year plans,
 * shows their trial and price texts, highlights the selected plan, launches a purchase flow for
 * that plan, opens links, and shows a no-connection message when offline. open builds the screen
 * and waits until the year button is visible. It then replaces the screen's billingProvider field
 * with a Mockito spy that records each purchased product id into bought. Purchase clicks must come
 * after open, or the spy does not see them.
 */
package com.ib.pribeno.ui.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.spy;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProductDetails;
import com.ib.pribeno.Drive;
import com.ib.pribeno.R;
import com.ib.pribeno.ui.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.PreferencesManager;
import billing.BillingProvider;
import common.Outcome;
import resources.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Product ids in the order the purchase button was clicked: index 0 for the first click, index
     * 1 for the second.
     */
    private final List<String> bought = new ArrayList<>();
    /**
     * Set by open, or directly by the offline test.
     */
    private DonateActivity paywall;

    @Test
    public void plansFromTheDonateButtonAndAnUnpaidPurchase() {
        // The paywall is reached the real way, and the intent used is the one the donate button
        // started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ViewIds.donateButton).performClick();
        open(shadowOf(main).getNextStartedActivity());

        // The texts below are built by the screen from the loaded plan details and compared in
        // full, including currency and period wording.
        assertEquals("7 days free trial", text(ViewIds.monthTrialDays));
        assertEquals("then USD 4.99 per month", text(ViewIds.monthPrice));
        assertEquals("7 days free trial", text(ViewIds.yearTrialDays));
        assertEquals("then USD 29.99 per year", text(ViewIds.yearPrice));
        // The year plan is highlighted before any plan is clicked, so it is the default choice.
        assertEquals(R.drawable.bg_button_paywall_active, background(ViewIds.yearButton));
        paywall.findViewById(ViewIds.purchaseButton).performClick();
        // With the default selection, the first purchase is the year product.
        assertEquals("year", bought.get(0));

        paywall.findViewById(ViewIds.monthButton).performClick();
        // Choosing month must swap both backgrounds: month becomes active and year inactive.
        assertEquals(R.drawable.bg_button_paywall_active, background(ViewIds.monthButton));
        assertEquals(R.drawable.bg_button_paywall_inactive, background(ViewIds.yearButton));
        paywall.findViewById(ViewIds.purchaseButton).performClick();
        assertEquals("month", bought.get(1));
        // The looper is idled so any callback from the purchase flow runs before the flag is read.
        // Launching a flow alone must not mark the user subscribed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(new PreferencesManager(context).isSubscribed());
    }

    @Test
    public void linksOpenTheirPages() {
        // The paywall is opened directly, without going through MainActivity.
        open(new Intent(context, DonateActivity.class));
        paywall.findViewById(ViewIds.privacyPolicyLink).performClick();
        Intent privacy = shadowOf(paywall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        // The privacy link opens a view intent for the policy page address.
        assertEquals(Uri.parse("https://privacy.example/policy"), privacy.getData());
        paywall.findViewById(ViewIds.unsubscribeLink).performClick();
        Intent unsubscribe = shadowOf(paywall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, unsubscribe.getAction());
        // The unsubscribe link opens the store's account subscriptions page, with this app's
        // package in the query.
        assertEquals(Uri.parse("https://play.google.com/store/account/subscriptions?package=com.ib.pribeno"), unsubscribe.getData());
    }

    @Test
    public void offlineShowsNoConnection() {
        // A null active network info makes the device appear offline before the screen is built.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        paywall = Robolectric.buildActivity(DonateActivity.class, new Intent(context, DonateActivity.class)).setup().get();
        // The offline message shows in the month trial text field; the test polls for it with
        // 10_000 as the limit.
        Drive.until(() -> "No internet connection".equals(text(ViewIds.monthTrialDays)), 10_000);
        // Offline, both the purchase button and the unsubscribe link are removed from the layout.
        assertEquals(View.GONE, paywall.findViewById(ViewIds.purchaseButton).getVisibility());
        assertEquals(View.GONE, paywall.findViewById(ViewIds.unsubscribeLink).getVisibility());
    }

    /** Opens the paywall, waits for the plans and records what purchases buy. */
    private void open(Intent intent) {
        paywall = Robolectric.buildActivity(DonateActivity.class, intent).setup().get();
        // The year button becoming visible is taken as the sign that the plans have loaded.
        Drive.until(() -> paywall.findViewById(ViewIds.yearButton).getVisibility() == View.VISIBLE, 10_000);
        // The spy wraps the screen's real provider, so the real purchase flow still runs.
        BillingProvider billing = spy(paywall.getBillingProvider());
        // The real call runs first. Its result must be Outcome.Success, and the product id is
        // taken from the second argument and recorded.
        doAnswer(call -> {
            Object outcome = call.callRealMethod();
            assertTrue(outcome instanceof Outcome.Success);
            bought.add(((ProductDetails) call.getArgument(1)).getProductId());
            return outcome;
        }).when(billing).launchPurchaseFlow(eq(paywall), any());
        // The field is assigned directly, so every click after this point goes through the spy.
        paywall.billingProvider = billing;
    }

    private String text(int id) {
        return ((TextView) paywall.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        // Returns the resource id the background drawable was created from, which is how the
        // active and inactive states are told apart.
        return shadowOf(paywall.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
