/*
 * Builds and drives one web view for a fragment. A Builder collects the parent layout, settings,
 * clients and callbacks, and createSuperWeb passes them to the private constructor, which
 * configures the view and attaches it. The resulting object owns that single WebView. Its Loader,
 * WebLifeCycle, WebCreator and JsInterfaceHolder are inner classes that all act on it. From
 * outside the package, construction starts with with(fragment) because the Builder constructor is
 * package-private. destroy detaches and destroys the view, and after that the helpers still point
 * at the destroyed view.
 */
package com.torrelix.android.web;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.torrelix.android.web.client.ChromeClientCallbackManager;
import com.torrelix.android.web.client.DefaultWebClient;
import com.torrelix.android.web.client.WebSettings;
import com.torrelix.android.web.utils.PermissionInterceptor;

/**
 * Web page host used by the web screens and pop-ups: puts a web view into a parent layout, applies
 * the settings and clients, loads the page and exposes its loader, lifecycle and JS objects.
 */
public class SuperWebX5 {

    public enum SecurityType {
        default_check, strict
    }

    /**
     * This is the one view that every method and helper works on, and it is fixed for the life of
     * this object.
     */
    private final WebView webView;
    private final Loader loader;
    private final WebLifeCycle webLifeCycle;
    private final WebCreator webCreator;
    private final JsInterfaceHolder jsInterfaceHolder;

    private SuperWebX5(Builder builder) {
        // A view passed through setWebView is used as is; otherwise a new one is made from the
        // fragment's context. requireContext throws if the fragment is not attached yet.
        webView = builder.webView != null ? builder.webView : new WebView(builder.fragment.requireContext());
        if (builder.webSettings != null) {
            // Settings are applied before the clients are set and before the view is attached to a
            // parent.
            builder.webSettings.toSetting(webView);
        }
        if (builder.webViewClient != null) {
            webView.setWebViewClient(builder.webViewClient);
        }
        final WebChromeClient chromeClient = builder.webChromeClient;
        final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = builder.titleCallback;
        // A wrapping chrome client is always installed, even when no client or callback was given.
        // It forwards only progress and title changes, so other callbacks of the supplied client
        // are not reached through it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (chromeClient != null) {
                    chromeClient.onProgressChanged(view, newProgress);
                }
            }

            // The supplied client sees the title first, then the title callback; either one may be
            // absent.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chromeClient != null) {
                    chromeClient.onReceivedTitle(view, title);
                }
                if (titleCallback != null) {
                    titleCallback.onReceivedTitle(view, title);
                }
            }
        });
        // With no parent set, the view is configured but left unattached, and the caller can still
        // reach it through getWebCreator.
        if (builder.parent != null) {
            // Android refuses to add a view that still has a parent, so a reused view is first
            // removed from its old one.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            builder.parent.addView(webView, builder.layoutParams);
        }
        // The helpers are created last. As inner classes they hold this instance and so reach the
        // same webView.
        loader = new Loader();
        webLifeCycle = new WebLifeCycle();
        webCreator = new WebCreator();
        jsInterfaceHolder = new JsInterfaceHolder();
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    /**
     * No extra step is needed here because the constructor already configured and attached the
     * view. This only returns the instance so a call to go can follow in the same chain.
     */
    public SuperWebX5 ready() {
        return this;
    }

    /**
     * Loads through the same Loader that getLoader returns, then returns this for chaining.
     */
    public SuperWebX5 go(String url) {
        loader.loadUrl(url);
        return this;
    }

    /** Steps back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        // Detaching first keeps the parent layout from holding a destroyed view. The view is then
        // destroyed and must not be loaded again through this instance.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    /** Results of a file chooser opened by the page; the pages shown here open none. */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
    }

    public Loader getLoader() {
        return loader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public class Loader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void reload() {
            webView.reload();
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }
    }

    public class WebCreator {
        public WebView get() {
            return webView;
        }
    }

    public class JsInterfaceHolder {
        /**
         * The name is the global that the page's scripts use to reach the object; the platform
         * call takes the object first and the name second. Returns this so several objects can be
         * added in one chain.
         */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /**
     * Collects the options for one SuperWebX5. Each createSuperWeb call builds a new instance from
     * the current values, so a view given to setWebView is moved to the newest build's parent when
     * one is set.
     */
    public static class Builder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebView webView;
        private WebSettings<?> webSettings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private PermissionInterceptor permissionInterceptor;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private SecurityType securityType = SecurityType.default_check;
        private int notifyIcon;
        private boolean interceptUnknownScheme;
        private boolean parallelDownload;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Both values are passed to addView in the constructor, so the parent decides where the
         * view appears.
         */
        public Builder setSuperWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** The page's load progress shows in the page's own view; no extra bar is added. */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setWebSettings(WebSettings<?> webSettings) {
            this.webSettings = webSettings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public Builder setNotifyIcon(int notifyIcon) {
            this.notifyIcon = notifyIcon;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public Builder interceptUnkownScheme() {
            this.interceptUnknownScheme = true;
            return this;
        }

        public Builder openParallelDownload() {
            this.parallelDownload = true;
            return this;
        }

        public Builder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public SuperWebX5 createSuperWeb() {
            return new SuperWebX5(this);
        }
    }
}
