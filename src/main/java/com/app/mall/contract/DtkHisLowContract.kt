/*
 * Declares two presenters that share one view. One returns its title list directly; the other
 * loads goods pages that arrive through onDataSuccess.
 */
package com.app.mall.contract

import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.HdkGoodsEntity
import app.mvp.MvpContract

interface DtkHisLowContract {
    interface Presenter : MvpContract.Presenter<View> {
        /**
         * Returns synchronously, unlike the other calls here.
         */
        fun getTitleList(): List<HdkGoodsEntity>

    }

    interface SubListPresenter : MvpContract.Presenter<View> {
        fun getDataList(page: Int)
    }


    interface View : MvpContract.View2 {
        fun onDataSuccess(dataList: List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>?)
    }
}
