/*
 * Forwards a tao-gift list response to the view and then emits true. Only a successful, non-empty
 * list reaches taoGiftListData as data; empty, null or failed responses pass null instead.
 */
package com.app.mall.presenter

import com.frame.core.entity.MallTaoGiftEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class TaoGiftListConsumer<T>(val outer: TaoGiftListOuter, val emit: ObservableEmitter<Boolean>): Consumer<BaseResponse<List<MallTaoGiftEntity>>> {
    override fun accept(it: BaseResponse<List<MallTaoGiftEntity>>) {
        outer.owner.mView?.hideLoading()
        if (it.isOk) {
            if(it.data?.isNotEmpty() == true) {
                outer.owner.mView?.taoGiftListData(it.data)
            } else {
                outer.owner.mView?.taoGiftListData(null)
            }
        } else {
            outer.owner.mView?.taoGiftListData(null)
        }

        emit.onNext(true)
    }
}
