// Stand-in for Alibaba Baichuan trade and login (com.alibaba.baichuan), which no registry serves. Plain stand-in for a sign-in and trade host (the Taobao app): nobody can sign in and no trade page opens, and each call says so to its callback.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Opens Taobao trade pages. A page given by URL, with a WebView given, loads in it; else (and a page given by business
 * code) it would open in the Taobao app, which is not here, so the callback hears that it failed. No trade completes.
 */
public class AlibcTrade {
    public static final int OPEN_FAILED = -1;

    public static int openByUrl(Activity activity, String identity, String url, WebView webView,
                                WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcShowParams showParams,
                                AlibcTaokeParams taokeParams, Map<String, String> trackParams,
                                AlibcTradeCallback callback) {
        return open(url, webView, webViewClient, webChromeClient, callback);
    }

    public static int openByBizCode(Activity activity, AlibcMyCartsPage page, WebView webView,
                                    WebViewClient webViewClient, WebChromeClient webChromeClient, String bizCode,
                                    AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                    Map<String, String> trackParams, AlibcTradeCallback callback) {
        return open(null, webView, webViewClient, webChromeClient, callback);
    }

    private static int open(String url, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient,
                            AlibcTradeCallback callback) {
        if (webView != null && url != null && !url.isEmpty()) {
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(url);
            return 0;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(OPEN_FAILED, "未安装手机淘宝"));
        return OPEN_FAILED;
    }
}
