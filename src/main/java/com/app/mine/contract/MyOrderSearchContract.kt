/*
 * Declares order search. Keyword paging fills a non-null OrderEntity list, and an order can be
 * bound by id with doSuc as the view's success hook.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.OrderEntity

interface MyOrderSearchContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getList(page: Int, keyWord: String?)
        /**
         * @param id 履约id
         */
        fun bindGoodsOrderApp(id: String)
    }

    interface View : MvpContract.View2 {
        fun doSuc()
        fun doList(list: List<OrderEntity>)
    }

}
