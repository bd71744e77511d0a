// Stand-in for AdMob's AdRequest (not the real SDK): an (empty) ad request built with its Builder;
// isTestDevice is false: no device is registered as a test device.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
