/*
 * A fragment activity that records whether a Facebook banner has loaded and offers a banner-height
 * hook that does nothing here.
 */
package com.dalvevex.arbactivity;

import androidx.fragment.app.FragmentActivity;

public class ArbCompatActivity extends FragmentActivity {
    /**
     * Set once a Facebook banner has loaded.
     */
    public boolean isLoadAdsFacebook = false;

    public void setLoadAdsFacebook(boolean isLoad) {
        isLoadAdsFacebook = isLoad;
    }

    /**
     * Called on each layout of the banner and when it loads; the banner keeps the height its
     * layout gives it.
     */
    public void settingHeightBanner(boolean isLoad) {
    }
}
