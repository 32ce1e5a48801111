/*
 * A plain WebView subclass; its two constructors let both code and layout inflation create it.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ArbWebView extends WebView {
    public ArbWebView(Context context) {
        super(context);
    }

    public ArbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
