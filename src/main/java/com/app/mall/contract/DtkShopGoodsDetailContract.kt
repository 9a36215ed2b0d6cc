/*
 * Declares a goods detail presenter and its view. The presenter loads the detail, link, similar
 * goods, collection state and a price setting, and handles activity results; each outcome returns
 * through a view callback. It extends BasePresenter, where most contracts here use
 * MvpContract.Presenter.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.frame.common.entity.DtkGoodsDetailEntity
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.DtkPriceHistoryBean
import com.frame.core.entity.RuleTipEntity
import app.mvp.BasePresenter
import app.mvp.MvpContract

interface DtkShopGoodsDetailContract : MvpContract {
    interface Presenter : BasePresenter<View> {
        /**
         * getShopDetail and getShopDetail1 take the same ids, scene and flags; only the first also
         * takes an Activity.
         */
        fun getShopDetail(mActivity: Activity, goodIds: String, bizSceneId: String, promotionType: String, isFromSearch: Boolean)
        fun getShopDetail1(goodIds: String, bizSceneId: String, promotionType: String, isFromSearch: Boolean)
        fun getGoodsToUrl(goods: String, bizSceneId: String, promotionType: String, isFromSearch: Boolean)
        fun insertGoodsCollect(context: Context, goodsId: String, doType: Int)
        fun getGoodsLikeList(id: String)
        fun getOpenThirdApp(mActivity: Activity, goodsId: String, tyoe: Int, bizSceneId: String, promotionType: String)
        fun checkTBLowpriceSetting()
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    }

    interface View : MvpContract.View2 {
        fun doImg(str: String?)
        /**
         * doBannerList and doImgList have empty default bodies, so a view may leave them out;
         * every other callback here must be implemented.
         */
        fun doBannerList(img: List<String>?, video: String?) {

        }
        fun doImgList(list: List<String>?) {

        }
        fun doLikeList(list: List<DtkGoodsEntity>)
        fun doGoodsDetail(entity: DtkGoodsDetailEntity)
        fun doIsCollect(isCollect: Boolean)
        fun doLowPriceTips(data: RuleTipEntity?)

        fun doGoodsToUrl(entity: DtkGoodsEntity)

        fun dtkPriceHistoryList(data: DtkPriceHistoryBean?)
    }
}
