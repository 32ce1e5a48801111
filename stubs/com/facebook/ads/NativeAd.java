/*
 * Stand-in for the Facebook Audience Network SDK, whose code loads from a DEX at run time and cannot
 * run on the JVM. There is no ad network here: a load answers on the UI thread with a blank test ad.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        // onMediaDownloaded is never called, unlike the SDK.
        config.answer(this);
    }

    public void destroy() {
    }
}
