/*
 * Contract for a brand goods screen. Presenter requests take string arguments, with page numbers
 * passed as String rather than Int, and the view receives title, goods, logo and list callbacks,
 * all with non-null arguments.
 */
package com.app.mall.contract

import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.PPJXGoodsEntity

import app.mvp.MvpContract

interface PPJXShopGoodsListContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 获取今日热点分类列表数
         */
        fun getGoodsList(msg:String)
        /**
         * 获取重磅来袭分类列表数
         */
        fun selectTbCategoryList()
        /**
         * 获取品牌名品折扣列表
         */
        fun getShopsList(page:String,id:String)
        /**
         * 获取品牌廉价市场列表
         */
        fun getShopsLists(page:String,id:String)
        /**
         * 品牌LOGO
         */
        fun getShopsLOGOList(id:String)
    }

    /**
     * doList carries both the discount and the low-price list with the same element type, so flag
     * is the argument the signature offers for telling them apart.
     */
    interface View : MvpContract.View2 {

        /**
         * 先显示标题
         */
        fun doTitleList(data: List<HdkGoodsEntity>)

        /**
         * 获取商品列表
         */
        fun doGoodsList(bean:PPJXGoodsEntity)

        /**
         * 获取品牌LOGO
         */
        fun doShopLogoList(bean: List<PPJXGoodsEntity>)

        /**
         * 获取品牌名品折扣   品牌廉价市场列表
         */
        fun doList(bean: List<PPJXGoodsEntity>, flag:String)
    }
}
