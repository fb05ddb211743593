// Plain stand-in for Google Mobile Ads (not served here): a banner size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /**
     * widthDp is ignored here, whereas the real method computes a banner size for that width.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize();
    }
}
