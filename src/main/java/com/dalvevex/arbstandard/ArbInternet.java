/*
 * Starts system intents to open a web address and to share an HTML page. Failures, such as no app
 * that can take the intent, are logged instead of thrown.
 */
package com.dalvevex.arbstandard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

public class ArbInternet {
    /**
     * Opens the address in a browser; an address without a scheme gets "http://".
     */
    public static void openURL(Context context, String url) {
        try {
            if (!url.contains("://")) {
                url = "http://" + url;
            }
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ArbGlobal.addError("ArbInternet", e);
        }
    }

    /**
     * Sends the page, as HTML and as its plain text, through the system chooser.
     */
    public static void shareHTML(Activity act, String html) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/html");
            intent.putExtra(Intent.EXTRA_HTML_TEXT, html);
            // The plain text is the HTML with its tags removed, for apps that ignore the HTML
            // extra.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html).toString());
            act.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            ArbGlobal.addError("ArbInternet", e);
        }
    }
}
