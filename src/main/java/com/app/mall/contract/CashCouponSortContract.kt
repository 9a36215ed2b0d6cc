package com.app.mall.contract

import app.mvp.MvpContract
import com.frame.common.entity.UserCopItemEntity

/** The coupon order page (CashCouponSortActivity): the user's coupons in their order, saving the order, deleting. */
interface CashCouponSortContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getSortList()
        fun saveSort(ids: List<Long>)
        fun deleteSort(id: Long, position: Int)
    }

    interface View : MvpContract.View2 {
        fun onSortList(list: List<UserCopItemEntity>)
        fun onSaveSuccess()
        fun onDeleteSuccess(position: Int)
    }
}
