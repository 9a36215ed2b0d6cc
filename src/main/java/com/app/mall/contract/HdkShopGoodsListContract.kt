/*
 * Declares two pairs. PresenterNew loads pages by minId, and its view's doList takes a minId with
 * each list. Presenter pages by cid, lists categories and opens a third-party app, and its view
 * gets either a list or a link.
 */
package com.app.mall.contract

import android.app.Activity
import com.frame.common.entity.HdkGoodsEntity
import com.frame.common.entity.HdkGoodsEntityNew
import app.mvp.BasePresenter
import app.mvp.MvpContract

interface HdkShopGoodsListContract : MvpContract {
    interface PresenterNew : MvpContract.Presenter<ViewNew> {
        fun getNewDatas(minId: String)
        fun getDatas(minId: String)
    }

    interface Presenter : BasePresenter<View> {
        fun getList(page: Int, cid: String)
        fun selectTbCategoryList()
        fun getOpenThirdApp(mActivity: Activity, goodsId: String, coupUrl: String?, type: Int)
    }

    interface ViewNew : MvpContract.View2 {
        fun doList(minId: String,dataList: List<HdkGoodsEntityNew>)
    }

    interface View : MvpContract.View2 {
        fun doList(list: List<HdkGoodsEntity>?)
        fun doHdkOutUrl(chainUrl: String)
    }
}
