package com.frame.common.ui

import com.frame.core.entity.ExtraH5Parm
import com.frame.core.utils.GsonUtils
import io.reactivex.functions.Consumer

/**
 * A third-party H5 page asks for the state of its orders; the answer goes back through
 * onOrderResult.
 */
class SearchOrderResultRunnable(private val callback: WebViewPayShareCallback, private val content: String?) : Runnable {
    override fun run() {
        val fragment = callback.fragment
        val parm = GsonUtils.parseJSON(content, ExtraH5Parm::class.java)
        fragment.mPresenter?.searchOrderStatus(parm?.serverID ?: "", parm?.orderIds ?: "",
            Consumer { fragment.extraNativeCallH5Listener.onOrderResult(it) })
    }
}
