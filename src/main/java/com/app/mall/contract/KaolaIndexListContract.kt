/*
 * Contract for a paged goods list. Both presenter requests take an Int page number and an optional
 * id, and the view has a single goodsList callback, which may receive null.
 */
package com.app.mall.contract

import com.frame.common.entity.KlGoodsListDataEntity

import app.mvp.MvpContract

interface KaolaIndexListContract {
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * 考拉商品列表
         */
        fun getGoodsList(pageNum : Int,id : String?)

        fun getNormalGoodsList(pageNum : Int,id : String?)
    }
    interface View : MvpContract.View2 {
        /**
         * 商品列表
         */
        fun goodsList(data : List<KlGoodsListDataEntity>?)
    }
}
