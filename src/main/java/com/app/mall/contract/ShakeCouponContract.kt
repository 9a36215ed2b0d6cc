package com.app.mall.contract

import app.mvp.MvpContract
import com.app.mall.entity.ShakeCouponEntity

/** The shake-coupon page (ShakeCouponActivity): the coupons waiting to be received. */
interface ShakeCouponContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getShakeCoupon()
    }

    interface View : MvpContract.View2 {
        fun onShakeCoupon(entity: ShakeCouponEntity?)
    }
}
