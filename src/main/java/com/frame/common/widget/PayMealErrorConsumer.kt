/*
 * Error callback for the meal payment. A wrong-password message is only shown as a toast, and any
 * other message reports onPayResult(false) to the H5 listener.
 */
package com.frame.common.widget

import com.frame.core.base.BaseApp
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

class PayMealErrorConsumer(val outer: PayPasswordConsumer) : Consumer<String> {
    override fun accept(t: String) {
        //密码错误时显示吐司
        if (t.contains("密码错误")) {
            ToastUtil.showShortToast(BaseApp.getInstance(),t)
            return
        }

        outer.outer.extraNativeCallH5Listener.onPayResult(false)
    }
}
