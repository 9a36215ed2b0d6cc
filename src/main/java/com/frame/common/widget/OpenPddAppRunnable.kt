/*
 * Calls ToActivityUtils.goToPdd with content, returning without action when content is null or
 * empty or the fragment has no activity.
 */
package com.frame.common.widget

import android.text.TextUtils
import com.frame.common.utils.ToActivityUtils

class OpenPddAppRunnable(private val callback: ShareAppInitCallback, private val content: String?) : Runnable {
    override fun run() {
        if (!TextUtils.isEmpty(content)) {
            ToActivityUtils.goToPdd(callback.fragment.activity ?: return, "", content, "拼多多")
        }
    }
}
