/*
 * Pairs a presenter that pages goods by an optional cid and loads titles with a view. Titles
 * arrive as DtkGoodsEntity and goods pages as HdkGoodsEntityNew.
 */
package com.app.mall.contract

import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
import app.mvp.MvpContract

interface GYZQShopGoodsListContract : MvpContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsList(page: Int, cid: String?)
        fun getTitle()

    }

    interface View : MvpContract.View2 {
        fun doTitleList(list: List<DtkGoodsEntity>)
        fun doList(list: List<HdkGoodsEntityNew>)
    }
}
