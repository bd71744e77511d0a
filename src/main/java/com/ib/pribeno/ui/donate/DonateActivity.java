/*
 * Shows a paywall with a monthly and a yearly plan and starts a purchase for the chosen one.
 * onCreate sets up two links and subscribes to the view model's selected period and product state.
 * A successful state fills both plan cards and points the purchase button at the yearly plan,
 * while a failure shows a no-connection message. Tapping a card stores its period in the view
 * model, whose observer restyles the cards, and rebinds the purchase button to that plan's product
 * details, which the billing provider uses to launch the purchase flow.
 */
package com.ib.pribeno.ui.donate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelLazy;

import kotlin.Lazy;

import billing.BillingProvider;

import com.android.billingclient.api.ProductDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ib.pribeno.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.battery.Period;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import purchase.PlanData;

import common.Resource;

public final class DonateActivity extends DonateHiltBaseActivity {

    /**
     * Not assigned in this class; the base class passes this activity to the component's inject
     * method when the context becomes available, and getBillingProvider throws if the field is
     * still null.
     */
    public BillingProvider billingProvider;

    /**
     * Resolved on the first getViewModel call; both the store and the factory come from this
     * activity, and the factory is the one the base class routes through Hilt.
     */
    private final Lazy viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(DonateViewModel.class), new ViewModelStoreProvider(this), new DefaultFactory(this));

    /**
     * Maps view ids to views already found by findCachedView; ids whose lookup returned null are
     * never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public DonateActivity() {
        super(R.layout.activity_donate);
    }

    private final DonateViewModel getViewModel() {
        return (DonateViewModel) viewModelLazy.getValue();
    }

    /**
     * Fills the monthly card from one plan. Any exception is recorded to Crashlytics and
     * swallowed, and it skips the remaining steps, so the card is made visible and clickable only
     * once both texts were set.
     */
    private final void showMonthlyPlan(PlanData billingData) {
        try {
            Log.d("DevDebug", "init month");

            int trialDays = billingData.getTrialDays();
            ((TextView) findCachedView(resources.ViewIds.monthTrialDays)).setText(getString(R.string.days_trial, trialDays));
            ((TextView) findCachedView(resources.ViewIds.monthPrice)).setText(getString(R.string.then_price_per_month, billingData.getPrice()));
            ConstraintLayout monthButtonLayout1 = (ConstraintLayout) findCachedView(resources.ViewIds.monthButton);
            monthButtonLayout1.setVisibility(View.VISIBLE);
            // Each call replaces the earlier listener, so the card always acts on the plan passed
            // most recently.
            monthButtonLayout1.setOnClickListener(view -> onMonthlyClicked(this, billingData, view));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private static final void onMonthlyClicked(DonateActivity activity, PlanData billingData, View view) {
        Log.d("TAG_PAYWALL", "Clicked MONTH!");
        // Setting the mode makes the mode observer restyle both cards; the purchase button is then
        // rebound so the next purchase uses the monthly product.
        activity.getViewModel().setMode(Period.MONTH);
        activity.setupPurchaseButton(billingData.getProductDetails());
    }


    /**
     * Reuses the monthly trial text for the message and hides the yearly card, the unsubscribe
     * link and the purchase button; the monthly card's visibility is left unchanged.
     */
    private final void showNoInternet() {
        Log.d("DevDebug", "No internet connection");
        ((TextView) findCachedView(resources.ViewIds.monthTrialDays)).setText(getString(R.string.no_internet_connection));
        ConstraintLayout monthButtonLayout1 = (ConstraintLayout) findCachedView(resources.ViewIds.yearButton);
        monthButtonLayout1.setVisibility(View.GONE);
        ((TextView) findCachedView(resources.ViewIds.unsubscribeLink)).setVisibility(View.GONE);
        ((Button) findCachedView(resources.ViewIds.purchaseButton)).setVisibility(View.GONE);
    }


    private final void setupPrivacyPolicyLink() {
        SpannableString content = new SpannableString(getString(R.string.privacy_policy));
        // The span covers the whole text, from index 0 to its length, with no span flags.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        ((TextView) findCachedView(resources.ViewIds.privacyPolicyLink)).setText(content);
        ((TextView) findCachedView(resources.ViewIds.privacyPolicyLink)).setOnClickListener(view -> openPrivacyPolicy(this, view));
    }

    private static final void openPrivacyPolicy(DonateActivity activity, View view) {
        try {
            // If no installed app can handle the view intent, startActivity throws; the error is
            // logged and the tap does nothing else.
            Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
            activity.startActivity(openUrlIntent);
        } catch (Exception e) {
            Log.e("TAG_PAYWALL", Intrinsics.stringPlus("Error message: ", e.getMessage()));
        }
    }

    private final void setupPurchaseButton(ProductDetails productDetails) {
        ((Button) findCachedView(resources.ViewIds.purchaseButton)).setOnClickListener(view -> onPurchaseClicked(this, productDetails, view));
    }

    /**
     * Each tap starts the billing flow for whichever product was bound last; getBillingProvider
     * throws if the provider field was never filled.
     */
    private static final void onPurchaseClicked(DonateActivity activity, ProductDetails productDetails, View view) {
        activity.getBillingProvider().launchPurchaseFlow(activity, productDetails);
    }


    /**
     * Expects at least two plans, with index 0 monthly and index 1 yearly; a shorter list throws
     * here, outside the try blocks of the two show methods.
     */
    private final void showPlans(List<PlanData> plans) {
        // Берем нужные данные из списка планов по индексу:
        PlanData monthBilling = (PlanData) plans.get(0); // Месячный тариф

        // Инициализируем месячный тариф с использованием метода showMonthlyPlan
        showMonthlyPlan(monthBilling);

        PlanData yearBilling = (PlanData) plans.get(1);  // Годовой тариф
        showYearlyPlan(yearBilling);
    }


    private final void showYearlyPlan(PlanData billingData) {
        try {
            Log.d("DevDebug", "init year");

            // Извлекаем данные о тарифе напрямую из PlanData
            int trialDays = billingData.getTrialDays(); // Получаем количество дней бесплатного периода
            ((TextView) findCachedView(resources.ViewIds.yearTrialDays)).setText(getString(R.string.days_trial, trialDays)); // Обновляем текст с количеством дней триала
            ((TextView) findCachedView(resources.ViewIds.yearPrice)).setText(getString(R.string.then_price_per_year, billingData.getPrice())); // Обновляем текст с ценой подписки в год

            // Находим и настраиваем элемент ConstraintLayout для кнопки годовой подписки
            ConstraintLayout monthButtonLayout1 = (ConstraintLayout) findCachedView(resources.ViewIds.yearButton);
            monthButtonLayout1.setVisibility(View.VISIBLE); // Показываем кнопку
            monthButtonLayout1.setOnClickListener(view -> onYearlyClicked(this, billingData, view)); // Устанавливаем обработчик нажатия
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e); // Логируем исключение для Firebase Crashlytics
        }
    }

    private static final void onYearlyClicked(DonateActivity activity, PlanData billingData, View view) {
        activity.getViewModel().setMode(Period.YEAR);
        activity.setupPurchaseButton(billingData.getProductDetails());
    }

    private final void observeViewModel() {
        getViewModel().getMode().observe(this, period -> updatePlanSelection(this, period));

        getViewModel().getProducts().observe(this, state -> handleBillingState(this, state));
    }

    private static final void updatePlanSelection(DonateActivity activity, Period mode) {
        // A null period leaves both card backgrounds unchanged.
        if (mode == null) return;

        ConstraintLayout monthButton = (ConstraintLayout) activity.findCachedView(resources.ViewIds.monthButton);
        ConstraintLayout yearButton = (ConstraintLayout) activity.findCachedView(resources.ViewIds.yearButton);

        switch (mode) {
            case MONTH:
                monthButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.bg_button_paywall_active));
                yearButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.bg_button_paywall_inactive));
                break;
            // Any period other than MONTH, such as YEAR, marks the yearly card active and the
            // monthly card inactive.
            default:
                yearButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.bg_button_paywall_active));
                monthButton.setBackground(AppCompatResources.getDrawable(activity, R.drawable.bg_button_paywall_inactive));
                break;
        }
    }

    /**
     * A state that is neither Success nor Failure is only logged and changes no views.
     */
    private static final void handleBillingState(DonateActivity activity, Resource<List<PlanData>> state) {
        Log.d("BillingTag", Intrinsics.stringPlus("UiState: ", state));
        if (state instanceof Resource.Success) {
            Resource.Success<List<PlanData>> success = (Resource.Success<List<PlanData>>) state;
            activity.showPlans(success.getValue());
            // After showPlans, the purchase button is bound to the yearly plan at index 1, so
            // buying without tapping a card purchases the yearly product.
            activity.setupPurchaseButton(((PlanData) success.getValue().get(1)).getProductDetails());
        } else if (state instanceof Resource.Failure) {
            activity.showNoInternet();
        }
    }

    private final void setupUnsubscribeLink() {
        SpannableString content = new SpannableString(getString(R.string.unsubscribe_information_text));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        ((TextView) findCachedView(resources.ViewIds.unsubscribeLink)).setText(content);
        ((TextView) findCachedView(resources.ViewIds.unsubscribeLink)).setOnClickListener(view -> openSubscriptionManagement(this, view));
    }

    private static final void openSubscriptionManagement(DonateActivity activity, View view) {
        // Opens the Google Play subscriptions page, passing this app's package as the query
        // parameter.
        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?package=com.ib.pribeno"));
        activity.startActivity(openUrlIntent);
    }

    /**
     * Returns the view with this id and searches the layout only on the first request for it; a
     * null result is not cached, so a missing id is searched again on every call.
     */
    public View findCachedView(int viewIdResId) {
        View view = viewCache.get(viewIdResId);
        if (view == null) {
            view = findViewById(viewIdResId);
            if (view != null) {
                viewCache.put(viewIdResId, view);
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup below runs after super.onCreate, and observeViewModel is the point where the
        // lazy view model is first created.
        super.onCreate(savedInstanceState);

        setupPrivacyPolicyLink();
        observeViewModel();
        setupUnsubscribeLink();

    }

    /**
     * A null field falls through to Intrinsics.throwUninitializedPropertyAccessException. The return null below is reached only if that call
     * returns.
     */
    public final BillingProvider getBillingProvider() {
        BillingProvider billingProvider1 = this.billingProvider;
        if (billingProvider1 != null) {
            return billingProvider1;
        }
        Intrinsics.throwUninitializedPropertyAccessException("billingProvider");
        return null;
    }


}
