/*
 * Empty content is skipped; otherwise content is goToPdd's third argument, after an empty second
 * one.
 */
package com.frame.common.ui

import android.text.TextUtils
import com.frame.common.utils.ToActivityUtils

/**
 * Opens PDD at the page's path.
 */
class OpenPddAppRunnable(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        if (!TextUtils.isEmpty(content)) {
            // With no activity, return leaves run with no jump.
            ToActivityUtils.goToPdd(owner.fragment.activity ?: return, "", content, "拼多多")
        }
    }
}
