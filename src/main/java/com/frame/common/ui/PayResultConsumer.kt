package com.frame.common.ui

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

internal class PayResultConsumer<T>(private val owner: GoToPayHandler) : Consumer<String> {
    override fun accept(s: String) {
        if (s.contains("密码错误")) {
            ToastUtil.showShortToast(owner.fragment.activity, s)
        } else {
            owner.fragment.extraNativeCallH5Listener.onPayResult(false)
        }
    }
}
