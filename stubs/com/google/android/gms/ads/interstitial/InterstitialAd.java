// Stand-in for AdMob's InterstitialAd (not the real SDK): load() answers a well-formed ad unit id
// with a blank ad and a malformed one with an invalid-request error, on the main looper. show()
// reports, in later main-looper turns, shown and then dismissed to the callback set at that time
// (callers may set it just after show). An ad shows once: a later show fails to show (code 1), as
// does a show on a destroyed activity (code 3).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static final int ERROR_CODE_AD_REUSED = 1;
    public static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback callback) {
        final LoadAdError error = AdStandIn.checkRequest(adUnitId);
        final InterstitialAd ad = error == null ? new InterstitialAd() : null;
        AdStandIn.post(() -> {
            if (error == null) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(error);
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(final Activity activity) {
        AdStandIn.post(() -> {
            AdError error = null;
            if (shown) {
                error = new AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown.",
                        AdStandIn.ERROR_DOMAIN);
            } else if (activity == null || activity.isDestroyed()) {
                error = new AdError(ERROR_CODE_APP_NOT_FOREGROUND,
                        "The ad can not be shown when the app is not in the foreground.",
                        AdStandIn.ERROR_DOMAIN);
            }
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (error != null) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(error);
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            AdStandIn.post(() -> {
                FullScreenContentCallback later = fullScreenContentCallback;
                if (later != null) {
                    later.onAdDismissedFullScreenContent();
                }
            });
        });
    }
}
