/*
 * Turns a bottom-goods config response into a view update, then emits true once. Non-empty success
 * data goes to doBottomGoodsSrc unchanged. Empty or null data and failed responses instead send a
 * one-item list whose entity has id -1, tagged with outer.produceGoodsType as a string.
 */
package com.app.mall.presenter

import com.frame.core.entity.MainIndexGoodsConfigEntity
import com.frame.core.http.bean.BaseResponse
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer

class BottomGoodsDataSrcConsumer<T>(val outer: BottomGoodsDataSrcOuter, val emit: ObservableEmitter<Boolean>):Consumer<BaseResponse<List<MainIndexGoodsConfigEntity>>> {
    override fun accept(it: BaseResponse<List<MainIndexGoodsConfigEntity>>) {
        outer.owner.mView?.hideLoading()
        if (it.isOk) {
            if(it.data?.isNotEmpty() == true) {
                outer.owner.mView?.doBottomGoodsSrc(it.data, outer.produceGoodsType.toString())
            } else {
                outer.owner.mView?.doBottomGoodsSrc(arrayListOf(MainIndexGoodsConfigEntity().apply { id = -1 }), outer.produceGoodsType.toString())
            }
        } else {
            outer.owner.mView?.doBottomGoodsSrc(arrayListOf(MainIndexGoodsConfigEntity().apply { id = -1 }), outer.produceGoodsType.toString())
        }

        // Runs on every branch after the view call, including both fallback branches.
        emit.onNext(true)
    }
}
