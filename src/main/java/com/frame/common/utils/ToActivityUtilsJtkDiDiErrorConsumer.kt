/*
 * Error side of the mini program path request made in ToActivityUtilsJtkOpenConsumer: prints the
 * trace and toasts through the application context.
 */
package com.frame.common.utils

import com.frame.core.base.BaseApp
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * The JuTuiKe Didi lookup failed: says so.
 */
class ToActivityUtilsJtkDiDiErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        ToastUtil.showShortToast(BaseApp.getInstance(), "跳转失败")
    }
}
