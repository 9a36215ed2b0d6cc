/*
 * Contract for a paged commodity list. getGoodsList takes an Int page and a nullable type, while
 * the view's doList requires a non-null type string alongside a non-null list. The view also has
 * share and banner callbacks.
 */
package com.app.mall.contract

import com.frame.common.entity.AllGoodsEntity
import com.frame.common.entity.ThemeEntity

import app.mvp.MvpContract

interface ShopCommodityContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsList(page: Int ,type : String?)
    }


    interface View : MvpContract.View2 {

        /**
         * 获取拼多多信息
         */
        fun doList(list: List<AllGoodsEntity>,type : String)

        fun showShareParm(shareTitle:String?,shareHrf:String?,shareImg:String?)


        fun doBannerList(list : List<ThemeEntity>,listStyle : Int)
    }
}
