/*
 * Loads an interstitial ad for users who are not subscribed and lets subclasses show it before
 * running a follow-up action. onCreate reads the PreferencesManager, which SharPrefBinder must set
 * before then. It then either starts loadAd or reports a failure with a null error. loadAd keeps
 * the loaded ad in a field and passes each load result to the abstract onAdLoaded or
 * onAdFailedToLoad hook. showAdThen shows the stored ad once and runs the action after the ad is
 * dismissed or fails to show. If no ad is stored, it runs the action at once.
 */
package app.pribeno.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.core.PreferencesManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class InterstitialAdActivity extends CloseableActivity {
    /**
     * Holds the last loaded ad. It is null before a load finishes, after a failed load, and once
     * the ad has been shown.
     */
    private InterstitialAd interstitialAd;

    public Map<Integer, View> views2 = new LinkedHashMap<Integer, View>();

    public InterstitialAdActivity(int layoutResId) {
        super(layoutResId);
    }

    public abstract String getAdUnitId();

    public abstract void onAdFailedToLoad(LoadAdError adError);

    public abstract void onAdLoaded(InterstitialAd interstitialAd);

    private final String logTag = "InterstitialActivityTag";

    private final void loadAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();

        Log.d(logTag, "Is test device: " + adRequest.isTestDevice(this));

        InterstitialAd.load(this, this.getAdUnitId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d(logTag, "adUnitId: " + getAdUnitId());
                Log.d(logTag, "Ad error code: " + adError.getCode());

                AdError cause = adError.getCause();

                Log.d(logTag, "Ad error cause code: " + (cause == null ? null : cause.getCode()));
                Log.d(logTag, "Ad error message: " + adError.getMessage());

                // Dropping any earlier ad makes a later showAdThen call run its action directly.
                interstitialAd = null;

                InterstitialAdActivity.this.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Log.d(logTag, "Ad was loaded.");

                // The ad is stored before the hook runs, so a subclass can call showAdThen from
                // inside onAdLoaded.
                InterstitialAdActivity.this.interstitialAd = interstitialAd;

                InterstitialAdActivity.this.onAdLoaded(interstitialAd);
            }
        });
    }

    // Bit 0 of the mask means adError was left out and defaults to null
    public static void onAdFailedToLoadDefault(
            InterstitialAdActivity interstitialAdActivity, LoadAdError adError, int mask, Object marker) {
        // Only a null marker is accepted; any other value throws before the hook is reached.
        if (marker != null) {
            throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: onAdFailedToLoad");
        } else {
            // onCreate passes mask 1, so 1 & 1 = 1 and the hook gets null. With mask 0, adError
            // would pass through unchanged.
            if ((mask & 1) != 0) {
                adError = null;
            }

            interstitialAdActivity.onAdFailedToLoad(adError);
        }
    }

    public final void showAdThen(final Function0<Unit> actionAfterAdd) {
        if (this.interstitialAd != null) {
            InterstitialAd ad = this.interstitialAd;

            if (ad != null) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(InterstitialAdActivity.this.logTag, "Ad was dismissed.");
                        actionAfterAdd.invoke();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(InterstitialAdActivity.this.logTag, "Ad failed to show");
                        actionAfterAdd.invoke();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(InterstitialAdActivity.this.logTag, "Ad showed fullscreen content.");
                        // Clearing the field here keeps the same ad from being shown again. A
                        // later showAdThen call then runs its action immediately.
                        InterstitialAdActivity.this.interstitialAd = null;
                    }
                });
            }

            ad = this.interstitialAd;

            if (ad != null) {
                // The action is not run here. It runs from the dismiss or show-failure callback
                // set above.
                ad.show(this);
            }
        } else {
            // No ad is stored while loading is pending, after it failed, or for subscribers, so
            // the action runs right away.
            actionAfterAdd.invoke();
        }
    }

    public PreferencesManager sharPref;

    public final PreferencesManager getSharPref() {
        return this.sharPref;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSharPref must already return a manager here, otherwise this call throws
        // NullPointerException.
        if (!getSharPref().isSubscribed()) {
            this.loadAd();

            Log.d(logTag, "Interstitial init success");
        } else {
            Log.d(logTag, "We have subscribe. Don't need Interstitial init");
            // Subscribers get the failure hook with a null error, so subclasses must handle a null
            // LoadAdError.
            onAdFailedToLoadDefault(this, null, 1, null);
        }
    }
}
