/*
 * Declares the footprints list. It pages entries wrapped in GoodsEntityWithAd, and its deletion
 * takes no ids, while doSuc serves as the view's success hook.
 */
package com.app.mine.contract

import app.mvp.MvpContract
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.common.entity.MallCollectEntity

interface MyFootprintsContract : MvpContract {

    interface Presenter : MvpContract.Presenter<View> {
        fun getList(pageIndex: Int)
        /**
         * 清空足迹
         */
        fun deleteGoodsCollect()
    }

    interface View : MvpContract.View2 {
        fun doSuc()
        fun doList(list: List<GoodsEntityWithAd<MallCollectEntity>>)
    }

}
