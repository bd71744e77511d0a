// Stand-in for AdMob's InterstitialAdLoadCallback (not the real SDK): the load outcome of an
// InterstitialAd; both methods are no-ops to override.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
