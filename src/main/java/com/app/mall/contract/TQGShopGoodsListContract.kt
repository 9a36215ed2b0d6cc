/*
 * Pairs a list view with a presenter whose goods query takes a page id and a start time string.
 */
package com.app.mall.contract

import app.mvp.MvpContract
import com.frame.common.entity.DtkGoodsEntity

interface TQGShopGoodsListContract : MvpContract {
    interface View : MvpContract.View2 {
        fun doList(result: List<DtkGoodsEntity>)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsList(pageId :Int,startTime :String)
    }
}
