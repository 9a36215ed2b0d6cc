// Stand-in for the Tencent X5 web SDK (com.tencent.smtt), which no registry serves; the X5 classes here hand on to android.webkit.
package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/** Browser-side events of a WebView (progress, title, full-screen views); the WebView hands on android.webkit's. */
public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }
}
