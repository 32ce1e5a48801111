/*
 * Stand-in for the Facebook Audience Network SDK, whose code loads from a DEX at run time and cannot
 * run on the JVM. There is no ad network here: a load answers on the UI thread with a blank test ad.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
