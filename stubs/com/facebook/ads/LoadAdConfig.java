/*
 * Stand-in for the Facebook Audience Network SDK, whose code loads from a DEX at run time and cannot
 * run on the JVM. There is no ad network here: a load answers on the UI thread with a blank test ad.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What buildLoadAdConfig().withAdListener(listener).build() gives to loadAd.
 */
public class LoadAdConfig {
    AdListener listener;
    boolean isLoaded = false;

    public LoadAdConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig build() {
        return this;
    }

    /**
     * Answers the load on the UI thread with the blank test ad.
     */
    void answer(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isLoaded = true;
                // No load ever fails here: onError is never called.
                listener.onAdLoaded(ad);
            }
        });
    }
}
