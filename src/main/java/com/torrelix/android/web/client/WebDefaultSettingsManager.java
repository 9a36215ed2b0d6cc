/*
 * Applies a fixed default configuration to a web view's settings object and keeps that object for
 * later reads. toSetting must run with a non-null view before getWebSettings returns anything but
 * null.
 */
package com.torrelix.android.web.client;

import com.tencent.smtt.sdk.WebView;

/**
 * Default settings: JavaScript and automatic image loading on.
 */
public class WebDefaultSettingsManager implements WebSettings<com.tencent.smtt.sdk.WebSettings> {
    private com.tencent.smtt.sdk.WebSettings settings;

    /**
     * Returns a new manager on each call, so settings held by one instance are not seen by
     * another.
     */
    public static WebDefaultSettingsManager getInstance() {
        return new WebDefaultSettingsManager();
    }

    @Override
    public WebSettings<com.tencent.smtt.sdk.WebSettings> toSetting(WebView webView) {
        if (webView != null) {
            settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
        }
        return this;
    }

    @Override
    public com.tencent.smtt.sdk.WebSettings getWebSettings() {
        return settings;
    }
}
