/*
 * Declares the goods detail contract: the presenter loads details, opens a third-party app and
 * toggles collection, and the view receives images, banners, detail, URL data and collect state.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Context
import app.mvp.BasePresenter
import app.mvp.MvpContract
import com.frame.common.entity.WphGoodsEntity

interface WphShopGoodsDetailContract : MvpContract {
    interface View : MvpContract.View2 {
        fun doImgList(list: List<WphGoodsEntity>?)
        fun doGoodsToUrl(entity: WphGoodsEntity)
        fun doImg(mImg: String?)
        fun doGoodsDetail(result: WphGoodsEntity)
        fun doBannerList(list: List<WphGoodsEntity>?)
        fun doIsCollect(isCollect: Boolean)
    }

    /**
     * Extends BasePresenter rather than MvpContract.Presenter, unlike the other contracts here.
     */
    interface Presenter : BasePresenter<WphShopGoodsDetailContract.View> {

        /**
         * isFromSearch is nullable, so callers may pass null.
         */
        fun getShopDetail(goodIds: String, context: Activity,isFromSearch:Boolean?)
        fun getToThirdApp(context: Activity, goodsId: String, type: Int)
        fun insertGoodsCollect( context: Context?,  goodsId: String, doType: Int )
    }
}
