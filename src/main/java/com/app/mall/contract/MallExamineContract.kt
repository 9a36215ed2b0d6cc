/*
 * Contract whose presenter declares no requests of its own, so only the base presenter type
 * applies. The view receives a shop list and has two overloads of doLikeList, one of which also
 * carries a nullable fromTab string.
 */
package com.app.mall.contract

import com.app.mall.entity.TsExamineShopEntity
import com.frame.common.entity.DtkGoodsEntity

import app.mvp.MvpContract

interface MallExamineContract {
    interface Presenter : MvpContract.Presenter<View> {
    }

    interface View : MvpContract.View2 {
        /**
         * 门店列表
         */
        fun doShopList(list: List<TsExamineShopEntity>?)

        /**
         * 猜你喜欢列表
         */
        fun doLikeList(list: List<DtkGoodsEntity>?)

        /**
         * 猜你喜欢列表
         */
        fun doLikeList(fromTab: String?, list: List<DtkGoodsEntity>?)
    }
}
