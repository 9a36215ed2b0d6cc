/*
 * Pairs a presenter whose goods call takes no page argument with a view that receives the list.
 */
package com.app.mall.contract

import com.frame.common.entity.JRZDMGoodsEntity
import app.mvp.MvpContract

interface JRZDMShopGoodsListContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsList()

    }

    interface View : MvpContract.View2 {
        fun doList(list: List<JRZDMGoodsEntity>)
    }
}
