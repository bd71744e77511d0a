// Stand-in for AdMob's AdSize (not the real SDK): a banner size in dp; the anchored adaptive size
// takes the given width and a height of about width * 50 / 320, kept within 50..90 dp and under
// 15 % of the screen height in the current orientation.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
        int height = Math.min(Math.round(width * 50f / 320f), 90);
        if (screenHeightDp > 0) {
            height = Math.min(height, (int) (screenHeightDp * 0.15f));
        }
        return new AdSize(width, Math.max(height, 50));
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
