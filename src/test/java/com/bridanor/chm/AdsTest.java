/*
 * Checks MainApp's ads through the log lines ArbGlobal keeps and through the views and dialogs the
 * ads add. It covers the interstitial loaded at start, the countdown dialog on leaving the pages,
 * the banner placeholder and its height, the native ad on the first page, and the AdMob listeners
 * that take over when no Facebook placement is given.
 */
package com.bridanor.chm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevex.arbfacebook.ArbFacebook;
import com.dalvevex.arbstandard.ArbGlobal;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class AdsTest extends AppTestBase {

    private static int shown(ImageView image) {
        // The resource id the drawable was created from, or 0 while the view shows nothing.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Waits for the countdown dialog to step from 4 to 0 and close, then for the interstitial.
     */
    private static void countdownThenInterstitial(Dialog dialog) {
        ImageView number = dialog.findViewById(R.id.imageNumber);
        for (int image : new int[]{R.drawable.arb_num_4, R.drawable.arb_num_3, R.drawable.arb_num_2,
                R.drawable.arb_num_1, R.drawable.arb_num_0}) {
            // Each number must appear in this order; waitFor keeps running the main looper until
            // it does, since the steps come over time rather than in one idle.
            waitFor(() -> shown(number) == image);
        }
        waitFor(() -> !dialog.isShowing());
        assertTrue(ArbGlobal.listMes.contains("showFacebook Interstitial!"));
    }

    @Test
    public void startLoadsTheInterstitialOfThePackage() {
        start();
        assertTrue(ArbGlobal.listMes.contains("loadFacebookInterstitial: YOUR_INTERSTITIAL_PLACEMENT_ID"));
        assertTrue(act.faceAds.isLoadInterstitial());
    }

    @Test
    public void backFromPagesShowsTheInterstitialOnceItHasLoaded() {
        start();
        openPart(0);
        // Starting a new load drops the interstitial loaded at start, so the back press right
        // after finds none ready and opens no dialog.
        act.faceAds.executeInterstitial(TypeApp.facebookInterstitialID, false);
        act.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());

        // Lets the new load complete before the next visit to the pages.
        idle();
        openPart(0);
        act.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        countdownThenInterstitial(dialog);
        // Showing the interstitial uses it up.
        assertFalse(act.faceAds.isLoadInterstitial());

        openPart(0);
        act.onBackPressed();
        // The latest dialog is still the old one: with nothing loaded, back opens no new
        // countdown.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backArrowShowsTheInterstitialToo() {
        start();
        openPart(1);
        click(R.id.imageMenu2);
        // The back arrow on the pages leads to the same countdown and interstitial as the back
        // press.
        countdownThenInterstitial(ShadowDialog.getLatestDialog());
    }

    private ImageView bannerImage(LinearLayout layout) {
        ImageView image = new ImageView(act);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return image;
    }

    @Test
    public void bannerShowsItsPlaceholderUntilItLoads() {
        start();
        LinearLayout layout = view(R.id.layoutADS);
        ImageView image = bannerImage(layout);
        act.faceAds.executeBanner("BANNER_ID", layout, image);
        assertEquals(R.drawable.arb_ads, shown(image));
        // The placeholder's height comes from a dimension: the 50 one here, the 90 one on a
        // sw600dp screen, as the next test checks.
        assertEquals((int) act.getResources().getDimension(R.dimen.arb_banner_height_50), image.getLayoutParams().height);
        // The AdView goes in after the placeholder, at index 1.
        assertTrue(layout.getChildAt(1) instanceof AdView);
        assertFalse(act.isLoadAdsFacebook);
        // Once the load completes, the placeholder hides and the activity is told the banner has
        // loaded.
        idle();
        assertEquals(View.GONE, image.getVisibility());
        assertTrue(act.isLoadAdsFacebook);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void bannerOnATabletIsTaller() {
        start();
        LinearLayout layout = view(R.id.layoutADS);
        ImageView image = bannerImage(layout);
        act.faceAds.executeBanner("BANNER_ID", layout, image);
        assertEquals((int) act.getResources().getDimension(R.dimen.arb_banner_height_90), image.getLayoutParams().height);
    }

    @Test
    public void withoutFacebookTheAdMobListenersTakeOver() {
        start();
        List<String> calls = new ArrayList<>();
        ArbFacebook ads = new ArbFacebook(act);
        ads.startAdmobBanner(() -> calls.add("banner"));
        ads.startAdmobInterstitial(() -> calls.add("interstitial"));
        ads.showAdmobInterstitial(() -> calls.add("show"));
        ads.showRewarded(() -> calls.add("rewarded"));
        // Empty placement ids, and a null image for the banner, send each call to its AdMob
        // listener instead.
        ads.executeBanner("", view(R.id.layoutADS), null);
        ads.executeInterstitial("", false);
        ads.showFaceInterstitial();
        assertTrue(ads.showAdsRewarded());
        // Each listener ran once, in the order the calls were made, and showAdsRewarded still
        // reported true.
        assertEquals("[banner, interstitial, show, rewarded]", calls.toString());
    }

    @Test
    public void nativeAdShowsOnTheFirstPageOnlyAndGoesWithIt() {
        TypeApp.facebookNativeID = "NATIVE_ID";
        start();
        openPart(0);
        // The web view's grandparent is the page's root view, which holds the native ad layout.
        View firstPage = (View) pageWeb(0).getParent().getParent();
        LinearLayout ads = firstPage.findViewById(R.id.layoutNativeAds);
        assertEquals(View.VISIBLE, ads.getVisibility());
        // The ad layout holds two children, with its placeholder text hidden.
        assertEquals(2, ads.getChildCount());
        assertEquals(View.GONE, ads.findViewById(R.id.textNativeAds).getVisibility());
        View secondPage = (View) pageWeb(1).getParent().getParent();
        assertEquals(View.GONE, secondPage.findViewById(R.id.layoutNativeAds).getVisibility());
        controller.pause().stop().destroy();
        // Destroying the activity logs the release of the native ad.
        assertTrue(ArbGlobal.listMes.contains("------------------------------destroyNativeAd"));
    }

    @Test
    public void endingTheActivityReleasesTheAds() {
        start();
        assertTrue(act.faceAds.isLoadInterstitial());
        controller.pause().stop().destroy();
        // Destroying the activity drops the interstitial loaded at start.
        assertFalse(act.faceAds.isLoadInterstitial());
    }
}
