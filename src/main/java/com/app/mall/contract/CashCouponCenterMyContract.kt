/*
 * Pairs a presenter that pages a filtered coupon list and fetches a coupon count with a view that
 * receives each. Every filter argument is nullable.
 */
package com.app.mall.contract

import com.app.mall.entity.CashCouponNumEntity
import com.frame.common.entity.UserCopItemEntity
import app.mvp.MvpContract

interface CashCouponCenterMyContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getList(pageIndex: Int, lastSource: String?, useScopeType: String?, overDay: String?, isFromMy: Boolean?)
        fun getCashCouponNum()
    }

    interface View : MvpContract.View2 {
        fun onDataSuccess(list: List<UserCopItemEntity>?)
        fun getCashCouponNumEntity(data: CashCouponNumEntity?)

    }
}
