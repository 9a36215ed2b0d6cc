// Stand-in for the Tencent X5 web SDK (com.tencent.smtt), which no registry serves; the X5 classes here hand on to android.webkit.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/** Page events of a WebView; the WebView hands on android.webkit's events to these. */
public class WebViewClient {
    /** true keeps the WebView from loading url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
