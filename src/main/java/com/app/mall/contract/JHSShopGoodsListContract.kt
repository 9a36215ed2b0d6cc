/*
 * Pairs a presenter that loads goods by page id with a view that receives each list.
 */
package com.app.mall.contract

import com.frame.common.entity.DtkGoodsEntity
import app.mvp.MvpContract

interface JHSShopGoodsListContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsList(pageId: Int)

    }

    interface View : MvpContract.View2 {
        fun doList(list: List<DtkGoodsEntity>)
    }
}
