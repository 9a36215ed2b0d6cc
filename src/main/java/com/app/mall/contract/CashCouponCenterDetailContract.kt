/*
 * Declares one presenter with many coupon actions (buy, fetch detail, edit, lower price, retitle,
 * receive, take down, insert) and one view whose callbacks report each outcome. Only
 * onDetDataSuccess and onSubmitSuccess lack default bodies, so every view must implement those two
 * and may skip the rest.
 */
package com.app.mall.contract

import com.frame.core.entity.CashCopListItem
import com.frame.core.entity.PayPmsEntity
import com.frame.core.entity.TeamCopItemEntity
import app.mvp.MvpContract

interface CashCouponCenterDetailContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun createBuyOrder(id: String?, payType: Int, psd: String)
        fun getDataDet(copId: String?)
        fun getEditDet(couponTaskId: String?)
        fun downPrice(idT: String, priceFen: Int)
        fun editCop(idT: String, titleT: String)
        fun receiveGetCenterCop(id: String)
        fun downCop(idT: String)
        fun getInsert(couponUserId: String?, saleMoney: String?, title: String?)
        fun getFromGetCenterCopdet(id: String?)
    }

    interface View : MvpContract.View2 {
        fun onDetDataSuccess(data: TeamCopItemEntity?)
        /**
         * Carries a payType beside the data, matching the payType argument of createBuyOrder.
         */
        fun onPayParms(data: PayPmsEntity?, payType: Int) {}
        fun onEditDataSuccess(data: CashCopListItem?) {}
        fun onSubmitSuccess()
        fun onGetCopSuccess() {}
        fun onGetCouponOver() {}
        fun onDetDataFromCenter(data: TeamCopItemEntity?) {}
    }
}
