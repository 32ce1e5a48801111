/*
 * Loads and shows banner and interstitial ads through the com.facebook.ads SDK for one
 * ArbCompatActivity. When an ad ID is empty, a load fails, or no loaded interstitial is available,
 * it hands control to callbacks the caller registered. Callers register listeners through the
 * registration methods near the end, then call executeBanner or executeInterstitial. SDK listener
 * callbacks update the shared flags isErrorBanner and isErrorInterstitial, and these later decide
 * whether showFaceInterstitial shows the SDK ad or fires OnShowAdmobInterstitial.
 * showFaceInterstitialThread puts a fullscreen countdown dialog in front of that show call, and
 * destroy releases both SDK ad objects.
 */
package com.dalvevex.arbfacebook;

import static com.dalvevex.arbstandard.ArbGlobal.addError;
import static com.dalvevex.arbstandard.ArbGlobal.addMes;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dalvevex.arbactivity.ArbCompatActivity;

/**
 * One instance holds at most one banner AdView and one InterstitialAd at a time; each new load
 * destroys the previous object before it creates a replacement.
 */
public class ArbFacebook {

    /**
     * Activity used as the SDK context, as the source of resources and runOnUiThread, and as the
     * target of the banner hooks setLoadAdsFacebook and settingHeightBanner.
     */
    public ArbCompatActivity act;
    /**
     * Optional callbacks stored by the registration methods below; each stays null until
     * registered, and every invoker checks for null, so an unregistered callback is skipped
     * without error.
     */
    public OnShowAdmobInterstitial mOnShowAdmobInterstitial;
    public OnIsLoadInterstitial mOnIsLoadInterstitial;
    public OnShowRewarded mOnShowRewarded;
    public OnStartAdmobBanner mOnStartAdmobBanner;
    public OnStartAdmobInterstitial mOnStartAdmobInterstitial;
    public OnReloadAdmobBanner mOnReloadAdmobBanner;
    public OnFailedFaceInterstitial mOnFailedFaceInterstitial;

    /**
     * Placement IDs; an empty string means no SDK request is made, and the load methods go
     * straight to the fallback callback instead.
     */
    public String facebookAdsID = "";
    public String facebookInterstitialID = "";

    private AdView adViewBanner;
    private InterstitialAd interstitialAd;

    /**
     * Set by executeInterstitial; when true, dismissing a shown interstitial starts a fresh load
     * on the same InterstitialAd object.
     */
    private boolean isReloadInterstitial = false;
    /**
     * Error flags: set true after a failed or skipped load and cleared after a successful one.
     * While a flag stays true, repeated onError calls do not fire the fallback again.
     */
    private boolean isErrorBanner = false;
    private boolean isErrorInterstitial = false;

    public ArbFacebook(ArbCompatActivity act) {
        this.act = act;
    }

    /**
     * Callback interfaces for the fallback path; OnIsLoadInterstitial is the only one that returns
     * a value, and that value becomes the readiness answer whenever the SDK interstitial cannot be
     * used.
     */
    public interface OnShowAdmobInterstitial {
        void onShowAdmobInterstitial();
    }

    public interface OnIsLoadInterstitial {
        boolean OnIsLoadInterstitial();
    }

    public interface OnShowRewarded {
        void onShowRewarded();
    }

    public interface OnStartAdmobBanner {
        void onStartAdmobBanner();
    }

    public interface OnStartAdmobInterstitial {
        void onStartAdmobInterstitial();
    }

    public interface OnReloadAdmobBanner {
        void onReloadAdmobBanner();
    }

    public interface OnFailedFaceInterstitial{
        void onFailedFaceInterstitial();
    }


