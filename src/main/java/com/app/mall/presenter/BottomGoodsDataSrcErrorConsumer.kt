/*
 * On a failed request, sends the same one-entity list with id -1 that the success consumer sends
 * for empty data, then emits true so the stream still advances.
 */
package com.app.mall.presenter

import com.frame.core.entity.MainIndexGoodsConfigEntity
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class BottomGoodsDataSrcErrorConsumer<T>(val outer: BottomGoodsDataSrcOuter, val emit: ObservableEmitter<Boolean>):Consumer<Throwable> {
    override fun accept(it: Throwable) {
        outer.owner.mView?.doBottomGoodsSrc(arrayListOf(MainIndexGoodsConfigEntity().apply { id = -1 }), outer.produceGoodsType.toString())
        emit.onNext(true)
    }
}
