/*
 * Pairs a presenter that pages goods with an optional type and order with a view that receives
 * each list.
 */
package com.app.mall.contract

import com.frame.common.entity.HdkGoodsEntityNew
import app.mvp.MvpContract

interface JXDJShopGoodsListContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsList(page: Int, type: String?, order: String?)

    }

    interface View : MvpContract.View2 {
        fun doList(list: List<HdkGoodsEntityNew>)
    }
}
