/*
 * Stand-in for the maker's "more apps" promotion, which its server feeds. There is no server here:
 * it has nothing to show.
 */
package com.dalvevex.arbads;

import android.app.Activity;

public class ArbMoreOnline {
    public static boolean isShowAds() {
        return false;
    }

    public ArbMoreOnline(Activity act, String appName) {
    }
}
