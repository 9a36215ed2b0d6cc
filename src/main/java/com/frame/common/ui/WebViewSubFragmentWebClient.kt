/*
 * Decides how WebViewSubFragment handles each navigation. Custom schemes of certain installed apps
 * go to ToActivityUtils. weixin and alipays links are sent out as VIEW intents. WeChat Pay pages
 * are reloaded with a Referer header, and everything else falls to the default handling. The
 * checks run in order and the first match wins. onPageFinished clears isLoad and completes a
 * pending refresh.
 */
package com.frame.common.ui

import com.frame.common.widget.H5JumpNoopConsumer
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.frame.common.utils.ToActivityUtils
import com.frame.common.utils.getWxPayHost
import com.frame.core.utils.PackageUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

// WebViewSubFragment 的 WebViewClient：拦截第三方 App 跳转与支付链接
class WebViewSubFragmentWebClient(val fragment: WebViewSubFragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // For the kaola, pinduoduo and imeituan schemes the hand-off also finishes the host
        // activity; when the install check fails the URL drops through to the later checks.
        if (url.startsWith("kaola") && PackageUtils.isInstalled(fragment.context, "com.kaola")) {
            ToActivityUtils.goToKl(fragment.mContext, url, fragment.mUrl ?: "")
            fragment.activity?.finish()
            return true
        }
        if (url.startsWith("pinduoduo") && ToActivityUtils.isInstallPdd(fragment.mContext)) {
            // A null activity still returns true, so the URL is consumed without any jump.
            ToActivityUtils.goToPdd(fragment.activity ?: return true, url, fragment.mUrl ?: "", null)
            fragment.activity?.finish()
            return true
        }
        if (url.startsWith("imeituan://") && ToActivityUtils.isInstallMeiTuan(fragment.mContext)) {
            ToActivityUtils.goToMeiTuan(fragment.mContext, url, fragment.mUrl ?: "")
            fragment.activity?.finish()
            return true
        }
        if (url.startsWith("tbopen://") && ToActivityUtils.isInstallMeiTuan(fragment.mContext)) {
            // This hand-off leaves the activity open and reports failure through
            // TaoBaoFailCallback.
            ToActivityUtils.goToTaoBaoByScheme(fragment.activity!!, url, H5JumpNoopConsumer, TaoBaoFailCallback)
            return true
        }
        // If starting an intent throws, e.g. when no app handles the scheme, returning false lets
        // the WebView load the URL itself.
        try {
            if (url.startsWith("weixin://")) {
                val wxApi = WXAPIFactory.createWXAPI(fragment.mContext, null)
                if (!wxApi.isWXAppInstalled) {
                    fragment.showToast("请安装微信")
                    return true
                }
                val intent = Intent().apply {
                    action = "android.intent.action.VIEW"
                    data = Uri.parse(url)
                }
                fragment.startActivity(intent)
                return true
            }
            if (url.startsWith("alipays://")) {
                val alipayIntent = Intent().apply {
                    action = "android.intent.action.VIEW"
                    data = Uri.parse(url)
                }
                fragment.startActivity(alipayIntent)
                return true
            }
        } catch (e: Exception) {
            return false
        }
        // The host is matched anywhere in the URL, not only as a prefix; the same Referer is kept
        // in fragment.referer.
        if (url.contains("https://wx.tenpay.com")) {
            val extraHeaders = HashMap<String, String>()
            extraHeaders["Referer"] = url.getWxPayHost()
            view.loadUrl(url, extraHeaders)
            fragment.referer = url.getWxPayHost()
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        fragment.isLoad = false
        // The flag is reset first, so JS re-enabling and the lifecycle resume run once per
        // refresh.
        if (fragment.isRefreshAction) {
            fragment.isRefreshAction = false
            fragment.setWebJsEnable(true)
            fragment.mSuperWebX5?.webLifeCycle?.onResume()
        }
    }
}
