/*
 * Declares two presenter and view pairs. One pages goods by keyword and category, fetches share
 * parameters and returns tags directly; the other pages a coupon list. The first view's callbacks
 * have empty default bodies.
 */
package com.app.mall.contract

import com.app.mall.entity.JtkShareConfigEntity
import com.app.mall.entity.TagListEntity
import com.frame.common.entity.HdkTenBillionGoodsListEntity
import com.frame.common.entity.TmallCouponListEntity
import app.mvp.MvpContract

interface HDKActApiContract : MvpContract {

    interface TenBillionApiPresenter : MvpContract.Presenter<TenBillionApiView> {
        fun getDatas(page: Int, keyowords: String, catagId: Int)
        fun getShareParm()
        fun getTags(): List<TagListEntity>
    }

    interface TenBillionApiView : MvpContract.View2 {
        /**
         * A minid arrives with each page, beside the data.
         */
        fun onDataSuccess(datas: List<HdkTenBillionGoodsListEntity>, minid: Int) {

        }

        fun onShareParm(parms: JtkShareConfigEntity) {

        }
    }
    interface TMallCouponPresenter : MvpContract.Presenter<TMallCouponView> {
        fun getDataList(page: Int)
    }

    interface TMallCouponView : MvpContract.View2 {
        fun onDataList(datas: List<TmallCouponListEntity>)
    }
}
