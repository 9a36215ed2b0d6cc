package com.torrelix.android.web.client;

import com.tencent.smtt.sdk.WebView;

/**
 * Settings applied to the web view the wrapper shows.
 */
public interface WebSettings<T> {
    WebSettings<T> toSetting(WebView webView);

    T getWebSettings();
}
