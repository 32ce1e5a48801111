/*
 * Stand-in for the Facebook Audience Network SDK, whose code loads from a DEX at run time and cannot
 * run on the JVM. There is no ad network here: a load answers on the UI thread with a blank test ad.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private LoadAdConfig config;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        this.config = config;
        config.answer(this);
    }

    public boolean isAdLoaded() {
        return config != null && config.isLoaded;
    }

    /**
     * Reports the ad displayed, then dismissed; a shown ad must be loaded again.
     */
    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        // Both callbacks run before show returns; in the SDK, dismissal waits until the user
        // closes the ad.
        InterstitialAdListener listener = (InterstitialAdListener) config.listener;
        config = null;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }

    public void destroy() {
        config = null;
    }
}
