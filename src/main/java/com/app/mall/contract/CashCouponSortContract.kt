/*
 * Pairs a presenter that lists, deletes and inserts sorted coupons with a view that gets the list
 * and a success flag for each change. Inserted ids are passed as one string.
 */
package com.app.mall.contract

import com.frame.common.entity.UserCopItemEntity
import app.mvp.MvpContract

interface CashCouponSortContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getCashCouponSortList()
        fun appCashSortDelete(id: String?)
        fun getCashCouponSortInsert(ids: String?)
    }

    interface View : MvpContract.View2 {
        fun onDataSuccess(data: ArrayList<UserCopItemEntity>?)
        fun onDeleteSuccess(b: Boolean)
        fun onSubmitSuccess(b: Boolean)
    }
}
