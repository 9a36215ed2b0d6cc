package com.frame.common.ui

import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils

/**
 * A third-party H5 page starts a payment: its order parameters are signed by the server first,
 * then the pay dialog opens (StartPayParmConsumer).
 */
class StartPayRunnable(val callback: WebViewPayShareCallback, private val content: String?) : Runnable {
    override fun run() {
        val fragment = callback.fragment
        val parm = GsonUtils.parseJSON(content, ExtraH5Parm::class.java)
        if (parm == null) {
            fragment.showToast("参数异常")
            return
        }
        fragment.mPresenter?.signParm(parm.serverID ?: "", content ?: "", 1, StartPayParmConsumer(parm, this))
    }
}
