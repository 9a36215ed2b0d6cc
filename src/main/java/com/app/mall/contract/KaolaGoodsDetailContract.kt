/*
 * Presenter and view pair for a goods detail screen, with the presenter bound to View through its
 * type argument.
 */
package com.app.mall.contract

import android.content.Context

import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.KlGoodsListEntity

import app.mvp.MvpContract

interface KaolaGoodsDetailContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsInfo(goodsId : String?)

        /**
         * Context is nullable here but required by insertGoodsCollect, so only this check may be
         * called without one.
         */
        fun checkGoodsIsCollect(context: Context?,goodIds: String)
        /**
         * 是否收藏
         */
        fun insertGoodsCollect(context: Context,goodsId : String,doType : Int)
    }
    interface View : MvpContract.View2 {
        /**
         * 商品信息
         */
        fun goodsInfo(goodsInfo : KlGoodsListDataEntity?)

        fun doIsCollect(isCollect : Boolean)

        fun transformSucc(link: KlGoodsListEntity?)

    }
}
