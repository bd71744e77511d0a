// Stand-in for AdMob's AdLoadCallback (not the real SDK): the outcome of loading an ad of type
// AdT; both methods are no-ops to override.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
