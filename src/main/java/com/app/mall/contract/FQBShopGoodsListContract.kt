/*
 * Pairs a presenter that pages goods by cid and type and loads titles with a view that receives
 * each list.
 */
package com.app.mall.contract

import com.frame.common.entity.DtkGoodsEntity
import app.mvp.MvpContract

interface FQBShopGoodsListContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * isFqb is a nullable Boolean that defaults to false.
         */
        fun getGoodsList(cid: String, type: String, pageId: Int, isFqb: Boolean? = false)
        fun getTitle()

    }

    interface View : MvpContract.View2 {
        fun doTitleList(list: List<DtkGoodsEntity>)
        fun doList(list: List<DtkGoodsEntity>)
    }
}
