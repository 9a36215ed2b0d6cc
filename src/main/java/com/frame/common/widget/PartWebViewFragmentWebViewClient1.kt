/*
 * Web view client that keeps app-scheme and payment URLs from loading normally and updates the
 * fragment's close button when a page finishes. shouldOverrideUrlLoading checks, in order: tbopen,
 * weixin and alipays schemes, the WeChat Pay page, and the task red packet page. Returning true
 * means this client handled the URL; anything else goes to the base client. onPageFinished clears
 * fragment.load and shows ivWebClose only when the web view can go back and the fragment came from
 * the index.
 */
package com.frame.common.widget

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.getWxPayHost
import com.frame.core.utils.PackageUtils
import com.frame.core.utils.ToastUtil
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class PartWebViewFragmentWebViewClient1(private val fragment: PartWebViewFragment): WebViewClient() {
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        // A tbopen link goes to the Taobao app only when contexts is a FragmentActivity and that
        // package is installed; otherwise it falls through to the checks below.
        if (url.startsWith("tbopen://")) {
            fragment.contexts.let {
                if (it is FragmentActivity) {
                    if (PackageUtils.isInstalled(it, "com.taobao.taobao")) {
                        ToActivityUtils.goToTaoBaoByScheme(
                                it,url,{},{})
                        return true
                    }
                }
            }
        }
        try {
            if (url.startsWith("weixin://")) {
                var api = WXAPIFactory.createWXAPI(fragment.contexts, null)
                // Without WeChat installed, a toast is shown and the URL is still consumed, so the
                // page never tries to load the scheme itself.
                if (!api.isWXAppInstalled) {
                    ToastUtil.showShortToast(fragment.contexts, "请安装微信")
                    return true
                }
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(url)
                fragment.contexts?.startActivity(intent)
                return true
            }
            if (url.startsWith("alipays://")) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                intent.data = Uri.parse(url)
                fragment.contexts?.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            // If starting the external activity throws, for example when no app handles the
            // scheme, false lets the web view deal with the URL.
            return false
        }
        if (url.contains("https://wx.tenpay.com")) {
            //微信支付页需带上Referer
            val extraHeaders = HashMap<String, String>()
            // The Referer is taken from the URL's host through getWxPayHost, and the same value is
            // stored in fragment.referer.
            extraHeaders["Referer"] = url.getWxPayHost()
            webView.loadUrl(url, extraHeaders)
            fragment.referer=url.getWxPayHost()
            return true
        }
        if (url.contains("/taskRedPacket/index.html")){
            // Loading the URL here keeps it inside this web view instead of leaving the choice to
            // the base client.
            webView.loadUrl(url)
            return true
        }
        return super.shouldOverrideUrlLoading(webView, url)
    }

    override fun onPageFinished(webView: WebView?, s: String?) {
        super.onPageFinished(webView, s)
        fragment.load=false
        if (fragment.mSuperWebX5?.getWebCreator()?.get()?.canGoBack() == true) {
            if (fragment.isFromIndex) {
                fragment.ivWebClose?.visibility = View.VISIBLE
            } else {
                fragment.ivWebClose?.visibility = View.GONE
            }
        } else {
            fragment.ivWebClose?.visibility = View.GONE
        }
    }
}
