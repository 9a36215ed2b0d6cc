/*
 * Pairs a list view with a presenter that fetches goods by activity id and delivers the non-null
 * result list to doList.
 */
package com.app.mall.contract

import app.mvp.MvpContract
import com.frame.common.entity.DtkGoodsEntity

interface TMJXShopGoodsListContract : MvpContract {
    interface View : MvpContract.View2 {
        fun doList(result: List<DtkGoodsEntity>)
    }

    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsList(activityId :Int)
    }
}
