/*
 * Declares a paged order list filtered by an optional type. The view's getList receives the whole
 * nullable response entity rather than a list.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.ExamineOrderListResEntity

interface MyOrderExamineListContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getList(pageIndex: Int, type: String?)
    }

    interface View : MvpContract.View2 {
        fun getList(data: ExamineOrderListResEntity?)
    }

}
