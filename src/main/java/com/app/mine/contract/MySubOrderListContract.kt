/*
 * Declares a sub-order list paged by an explicit page and page size, and it delivers a non-null
 * OrderEntity list.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.OrderEntity

interface MySubOrderListContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getList(page: Int, pageSize: Int)
    }

    interface View : MvpContract.View2 {
        fun doList(list: List<OrderEntity>)
    }

}
