// Part of the AdMob stand-in (not the real SDK): answers ad requests locally. A well-formed ad
// unit id (ca-app-pub-<16 digits>/<10 digits>) gets a blank ad; any other fails as an invalid
// request. Outcomes are delivered later on the main looper, as the real SDK delivers them.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public final class AdStandIn {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";
    private static final Pattern AD_UNIT_ID = Pattern.compile("ca-app-pub-\\d{16}/\\d{10}");

    private AdStandIn() {
    }

    public static boolean isWellFormed(String adUnitId) {
        return adUnitId != null && AD_UNIT_ID.matcher(adUnitId).matches();
    }

    /** The error of a request for this ad unit id, or null when it can be served. */
    public static LoadAdError checkRequest(String adUnitId) {
        if (isWellFormed(adUnitId)) {
            return null;
        }
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                "Invalid request: the ad unit id '" + adUnitId + "' is invalid.",
                ERROR_DOMAIN, null, new ResponseInfo(null));
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
