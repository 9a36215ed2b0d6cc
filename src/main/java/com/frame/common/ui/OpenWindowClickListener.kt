/*
 * On click, opens WebViewActivity in the most recent activity on the URL saved under
 * FLOAT_URL_KEY, then records three click events and flushes the tracker.
 */
package com.frame.common.ui

import android.view.View
import app.common.lib.track.event.ClickTracker
import com.frame.core.common.ActivityModel
import com.frame.core.utils.SPUtils

// 悬浮窗点击：在当前页面打开保存的悬浮窗链接
object OpenWindowClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // With no recent activity the click does nothing, and nothing is tracked.
        ActivityModel.getInstance().recentActivity?.let { acti ->
            val bundle = SPUtils.get("FLOAT_URL_KEY", "") as String
            WebViewActivity.create(acti, "", bundle, true)
            ClickTracker.track("old")
            ClickTracker.track("cancel")
            ClickTracker.track("cancel2")
            ClickTracker.flush()
        }
    }
}
