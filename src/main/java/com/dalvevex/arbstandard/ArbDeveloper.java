/*
 * Holds the developer option isAds, which reloadDeveloperOption loads from the default shared
 * preferences of the given activity.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.preference.PreferenceManager;

/**
 * Developer options kept in the app's preferences.
 */
public class ArbDeveloper {
    /**
     * Test ads instead of the app's own placements.
     */
    public static boolean isAds = false;

    public static void reloadDeveloperOption(Activity act) {
        try {
            // A key never written reads as false.
            isAds = PreferenceManager.getDefaultSharedPreferences(act).getBoolean("isAds", false);
        } catch (Exception e) {
            ArbGlobal.addError("ArbDeveloper", e);
        }
    }
}
