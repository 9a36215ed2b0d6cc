package com.frame.common.ui

import android.text.TextUtils
import com.frame.common.utils.ToActivityUtils

/**
 * Opens the JD app at the page's path.
 */
class OpenJdAppRunnable(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        if (!TextUtils.isEmpty(content)) {
            ToActivityUtils.goToJDApp(owner.fragment.context, content!!)
        }
    }
}
