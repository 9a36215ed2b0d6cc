/*
 * Defines a presenter request for cash coupon rule items, which takes nullable params, and the
 * view callback that receives the nullable item list.
 */
package com.frame.common.contract

import app.mvp.MvpContract
import com.frame.common.entity.CashCouponNumParams
import com.frame.common.entity.UserCopItemEntity

/**
 * 现金券规则列表，mvp接口
 */
interface CashCouponRulesContract : MvpContract {

    interface View : MvpContract.View2 {
        fun getList(datas: ArrayList<UserCopItemEntity>?)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getData(params: CashCouponNumParams?)
    }
}
