/*
 * Declares a goods detail presenter and its view. The presenter loads detail, collection state, a
 * link and search results and opens a third-party app; results return through view callbacks.
 * Images come split between doImgList and doDetImgList.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Context
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.JdGoodsEntity
import app.mvp.BasePresenter
import app.mvp.MvpContract

interface JdShopGoodsDetailContract : MvpContract {
    interface Presenter : BasePresenter<View> {
        fun getShopDetail(goodIds: String, mActivity: Activity)

        fun insertGoodsCollect(context: Context?, goodsId: String, doType: Int)

        /**
         * isFrom is a nullable Boolean here and in getGoodsListSearch.
         */
        fun getGoodsToUrl(context: Context?, goods: String, couponUrl: String, isFrom: Boolean?)

        /**
         * couponUrl may be null here, unlike in getGoodsToUrl.
         */
        fun getToThirdApp(mActivity: Activity, materialId: String, couponUrl: String?, type: Int, isJx: Boolean?)
        fun getGoodsListSearch(goodIds: String, mActivity: Activity, isFrom: Boolean?)
    }

    interface View : MvpContract.View2 {
        fun doIsCollect(isCollect: Boolean)
        fun doImg(str: String?)
        fun doImgList(list: List<JdGoodsEntity>?)
        fun doDetImgList(list: List<JdGoodsEntity>?)
        fun doGoodsDetail(entity: JdGoodsEntity)
        fun doGoodsToUrl(entity: JdGoodsEntity)
        fun dtkPriceHistoryList(data: DtkPriceHistoryBean?)
    }
}
