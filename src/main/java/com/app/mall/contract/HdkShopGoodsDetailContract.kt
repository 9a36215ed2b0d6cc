/*
 * Declares a goods detail presenter and its view. The presenter loads detail, link, similar goods,
 * collection state, price history, a price setting and marquee text, and each result returns
 * through a view callback. None of these view methods has a default body, so a view must implement
 * all ten declared here.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Context
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.widget.MarqueeTextView
import com.frame.core.entity.RuleTipEntity
import app.mvp.BasePresenter
import app.mvp.MvpContract

interface HdkShopGoodsDetailContract : MvpContract {
    interface Presenter : BasePresenter<View> {
        fun getGoodsToUrl(goods: String, bizScene: String, promotionType: String)
        fun insertGoodsCollect(context: Context, goodsId: String, doType: Int)
        fun getGoodsLikeList(id: String)
        fun getOpenThirdApp(mActivity: Activity, goodsId: String, type: Int, bizSceneId: String, promotionType: String)
        fun getShopDetail(goodIds: String, bizSceneId: String, promotionType: String)
        fun checkGoodsIsCollect(context: Context?, goodIds: String)
        fun checkTBLowpriceSetting()
        fun appDtkPriceHistory(id: String?, goodId: String?)
        /**
         * Takes the MarqueeTextView widget itself, not a callback on the view.
         */
        fun getMarqueeData(mActivity: Activity?, mqvView: MarqueeTextView, type: String?)

    }

    interface View : MvpContract.View2 {
        /**
         * Unlike the other view methods, returns a value.
         */
        fun dataForViewType(): Int
        fun doImg(str: String?)
        fun doGoodsDetail(entity: HdkGoodsEntity?)
        fun doBannerList(img: List<DtkGoodsDetailEntity>?, videoPath: String?)
        fun doImgList(list: List<DtkGoodsDetailEntity>?)
        fun doLikeList(list: List<DtkGoodsEntity>)
        fun doIsCollect(isCollect: Boolean)
        fun doLowPriceTips(data: RuleTipEntity?)

        fun doGoodsToUrl(entity: DtkGoodsEntity)

        fun dtkPriceHistoryList(data: DtkPriceHistoryBean?)
    }
}
