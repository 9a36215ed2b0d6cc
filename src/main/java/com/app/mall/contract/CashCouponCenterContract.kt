/*
 * Declares two presenter and view pairs. One fetches a coupon config for showConfig; the other
 * pages a coupon list, loads banners and claims one coupon. getCoupon and both of its callbacks
 * carry a position, so the view can match a reply to the row it came from.
 */
package com.app.mall.contract

import com.frame.common.entity.BannerListEntity
import com.frame.common.entity.CouponConfigEntity
import com.frame.core.entity.TeamCopItemEntity
import app.mvp.MvpContract

interface CashCouponCenterContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getCashCouponConfig()
    }

    interface View : MvpContract.View2 {
        fun showConfig(config: CouponConfigEntity) {
        }
    }

    interface CouponGetPresenter : MvpContract.Presenter<CouponGetView> {
        fun getDataList(page: Int)
        fun getBanner()
        fun getCoupon(couponId: String, position: Int)
    }

    interface CouponGetView : MvpContract.View2 {
        fun onDataSuccess(datas: List<TeamCopItemEntity>)

        fun onBannerDatas(banners: List<BannerListEntity>)

        fun onGetCouponSuccess(position: Int)

        fun onGetCouponOver(position: Int)
    }
}
