package com.torrelix.android.web.client;

import com.tencent.smtt.sdk.WebView;

/**
 * Callbacks of the page's chrome client that the wrapper hands on.
 */
public class ChromeClientCallbackManager {

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
