package com.frame.common.ui

import com.frame.core.utils.ToastUtil

/**
 * The Ele.me coupon could not be opened in Taobao: the user sees the failure.
 */
class ElmReceiveAppCallback(private val owner: InitCallbackHandler) : IgnoreCallback {
    override fun callback(isSuccess: Boolean) {
        ToastUtil.showShortToast(owner.fragment.context, "跳转失败")
    }
}
