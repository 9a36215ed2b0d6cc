/*
 * Handles a payment message. A message containing the fixed Chinese error phrase is shown as a
 * toast. Any other message is reported to the page as false through the Boolean onPayResult
 * overload.
 */
package com.frame.common.ui

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

internal class PayResultConsumer<T>(private val owner: GoToPayHandler) : Consumer<String> {
    override fun accept(message: String) {
        if (message.contains("密码错误")) {
            ToastUtil.showShortToast(owner.fragment.activity, message)
        } else {
            owner.fragment.extraNativeCallH5Listener.onPayResult(false)
        }
    }
}
