// Stand-in for AdMob's AdListener (not the real SDK): the load events of a banner AdView; both
// methods are no-ops to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
