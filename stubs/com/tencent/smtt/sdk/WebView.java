// Stand-in for the Tencent X5 web SDK (com.tencent.smtt), which no registry serves; the X5 classes here hand on to android.webkit.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import java.util.Map;

/**
 * The X5 browser view: a frame around an android.webkit.WebView that does the loading and drawing. Its settings,
 * clients, loading and scrolling are handed on to that view; the view's scroll changes come back to this frame's
 * onScrollChanged, so subclasses that watch scrolling see them.
 */
public class WebView extends FrameLayout {
    private final Engine engine;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        engine = new Engine(context);
        addView(engine, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return new WebSettings(engine.getSettings());
    }

    public void setWebViewClient(WebViewClient client) {
        // A null client still installs this forwarder, which answers false, so links keep loading
        // in the view; android.webkit given a null client would instead let the system open links
        // in another app.
        engine.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client != null && client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (client != null) client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (client != null) client.onPageFinished(WebView.this, url);
            }
        });
    }

    public void setWebChromeClient(WebChromeClient client) {
        engine.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                IX5WebChromeClient.CustomViewCallback x5Callback = callback::onCustomViewHidden;
                client.onShowCustomView(view, x5Callback);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }
        });
    }

    public void loadUrl(String url) {
        engine.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> extraHeaders) {
        engine.loadUrl(url, extraHeaders);
    }

    public void reload() {
        engine.reload();
    }

    public String getUrl() {
        return engine.getUrl();
    }

    public boolean canGoBack() {
        return engine.canGoBack();
    }

    public void goBack() {
        engine.goBack();
    }

    public void addJavascriptInterface(Object object, String name) {
        engine.addJavascriptInterface(object, name);
    }

    public void onResume() {
        engine.onResume();
    }

    public void onPause() {
        engine.onPause();
    }

    public void destroy() {
        removeView(engine);
        engine.destroy();
    }

    /** The page's zoom factor (page pixels to view pixels). */
    @SuppressWarnings("deprecation")
    public float getScale() {
        return engine.getScale();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        engine.setBackgroundColor(color);
    }

    @Override
    public int computeVerticalScrollRange() {
        return engine.verticalScrollRange();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return engine.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return engine.canScrollHorizontally(direction);
    }

    private final class Engine extends android.webkit.WebView {
        Engine(Context context) {
            super(context);
        }

        int verticalScrollRange() {
            return computeVerticalScrollRange();
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            WebView.this.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
