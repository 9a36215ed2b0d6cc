/*
 * Handles any Throwable by printing its stack trace and showing one fixed short toast through
 * BaseApp's base context.
 */
package com.frame.common.utils

import com.frame.core.base.BaseApp
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * @description 跳转错误处理
 */
public  object CashCouponErrorConsumer:  Consumer<Throwable> {
    override fun accept(throwable: Throwable) {

        throwable.printStackTrace();
        ToastUtil.showShortToast(BaseApp.instance.baseContext, "跳转失败")

    }
}
