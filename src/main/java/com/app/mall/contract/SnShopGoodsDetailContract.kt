/*
 * Contract for a goods detail screen keyed by a skuId and spu pair, whose presenter extends
 * BasePresenter. getShopDetail and getShopDetail1 differ only in the nullable isSearch flag. The
 * other three presenter calls also take an Activity or Context, and getToThirdApp and
 * insertGoodsCollect additionally take an Int.
 */
package com.app.mall.contract

import android.app.Activity
import android.content.Context

import com.frame.common.entity.SnGoodsEntity
import com.frame.common.entity.WphGoodsEntity

import app.mvp.MvpContract

import app.mvp.BasePresenter

import java.io.UnsupportedEncodingException

interface SnShopGoodsDetailContract : MvpContract {
    interface Presenter : BasePresenter<View> {
        fun getShopDetail(skuId : String,spu : String)

        fun getShopDetail1(skuId : String,spu : String,isSearch : Boolean?)

        fun getToThirdApp(mActivity : Activity, skuId : String, spu : String,homeType : Int)

        fun insertGoodsCollect(context: Context,skuId : String,spu : String,doType : Int)

        /**
         * list获取图片集合
         */
        fun getImgList(mActivity: Activity, skuId : String, spu : String)
    }
    interface View : MvpContract.View2 {
        /**
         * 商品首图
         */
        fun doImg(data : String?)
        /**
         * list获取图片集合
         */
        fun doImgList(data : List<WphGoodsEntity>?)

        /**
         * 详情
         */
        fun doGoodsDetail(data : SnGoodsEntity)

        fun doIsCollect(isCollect : Boolean)

        /**
         * 打开第三方
         */
        @Throws(UnsupportedEncodingException::class)
        fun doGoodsToUrl(data : SnGoodsEntity)
    }

}
