/*
 * Emits true when ShareImageHelper's cached authorization check passes; a false result or an error
 * from the check ends the stream with an error instead.
 */
package com.frame.common.utils

import android.app.Activity
import app.goods.share.ShareImageHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer

/**
 * @description 授权判断
 */
public class CashCouponSubscribe(val context: Activity) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        ShareImageHelper.getInstance().checkAuthorizationWithCache(context, true, false, false, Consumer{
            if (it) {
                emitter.onNext(true)
            } else {
                // The error message here is a fixed string, not one taken from the check.
                emitter.onError(Throwable("请淘宝授权"))
            }
        }, Consumer {
            emitter.onError( it )
        })
    }
}
