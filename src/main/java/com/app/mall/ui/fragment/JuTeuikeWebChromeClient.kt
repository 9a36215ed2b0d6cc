/*
 * Passes page progress and titles from the Tencent WebView into fields on the owning fragment.
 * When loading reaches 100, any pending task in the fragment's schedule slot is cancelled, and a
 * new task that clears isLoad after 500 ms takes its place. A received title fills mTitle only
 * when none is set yet, falling back to the app name.
 */
package com.app.mall.ui.fragment

import android.text.TextUtils
import com.frame.common.utils.ad.TTAdManagerHolder
import com.frame.core.base.BaseApp
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import java.util.concurrent.TimeUnit

class JuTeuikeWebChromeClient(private val fragment: JuTeuikeWebViewFragment): WebChromeClient() {
    override fun onProgressChanged(view: WebView, progress: Int) {
        super.onProgressChanged(view, progress)
        if (progress == 100) {
            if (fragment.schedule != null) {
                if (fragment.schedule != null) {
                    fragment.schedule?.cancel(true)
                }
                fragment.schedule = null
            }
            // Because the earlier task is cancelled first, repeated 100 reports leave only the
            // newest delayed reset pending.
            fragment.schedule = fragment.service.schedule(
                Runnable { fragment.isLoad = false }, 500, TimeUnit.MILLISECONDS
            )
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)

        if (title != null && title.isNotEmpty() && (fragment.mTitle == null || fragment.mTitle!!.isEmpty())) {
            fragment.mTitle = title
            if (TextUtils.isEmpty(fragment.mTitle)) {
                fragment.mTitle = TTAdManagerHolder.getAppName(BaseApp.getInstance())
            }
            fragment.setTitleText(fragment.mTitle)
            return
        }

        // Reached when the title is empty or mTitle was already set, so an existing mTitle is kept
        // and shown again.
        if (TextUtils.isEmpty(fragment.mTitle)) {
            fragment.mTitle = TTAdManagerHolder.getAppName(BaseApp.getInstance())
        }
        fragment.setTitleText(fragment.mTitle)
    }
}
