// Stand-in for AdMob's FullScreenContentCallback (not the real SDK): the events of a full-screen
// ad being shown; every method is a no-op to override.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
