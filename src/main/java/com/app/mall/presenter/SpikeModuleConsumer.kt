/*
 * Passes the spike-module response data to the view without checking isOk, hides loading, then
 * emits true so the waiting stream can continue.
 */
package com.app.mall.presenter

import com.app.mall.entity.XSQGDtkGoodsEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class SpikeModuleConsumer<T>(val outer: SpikeModuleObservable, val emit: ObservableEmitter<Boolean>): Consumer<BaseResponse<XSQGDtkGoodsEntity>> {
    override fun accept(it: BaseResponse<XSQGDtkGoodsEntity>) {
        outer.owner.mView?.doSpikeModule(it.data)
        outer.owner.mView?.hideLoading()
        emit.onNext(true)
    }
}
