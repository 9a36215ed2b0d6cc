package com.app.mall.contract

import app.mvp.MvpContract
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd

/**
 * The second "guess you like" Taobao list (Dtk2ShopGoodsListFragment): a page of goods, with ad rows mixed in when
 * the host asks for them.
 */
interface Dtk2ShopGoodsListContract {
    interface Presenter : MvpContract.Presenter<View> {
        fun getGoodsList(pageIndex: Int, needAd: Boolean)
    }

    interface View : MvpContract.View2 {
        fun doList(rows: List<GoodsEntityWithAd<DtkGoodsEntity>>)
    }
}
