/*
 * On a failed tao-gift request, toasts the error message unless the message is null or the
 * un_login string contains it, then emits true so the stream still proceeds.
 */
package com.app.mall.presenter

import com.app.mall.R
import com.frame.core.base.BaseApp
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class TaoGiftListErrorConsumer<T>(val outer: TaoGiftListOuter, val emit: ObservableEmitter<Boolean>):Consumer<Throwable> {
    override fun accept(it: Throwable) {
        if (it.message != null && !BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it.message!!)) {
            outer.owner.mView?.showToast(it.message)
        }

        emit.onNext(true)
    }
}
