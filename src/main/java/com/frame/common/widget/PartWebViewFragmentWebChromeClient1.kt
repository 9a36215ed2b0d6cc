/*
 * Chrome client that tracks when a page finishes loading and handles fullscreen video for the
 * fragment's web view. At 100% progress it replaces any pending task on fragment.service with one
 * that clears fragment.load after 500 ms. onShowCustomView puts the player view into fly_container
 * and keeps its callback. onHideCustomView removes that view and notifies the callback.
 * mCustomView being non-null marks that a fullscreen view is shown.
 */
package com.frame.common.widget

import android.view.View
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

import java.util.concurrent.TimeUnit

class PartWebViewFragmentWebChromeClient1(private val fragment:PartWebViewFragment):WebChromeClient() {
    private var mCustomView: View? = null
    private var mCustomViewCallback:IX5WebChromeClient. CustomViewCallback? = null

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress == 100) {
            // Cancelling the earlier task means only one delayed reset is pending when progress
            // reaches 100 more than once.
            if (fragment.schedule != null) {
                fragment.schedule?.cancel(true)
                fragment.schedule = null
            }
            fragment.schedule= fragment.service.schedule({ fragment.load = false }, 500, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * 全屏播放配置
     */
    override fun onShowCustomView(view: View?, callback: IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // If a fullscreen view is already showing, the new request is refused by telling its
        // callback it is hidden at once.
        if (mCustomView != null) {
            callback?.onCustomViewHidden()
            return
        }
        mCustomView = view
        mCustomView?.visibility=View.VISIBLE
        mCustomViewCallback = callback
        fragment.fly_container?.addView(mCustomView)
        fragment.fly_container?.visibility = View.VISIBLE
        fragment.fly_container?.bringToFront()
    }


    override fun onHideCustomView() {
        super.onHideCustomView()
        if (mCustomView == null) {
            return
        }
        mCustomView?.visibility=View.GONE
        fragment.fly_container?.removeView(mCustomView)
        mCustomView = null
        fragment.fly_container?.visibility = View.GONE
        try {
            // The stored callback is not cleared, so a later show overwrites it.
            mCustomViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
