/*
 * Declares the goods collection list, with paging and deletion by an ids string. Unlike the chat
 * collection contract, that string is non-null here, and the view receives a mutable list.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.common.entity.MallCollectEntity

interface MyCollectContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getList(pageIndex: Int)
        /**
         * 删除商品收藏
         *
         * @param ids 商品id集合
         */
        fun deleteGoodsCollect(ids: String)
    }

    interface View : MvpContract.View2 {
        fun doSuc()
        fun doList(list: MutableList<MallCollectEntity>?)
    }

}
