package com.frame.common.ui

import com.frame.core.utils.ToastUtil

/**
 * The red-packet task JSON did not parse: the jump fails with a toast.
 */
class TaskRedPacketAppFallback(private val owner: InitCallbackHandler) : Runnable {
    override fun run() {
        ToastUtil.showShortToast(owner.fragment.activity, "跳转失败")
    }
}
