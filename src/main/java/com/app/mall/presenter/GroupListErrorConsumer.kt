/*
 * Handles a failed group-list request. It shows the error message as a toast unless the message is
 * null or the un_login string contains it, then emits true either way.
 */
package com.app.mall.presenter

import com.app.mall.R
import com.frame.core.base.BaseApp
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class GroupListErrorConsumer<T>(val outer: GroupListOuter, val emit: ObservableEmitter<Boolean>):Consumer<Throwable> {
    override fun accept(it: Throwable) {
        if (it.message != null && !BaseApp.instance.applicationContext.getString(R.string.un_login).contains(it.message!!)) {
            outer.owner.mView?.showToast(it.message)
        }
        emit.onNext(true)
    }
}
