/*
 * Holds two paged list contracts. One pair serves balance details, and the other serves
 * ArresDetEntity records, whose presenter also fetches a sum that reaches onAccountSum as an Int.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.app.mine.entity.ArresDetEntity
import com.app.mine.entity.BalanceDetailEntity

interface BalanceDetailContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getList(page: Int)
    }

    interface View : MvpContract.View2 {
        fun doList(list: List<BalanceDetailEntity>, totalSize: Int)
    }


    interface ArresPresenter : MvpContract.Presenter<ArresView> {
        fun getList(page: Int)
        fun getSum()
    }

    interface ArresView : MvpContract.View2 {
        fun doList(list: List<ArresDetEntity>, totalSize: Int)

        fun onAccountSum(data: Int)
    }
}
