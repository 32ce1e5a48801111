/*
 * Shows one pager page, an HTML file from the raw resources, in a web view. The page number is the
 * fragment's pager position plus the shared startNum offset, zero-padded to two digits to form the
 * resource name. In fast mode the text is read on a worker thread, search hits are highlighted,
 * and the result is pushed into the view on the UI thread; otherwise the resource is loaded by
 * URL. When a native ad placement ID is configured, only the first page requests an ad, renders it
 * once it loads, and destroys it when the fragment is destroyed. getHtml offers the same name
 * lookup to other callers without a view.
 */
package com.bridanor.chm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbWebView;

public class AwFragment extends Fragment{
    /**
     * This offset is added to every page index before the resource name is built; it is static, so
     * all fragments and getHtml share it.
     */
    public static int startNum=0;

    /**
     * Pager position taken from the "current_page" argument; if the arguments are missing, the
     * exception is logged and it stays 0.
     */
    private int current_page;
    /**
     * Set by loadNativeAd and cleared by destroyNativeAd, which also stops a late addNativeAds
     * from rendering it.
     */
    private NativeAd nativeAd;

    /**
     * isStartNativeAd allows one ad request per fragment; isLoadNative records that an ad arrived
     * and may be shown.
     */
    private boolean isStartNativeAd=true,isLoadNative=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            current_page = getArguments().getInt("current_page", 0);
        } catch (Exception e) {
            Global.addError(Mes.Error006, e);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return showWeb(inflater,container);
    }

    private View showWeb(LayoutInflater inflater, ViewGroup container)
    {
        View view;
        // The ad layout is inflated only when a placement ID exists; the same test below guards
        // the lookup of ad views, which only that layout is expected to contain.
        if(!TypeApp.facebookNativeID.equals(""))
        {view=inflater.inflate(R.layout.view_page_web_ads, container, false);}
        else
        {view=inflater.inflate(R.layout.view_page_web, container, false);}

        try {
            Global.addMes("currentPage: " + current_page);

            int pageNum = current_page + startNum;
            String sNum;

            ArbWebView webView = view.findViewById(R.id.webView);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);

            if(!TypeApp.facebookNativeID.equals(""))
            {
                LinearLayout layoutNativeAds = view.findViewById(R.id.layoutNativeAds);
                TextView textNativeAds= view.findViewById(R.id.textNativeAds);

                // Only the page at position 0 requests an ad; every other page hides the ad area.
                if (current_page == 0) {
                    loadNativeAd(layoutNativeAds,textNativeAds);
                } else {
                    layoutNativeAds.setVisibility(View.GONE);
                }
            }

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            sNum= Integer.toString(pageNum);
            // Pads single digits so the names line up, e.g. current_page 3 with startNum 2 gives
            // page 5 and "page05", while 12 stays "page12".
            if(pageNum<=9) {sNum = "0" + sNum;}

            if(Setting.isFastShow)
            {loadHtmlFast(sNum,webView,progressBar);}
            else
            {
                // The slow path lets the web view read the raw resource directly, with no search
                // highlighting.
                webView.loadUrl("file:///android_res/raw/page" + sNum + ".html");
            }
        }
        catch (Exception e)
        {Global.addError(Mes.Error005,e);}
        return view;
    }
    /**
     * Applies the same offset and padding as showWeb, resolves the raw resource by name and
     * returns its text; it returns an empty string when no such resource exists (rawID 0) or when
     * any step throws.
     */
    public static String getHtml(int pageNum)
    {
        int rawID;
        String sNum,result="";
        try {
            pageNum+=startNum;
            sNum = Integer.toString(pageNum);
            if (pageNum <= 9) {
                sNum = "0" + sNum;
            }

            rawID = ArbFile.getRawID(Global.act, "page" + sNum);
            if (rawID != 0) {
                result = ArbFile.getFileText(Global.act, rawID);
            }
        }
        catch (Exception e)
        {Global.addError(Mes.Error004,e);}
        return result;
    }
    /**
     * The two UI posts run in the order queued: the spinner replaces the web view first, the file
     * is read off the UI thread, and then the second post loads the HTML and swaps the views back.
     */
    public void loadHtmlFast(final String sNum,final ArbWebView webview,final ProgressBar progressBar)
    {
        Thread thread=new Thread() {
            public void run() {
                try {
                    Global.act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                progressBar.setVisibility(View.VISIBLE);webview.setVisibility(View.GONE);
                            }
                            catch (Exception e)
                            {}
                        }
                    });
                    String html ="";
                    int rawID = ArbFile.getRawID(Global.act, "page" + sNum);
                    if (rawID != 0)
                    {html = ArbFile.getFileText(Global.act, rawID);}
                    // String.replace wraps every exact, case-sensitive occurrence of the search
                    // word in a red font tag; an empty search word skips this step.
                    if(!Global.searchWord.equals(""))
                    {
                        html=html.replace(Global.searchWord,
                                "<font color='#ff0000'>"+Global.searchWord+"</font>");
                    }
                    // The anonymous Runnable can capture only an effectively final variable, so
                    // the edited text is copied here.
                    final String html_final=html;

                    Global.act.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                webview.loadDataWithBaseURL("", html_final, "text/html", "UTF-8", "");
                                progressBar.setVisibility(View.GONE);webview.setVisibility(View.VISIBLE);
                            }
                            catch (Exception e)
                            {}
                        }
                    });
                } catch (Exception e) {
                    Global.addError(Mes.Error003, e);
                }
            }
        };thread.start();
    }


    /**
     * Requests one native ad for this fragment: it returns at once when no placement ID is set,
     * and isStartNativeAd makes any later call on the same instance a no-op, for example when
     * onCreateView runs again after the view is recreated.
     */
    private void loadNativeAd(final LinearLayout layoutNativeAds, final TextView textNativeAds) {
        if(TypeApp.facebookNativeID.equals(""))
        {return;}
        if(!isStartNativeAd)
        {return;}
        isStartNativeAd=false;

        isLoadNative=false;
        try {
            textNativeAds.setBackgroundColor(TypeApp.defColor);
            // The ad area is shown with its tinted placeholder text while the request is pending;
            // the placeholder stays if the load fails.
            layoutNativeAds.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(Global.act, TypeApp.facebookNativeID);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Global.addMes("------Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Global.addMes("------Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    isLoadNative = true;
                    // Rendering happens only on the load callback, after isLoadNative is set,
                    // because addNativeAds returns early without that flag.
                    addNativeAds(layoutNativeAds,textNativeAds);
                    Global.addMes("------Native ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Global.addMes("------Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Global.addMes("------Native ad impression logged!");
                }
            };

            // Request an ad
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        } catch (Exception e) {
            Global.addError(Mes.Error002, e);
        }
    }
    /**
     * Renders the loaded ad into a view, hides the placeholder text and appends the view to the ad
     * area; it does nothing unless an ad has loaded and has not been destroyed.
     */
    private void addNativeAds(LinearLayout layoutNativeAds, TextView textNativeAds)
    {
        try {
            if(!isLoadNative)
            {return;}
            if(nativeAd==null)
            {return;}

            View adView = NativeAdView.render(Global.act, nativeAd);
            Global.addMes("------------------------------addNativeAds");
            textNativeAds.setVisibility(View.GONE);
            layoutNativeAds.setVisibility(View.VISIBLE);
            layoutNativeAds.addView(adView);
        }
        catch (Exception e)
        {Global.addError(Mes.Error001,e);}
    }
    /**
     * The ad is destroyed whether it loaded, failed or is still pending; it is cleared, so a second
     * call returns early.
     */
    private void destroyNativeAd()
    {
        if(nativeAd==null)
        {return;}
        // The flag is cleared before destroying so that any render attempt afterwards returns
        // early.
        isLoadNative=false;

        try
        {
            if(nativeAd!=null)
            {
                Global.addMes("------------------------------destroyNativeAd");
                nativeAd.destroy();
                nativeAd=null;
            }
        }
        catch (Exception e)
        {}

    }
    @Override
    public void onDestroy() {
        // The ad is released before the fragment finishes its own teardown.
        destroyNativeAd();
        super.onDestroy();
    }

}
