/*
 * Opens the JD app with content on the main thread, doing nothing when content is null or empty.
 */
package com.frame.common.widget

import android.text.TextUtils
import com.frame.common.utils.ToActivityUtils

class OpenJdAppRunnable(private val callback: ShareAppInitCallback, private val content: String?) : Runnable {
    override fun run() {
        if (!TextUtils.isEmpty(content)) {
            ToActivityUtils.goToJDApp(callback.fragment.context, content!!)
        }
    }
}
