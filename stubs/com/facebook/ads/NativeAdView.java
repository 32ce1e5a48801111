/*
 * Stand-in for the Facebook Audience Network SDK, whose code loads from a DEX at run time and cannot
 * run on the JVM. There is no ad network here: a load answers on the UI thread with a blank test ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /**
     * The blank view of a loaded native ad.
     */
    public static View render(Context context, NativeAd nativeAd) {
        // An empty View; the ad's content is ignored.
        return new View(context);
    }
}
