/*
 * On a spike-module request error, only hides loading and emits true; the view gets no data.
 */
package com.app.mall.presenter

import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class SpikeModuleErrorConsumer<T>(val outer: SpikeModuleObservable, val emit: ObservableEmitter<Boolean>):Consumer<Throwable> {
    override fun accept(it: Throwable) {
        outer.owner.mView?.hideLoading()
        emit.onNext(true)
    }
}
