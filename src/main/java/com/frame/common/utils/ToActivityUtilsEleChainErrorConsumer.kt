/*
 * Logs a failed jump and shows a fixed toast through the application instance. INSTANCE is one
 * shared consumer, which @JvmField exposes to Java callers as a static field.
 */
package com.frame.common.utils

import com.frame.core.base.BaseApp
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class ToActivityUtilsEleChainErrorConsumer : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        ToastUtil.showShortToast(BaseApp.getInstance(), "跳转失败")
    }

    companion object {
        @JvmField
        val INSTANCE = ToActivityUtilsEleChainErrorConsumer()
    }
}
