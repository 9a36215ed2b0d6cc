/*
 * Pairs a presenter that fetches one page of a list, chosen by index, with a view that receives
 * the result, which may be null.
 */
package com.app.mall.contract

import com.frame.common.entity.UserCopItemEntity
import app.mvp.MvpContract

interface CashCouponCenterHisContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getList(index: Int, pageIndex: Int)
    }

    interface View : MvpContract.View2 {
        fun onDataSuccess(list: List<UserCopItemEntity>?)
    }
}
