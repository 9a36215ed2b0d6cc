/*
 * Handles X5 WebView chrome events for PTH5ActFragment: full-screen custom views, load progress
 * and the page title. onShowCustomView and onHideCustomView share mCustomView and
 * mCustomViewCallback, adding and removing the view in the fragment's fly_container. When progress
 * reaches 100, a task is scheduled that clears the fragment's isLoad flag after 500 ms, and it
 * replaces any task still pending. If neither the fragment nor the page supplies a title, the app
 * name is used instead.
 */
package com.frame.common.ui

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import com.frame.common.R
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import java.util.concurrent.TimeUnit

class PTH5WebChromeClient(private val fragment: PTH5ActFragment) : WebChromeClient() {

    /**
     * This field is non-null from the moment a custom view is shown until onHideCustomView removes
     * it.
     */
    private var mCustomView: View? = null

    private var mCustomViewCallback: com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback? = null

    override fun onHideCustomView() {
        super.onHideCustomView()
        if (mCustomView == null) { //不是全屏播放状态
            return
        }

        mCustomView?.visibility = View.GONE
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).removeView(mCustomView)
        mCustomView = null
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).visibility = View.GONE
        // Any exception from the callback is ignored, and by that point the view is already
        // removed.
        try {
            mCustomViewCallback?.onCustomViewHidden()
        } catch (e: Exception) {
        }
    }


    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        if (newProgress == 100) {
            // Cancelling the pending task means only the latest completed load clears isLoad. For
            // example, if loads finish at 0 ms and 300 ms, isLoad is cleared at 800 ms.
            if (fragment.schedule != null) {
                fragment.schedule?.cancel(true)
                fragment.schedule = null
            }
            // This task runs on fragment.service's executor rather than on the main thread.
            fragment.schedule = fragment.service.schedule(Runnable {
                fragment.isLoad = false
            }, 500, TimeUnit.MILLISECONDS)
        }
    }


    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A page title is used only while the fragment has no title, so an existing mTitle is
        // kept.
        if (!title.isNullOrEmpty() && fragment.mTitle.isNullOrEmpty()) {
            fragment.mTitle = title
            if (TextUtils.isEmpty(fragment.mTitle)) {
                fragment.mTitle = TTAdManagerHolder.getAppName(BaseApp.getInstance())
            }
            fragment.setTitleText(fragment.mTitle)
        } else {
            // This branch is reached for an empty page title or an existing mTitle, and the app
            // name fills mTitle only if it is still empty.
            if (TextUtils.isEmpty(fragment.mTitle)) {
                fragment.mTitle = TTAdManagerHolder.getAppName(BaseApp.getInstance())
            }
            fragment.setTitleText(fragment.mTitle)
        }
    }


    override fun onShowCustomView(view: View?, callback: com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        // While a view is already displayed, a new request is refused by calling the new
        // callback's onCustomViewHidden at once.
        if (mCustomView != null) {
            callback?.onCustomViewHidden()
            return
        }
        mCustomView = view
        mCustomView?.visibility = View.VISIBLE
        mCustomViewCallback = callback
        // requireView needs the fragment's view to exist, or this lookup fails.
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).addView(mCustomView)
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).visibility = View.VISIBLE
        fragment.requireView().findViewById<FrameLayout>(R.id.fly_container).bringToFront()


    }




}
