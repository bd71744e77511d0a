// Stand-in for AdMob's AdRequest (not the real SDK): an (empty) ad request built with its Builder;
// isTestDevice tells whether this device is an emulator (or Robolectric), which gets test ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Build;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public boolean isTestDevice(Context context) {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || fingerprint.contains("robolectric") || hardware.contains("goldfish")
                || hardware.contains("ranchu") || hardware.contains("robolectric");
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
