/*
 * Declares the chat collection list. The presenter pages entries and deletes by a nullable ids
 * string, and the view gets a success signal or a nullable list.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.common.entity.CollectEntity

interface MyChatCollectContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getList(pageIndex: Int)
        /**
         * 删除商品收藏
         *
         * @param ids 商品id
         */
        fun deleteGoodsCollect(ids: String?)
    }

    interface View : MvpContract.View2 {
        fun doSuc()
        fun doList(list: List<CollectEntity>?)
    }

}
