/*
 * Contract for a goods detail screen whose presenter extends BasePresenter rather than
 * MvpContract.Presenter. Four of the five presenter calls take an Activity or Context per call,
 * and in goToSharePage and insertGoodsCollect that argument is nullable. The view receives images,
 * details, collect state, banners and a non-null warning tip.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Context

import com.frame.common.entity.PddGoodsEntity
import com.frame.core.entity.RuleTipEntity

import app.mvp.MvpContract

import app.mvp.BasePresenter

interface PddShopGoodsDetailContract : MvpContract {
    interface Presenter : BasePresenter<View> {
        /**
         * isSearch is a nullable Boolean, so callers can pass three states: true, false or null.
         */
        fun getShopDetail(mActivity : Activity,goodIds : String,isSearch : Boolean?)

        fun getToThirdApp(mActivity : Activity,goodIds : String)

        fun goToSharePage(mActivity: Activity?, goodsId:String)

        fun insertGoodsCollect(context: Context?,goodsId : String,moduleType : Int)

        fun checkPddLowpriceSetting()
    }
    interface View : MvpContract.View2 {
        /**
         * 商品首图
         */
        fun doImg(data : String?)
        /**
         * list获取图片集合
         */
        fun doImgList(data : List<PddGoodsEntity>?)

        /**
         * 详情
         */
        fun doGoodsDetail(data : PddGoodsEntity)

        fun doIsCollect(isSuccess : Boolean)

        /**
         * 打开第三方
         */
        fun doGoodsToUrl(data : PddGoodsEntity)

        fun doBannerList(img : List<PddGoodsEntity>?,flag : String?)

        /**
         * 弹窗
         */
        fun doLowpriceWarn(itemInfo:RuleTipEntity)

    }

}
