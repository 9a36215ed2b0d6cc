/*
 * Contract for a list screen with a title row. getTitle takes no arguments, while getGoodsList
 * pages by an Int with an optional keyword and order. The view gets titles as a non-null list but
 * goods as a nullable one.
 */
package com.app.mall.contract

import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew

import app.mvp.MvpContract

interface PYDQShopGoodsListContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 获取新品上市的标题列表
         */
        fun getTitle()
        /**
         * 获取商品列表
         */
        fun getGoodsList(page: Int,keyword:String?,order:String?)
    }

    interface View : MvpContract.View2 {

        /**
         * 先显示标题
         */
        fun doTitleList(data: List<DtkGoodsEntity>)

        /**
         * 获取新品上市的商品列表
         */
        fun doList(list:List<HdkGoodsEntityNew>?)
    }
}