    /**
     * Stores the ID and reload mode before loading; any exception is logged through addError
     * rather than thrown to the caller.
     */
    public void executeInterstitial(String idFacebook, boolean isReloadInt) {
        try {
            facebookInterstitialID = idFacebook;
            isReloadInterstitial = isReloadInt;
            loadFacebookInterstitial();
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    /**
     * The layout receives the AdView; the optional image is a placeholder that is sized to the
     * banner height and hidden once an ad loads.
     */
    public void executeBanner(String idFacebook, LinearLayout LLMainActivity, ImageView imageAds) {
        try {
            facebookAdsID = idFacebook;
            loadFacebookBanner(LLMainActivity, imageAds);
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    private void loadFacebookBanner(LinearLayout LLMainActivity, ImageView imageAds) {
        try {
            // An empty ID marks the banner as failed and fires OnStartAdmobBanner without touching
            // the layout, while a null layout simply returns with no fallback.
            if (facebookAdsID.equals(""))  {
                isErrorBanner = true;
                setStartAdmobBanner();
                return;
            } else if (LLMainActivity == null) {
                return;
            }

            addMes("loadFacebookBanner: " + facebookAdsID);

            // The is_tablet resource picks BANNER_HEIGHT_90 for tablets and BANNER_HEIGHT_50
            // otherwise; the same boolean later picks the placeholder height.
            boolean isTablet = act.getResources().getBoolean(R.bool.is_tablet);
            // A banner from an earlier call is destroyed and taken out of its layout first.
            if (adViewBanner != null) {
                adViewBanner.destroy();
                if (adViewBanner.getParent() != null) {
                    ((ViewGroup) adViewBanner.getParent()).removeView(adViewBanner);
                }
            }
            adViewBanner = new AdView(act, facebookAdsID, isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);

            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    try {

                        addMes("Ad failed to Face load: " + adError.getErrorMessage());

                        // The fallback runs only while isErrorBanner is false, so a run of errors
                        // with no successful load in between hides the banner and fires
                        // OnStartAdmobBanner once.
                        if (!isErrorBanner) {
                            //رخ داد خطا
                            isErrorBanner = true;

                            if (adViewBanner != null) {
                                adViewBanner.setVisibility(View.GONE);
                            }

                            setStartAdmobBanner();
                        }

                    } catch (Exception ex) {
                        addError("ArbFacebook", ex);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Clearing the flag re-arms the error fallback for the next failure.
                        isErrorBanner = false;

                        addMes("Ad loaded. Face Banner!");

                        // Tells the activity a banner is showing and lets it adjust for the banner
                        // height.
                        act.setLoadAdsFacebook(true);
                        act.settingHeightBanner(true);

                        // مخفی کردن ارنم
                        if (imageAds != null) {
                            imageAds.setVisibility(View.GONE);
                        }

                    } catch (Exception ex) {
                        addError("ArbFacebook", ex);
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    try {
                        addMes("onAdClicked");
                    } catch (Exception ex) {
                        addError("ArbFacebook", ex);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            // The AdView joins the layout before loadAd is requested.
            LLMainActivity.addView(adViewBanner);

            // The listener stays registered, so settingHeightBanner(false) runs on every layout
            // pass of this view tree, while onAdLoaded calls it with true.
            adViewBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try {
                        act.settingHeightBanner(false);
                    } catch (Exception ex) {
                        addError("ArbFacebook", ex);
                    }
                }
            });

            adViewBanner.loadAd(adViewBanner.buildLoadAdConfig().withAdListener(adListener).build());

            // Runs right after the load request, before any listener callback, so the placeholder
            // already has its image and banner height while the ad loads.
            loadFacebookBannerHide(isTablet, imageAds);

        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    /**
     * getDimension returns pixels as a float, and the int cast truncates it, so a value of 131.25
     * becomes a height of 131.
     */
    private void loadFacebookBannerHide(boolean isTablet, ImageView imageAds) {
        if (imageAds == null) {
            return;
        }
        try {
            imageAds.setImageResource(R.drawable.arb_ads);

            ViewGroup.LayoutParams layoutParams = imageAds.getLayoutParams();
            if (isTablet) {
                layoutParams.height = (int) act.getResources().getDimension(R.dimen.arb_banner_height_90);
            } else {
                layoutParams.height = (int) act.getResources().getDimension(R.dimen.arb_banner_height_50);
            }
            imageAds.setLayoutParams(layoutParams);

        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    private void loadFacebookInterstitial() {

        // With an empty ID no SDK object is created; the flag is set and OnStartAdmobInterstitial
        // fires, and the set flag makes isLoadInterstitial defer to OnIsLoadInterstitial.
        if (facebookInterstitialID.equals("")) {
            isErrorInterstitial = true;
            setStartAdmobInterstitial();
            return;
        }

        try {

            addMes("loadFacebookInterstitial: " + facebookInterstitialID);

            // The previous interstitial is destroyed and cleared before a new one replaces it.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }

            interstitialAd = new InterstitialAd(act, facebookInterstitialID);

            loadInterstitial();

        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }


    /**
     * Builds a new listener and requests a load on the current interstitialAd, which must be
     * non-null here. It is also the reload path from onInterstitialDismissed, and that path reuses
     * the same object rather than creating one.
     */
    private void loadInterstitial() {

        InterstitialAdListener interstitialListener = new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                try {
                    // Reloading only when isReloadInterstitial is set means that, without it, a
                    // dismissed interstitial leaves nothing loaded until executeInterstitial is
                    // called again.
                    if (isReloadInterstitial) {
                        loadInterstitial(); // اجرای دوباره
                    }
                } catch (Exception ex) {
                    addError("ArbFacebook", ex);
                }
            }

            @Override
            public void onError(Ad ad, AdError e) {
                try {
                    // As with the banner, the fallback runs only while the flag is false:
                    // OnFailedFaceInterstitial fires first, then OnStartAdmobInterstitial.
                    if (!isErrorInterstitial) {
                        //رخ داد خطا

                        addMes("Interstitial ad failed to Face load: " + e.getErrorMessage());

                        isErrorInterstitial = true;
                        startFailedFaceInterstitial();
                        setStartAdmobInterstitial();

                    }

                } catch (Exception ex) {
                    addError("ArbFacebook", ex);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                try {
                    addMes("Ad loaded. Face Interstitial!");

                    // Clearing the flag re-arms the fallback and makes isLoadInterstitial ask the
                    // SDK again.
                    isErrorInterstitial = false;
                } catch (Exception ex) {
                    addError("ArbFacebook", ex);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialListener)
                        .build());
    }


    /**
     * Posts show() to the UI thread; the only caller in this class reaches it after the ad has
     * reported itself loaded.
     */
    private void showFacebookInterstitialIn() {
        act.runOnUiThread(new Runnable() {
            public void run() {
                try {

                    addMes("showFacebook Interstitial!");

                    interstitialAd.show();
                } catch (Exception ex) {
                    addError("ArbFacebook", ex);
                }
            }
        });
    }

    /**
     * With no interstitial or after a failure, the answer comes from the OnIsLoadInterstitial
     * callback, which gives false if none is registered. Otherwise the answer is the SDK's
     * isAdLoaded, and an exception gives false.
     */
    public boolean isLoadInterstitial() {
        try {
            if (interstitialAd == null || isErrorInterstitial) {
                return setIsLoadInterstitial();
            } else {
                return interstitialAd.isAdLoaded();
            }
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
        return false;
    }

    public void showFaceInterstitial() {
        try {
            // Any of the three conditions routes the request to OnShowAdmobInterstitial. The third
            // check runs only when the first two are false, so there isLoadInterstitial reduces to
            // the SDK's isAdLoaded.
            if (interstitialAd == null || isErrorInterstitial || !isLoadInterstitial()) {
                setShowAdmobInterstitial();
            } else {
                showFacebookInterstitialIn();
            }
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    /**
     * The dialog must be built on the main thread, so a call from another thread is posted through
     * runOnUiThread, while a main-thread call runs directly.
     */
    public void showFaceInterstitialThread(final boolean isBigTime) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            act.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        showFaceInterstitialThreadIn(isBigTime);
                    } catch (Exception ex) {
                        addError("ArbFacebook", ex);
                    }
                }
            });
        } else {
            showFaceInterstitialThreadIn(isBigTime);
        }
    }


    /**
     * Shows a fullscreen countdown dialog, counts down on a worker thread that posts each image
     * change to the UI thread, then dismisses the dialog and calls showFaceInterstitial.
     */
    private void showFaceInterstitialThreadIn(final boolean isBigTime) {
        try {

            Dialog dialog = new Dialog(act, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.arb_ads_dialog_v2);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(R.color.arb_ads_background_transparent)));
            // Neither outside touches nor the back key can close the dialog, so it stays up until
            // the worker thread dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // The countdown digits are shown in this view, found through the arbstandard library's
            // resource IDs.
            final ImageView imageNumber = dialog.findViewById(com.dalvevex.arbstandard.R.id.imageNumber);
            dialog.show();

            new Thread() {
                public void run() {
                    try {

                        // Each of the six loop steps sleeps for this long before swapping the
                        // image, so the countdown lasts 6 × 500 = 3000 ms, or 6 × 800 = 4800 ms
                        // when isBigTime is true.
                        int valSleep = 500;
                        if (isBigTime)
                            valSleep = 800;

                        // countdown images before the interstitial is shown
                        for (int i = 0; i <= 5; i++) {
                            sleep(valSleep);
                            // i runs from 0 to 5, so indexImage runs from 1 to 6: 1 shows
                            // arb_num_4, 2 shows arb_num_3, 3 shows arb_num_2 and 4 shows
                            // arb_num_1, while both 5 and 6 fall through to arb_num_0.
                            final int indexImage = i + 1;
                            act.runOnUiThread(new Runnable() {
                                public void run() {
                                    try {

                                        if (indexImage == 1) {
                                            imageNumber.setImageResource(com.dalvevex.arbstandard.R.drawable.arb_num_4);
                                        } else if (indexImage == 2) {
                                            imageNumber.setImageResource(com.dalvevex.arbstandard.R.drawable.arb_num_3);
                                        } else if (indexImage == 3) {
                                            imageNumber.setImageResource(com.dalvevex.arbstandard.R.drawable.arb_num_2);
                                        } else if (indexImage == 4) {
                                            imageNumber.setImageResource(com.dalvevex.arbstandard.R.drawable.arb_num_1);
                                        } else {
                                            imageNumber.setImageResource(com.dalvevex.arbstandard.R.drawable.arb_num_0);
                                        }

                                    } catch (Exception ex) {
                                        addError("ArbFacebook", ex);
                                    }
                                }
                            });
                        }

                        // After the last step the dialog is dismissed and the interstitial is
                        // shown on the UI thread; separate try blocks let the show still run if
                        // dismiss throws.
                        act.runOnUiThread(new Runnable() {
                            public void run() {

                                try {
                                    dialog.dismiss();
                                } catch (Exception ex) {
                                    addError("ArbFacebook", ex);
                                }

                                try {
                                    showFaceInterstitial();
                                } catch (Exception ex) {
                                    addError("ArbFacebook", ex);
                                }

                            }
                        });

                    } catch (Exception ex) {
                        addError("ArbFacebook", ex);
                    }
                }
            }.start();
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    /**
     * Loads nothing itself: it fires OnShowRewarded and returns true whether or not a callback is
     * registered, because setShowRewarded catches its own exceptions.
     */
    public boolean showAdsRewarded() {
        boolean isLoad = false;
        try {
            setShowRewarded();
            isLoad = true;
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
        return isLoad;
    }


    //interfeis___________________________________
    public void showAdmobInterstitial(OnShowAdmobInterstitial onShowAdmobInterstitial) {
        // Each registration method stores one listener, replacing any earlier one, and the
        // matching set or start method invokes it, skipping a null listener and logging anything
        // the listener throws.
        mOnShowAdmobInterstitial = onShowAdmobInterstitial;
    }

    public void setShowAdmobInterstitial() {
        try {
            if (mOnShowAdmobInterstitial != null) {
                mOnShowAdmobInterstitial.onShowAdmobInterstitial();
            }
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    public void isLoadInterstitial(OnIsLoadInterstitial onIsLoadInterstitial) {
        mOnIsLoadInterstitial = onIsLoadInterstitial;
    }

    /**
     * Returns the callback's answer, or false when no callback is registered or the callback
     * throws.
     */
    public boolean setIsLoadInterstitial() {
        try {
            if (mOnIsLoadInterstitial != null) {
                return mOnIsLoadInterstitial.OnIsLoadInterstitial();
            }
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
        return false;
    }

    public void showRewarded(OnShowRewarded onShowRewarded) {
        mOnShowRewarded = onShowRewarded;
    }

    public void setShowRewarded() {
        try {
            if (mOnShowRewarded != null) {
                mOnShowRewarded.onShowRewarded();
            }
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    public void startAdmobBanner(OnStartAdmobBanner onStartAdmobBanner) {
        mOnStartAdmobBanner = onStartAdmobBanner;
    }

    public void setStartAdmobBanner() {
        try {
            if (mOnStartAdmobBanner != null) {
                mOnStartAdmobBanner.onStartAdmobBanner();
            }
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    public void startAdmobInterstitial(OnStartAdmobInterstitial onStartAdmobInterstitial) {
        mOnStartAdmobInterstitial = onStartAdmobInterstitial;
    }

    public void setStartAdmobInterstitial() {
        try {
            if (mOnStartAdmobInterstitial != null) {
                mOnStartAdmobInterstitial.onStartAdmobInterstitial();
            }
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    public void reloadAdmobBanner(OnReloadAdmobBanner onReloadAdmobBanner) {
        mOnReloadAdmobBanner = onReloadAdmobBanner;
    }

    public void setReloadAdmobBanner() {
        try {
            if (mOnReloadAdmobBanner != null) {
                mOnReloadAdmobBanner.onReloadAdmobBanner();
            }
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    public void setFailedFaceInterstitial(OnFailedFaceInterstitial onFailedFaceInterstitial){
        mOnFailedFaceInterstitial = onFailedFaceInterstitial;
    }

    /**
     * Called from the interstitial onError before the OnStartAdmobInterstitial fallback fires.
     */
    public void startFailedFaceInterstitial() {
        try {
            if (mOnFailedFaceInterstitial != null) {
                mOnFailedFaceInterstitial.onFailedFaceInterstitial();
            }
        } catch (Exception ex) {
            addError("ArbFacebook", ex);
        }
    }

    /**
     * Releases both SDK objects and nulls the fields so that later checks treat them as absent.
     * The banner view is not removed from its layout here, and any exception is swallowed without
     * logging.
     */
    public void destroy() {
        try {
            if (adViewBanner != null) {
                adViewBanner.destroy();
                adViewBanner = null;
            }

            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        } catch (Exception ignored) {
        }
    }
}
