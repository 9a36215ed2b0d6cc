/*
 * Handles a payment message: text containing the wrong-password phrase is shown as a short toast,
 * and any other message tells the page the payment failed through onPayResult(false).
 */
package com.frame.common.ui

import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class GoToPayConsumer(private val fragment: WebViewSubFragment):Consumer<String>{
    override fun accept(message: String?) {
        if (message!!.contains("密码错误")) {
            ToastUtil.showShortToast(fragment.activity, message)
        }
        else{
            fragment.extraNativeCallH5Listener.onPayResult(false)
        }
    }
}
