/*
 * Feeds WebView events back into WebViewSubFragment. Reaching 100% progress schedules isLoad to be
 * cleared on the fragment's service. Titles fill mTitle, falling back to the app name. Full-screen
 * video is shown by moving the page's custom view into fly_container. The two fields hold a single
 * full-screen view and its callback from onShowCustomView until onHideCustomView.
 */
package com.frame.common.ui

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.frame.common.R
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import java.util.concurrent.TimeUnit

// WebViewSubFragment 的 WebChromeClient：加载进度、标题与全屏视频
class WebViewSubFragmentChromeClient(val fragment: WebViewSubFragment) : WebChromeClient() {

    /**
     * Non-null exactly while a full-screen view sits in fly_container; it guards against a second
     * show and a repeated hide.
     */
    private var mCustomView: View? = null
    private var mCustomViewCallback: IX5WebChromeClient.CustomViewCallback? = null

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress == 100) {
            // Any pending reset is cancelled first, so repeated 100% reports leave one task, and
            // isLoad clears 500 ms after the last report.
            if (fragment.schedule != null) {
                fragment.schedule?.cancel(true)
                fragment.schedule = null
            }
            fragment.schedule = fragment.service.schedule(Runnable { fragment.isLoad = false }, 500, TimeUnit.MILLISECONDS)
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Only the first non-empty title is adopted. If the first title arrives null, mTitle
        // becomes the app name, and later page titles are ignored because mTitle is no longer
        // empty.
        if (!title.isNullOrEmpty() && fragment.mTitle.isNullOrEmpty()) {
            fragment.mTitle = title
            if (TextUtils.isEmpty(fragment.mTitle)) {
                fragment.mTitle = TTAdManagerHolder.getAppName(BaseApp.getInstance())
            }
            fragment.setTitleText(fragment.mTitle)
        } else {
            if (TextUtils.isEmpty(fragment.mTitle)) {
                fragment.mTitle = TTAdManagerHolder.getAppName(BaseApp.getInstance())
            }
            fragment.setTitleText(fragment.mTitle)
        }
    }

    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // A second show while one is active is refused by telling the caller its view is already
        // hidden.
        if (mCustomView != null) {
            callback?.onCustomViewHidden()
            return
        }
        mCustomView = view
        mCustomView?.visibility = View.VISIBLE
        mCustomViewCallback = callback
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).addView(mCustomView)
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).visibility = View.VISIBLE
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).bringToFront()
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        if (mCustomView == null) return
        mCustomView?.visibility = View.GONE
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).removeView(mCustomView)
        mCustomView = null
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).visibility = View.GONE
        // The callback runs last, after the view is detached; an exception from it is printed, not
        // rethrown.
        try {
            mCustomViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
