package com.frame.common.ui

import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import com.frame.core.utils.StatusBarUtil

/**
 * The page picks the status bar text colour: "1" light text, anything else dark text.
 */
class WebViewSetStatusBarTask(private val owner: InitCallbackHandler, private val json: String?) : Runnable {
    override fun run() {
        val entity = GsonUtils.parseJSON(json, ExtraH5Parm::class.java) ?: return
        StatusBarUtil.setStatusBarTextColor(owner.fragment.activity, "1" != entity.isStatusBarColor())
    }
}
