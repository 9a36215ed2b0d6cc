/*
 * Loads the brand list as the category titles and, for one category id, a page of HDK goods. Each
 * reply reaches the view as a list. The list is empty when the reply is not ok, has null data, or
 * the request throws. The view reference is cleared on detach, so late replies do nothing.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.GYZQShopGoodsListContract
import com.app.mall.entity.HdkGoodsListParam
import com.frame.core.entity.RequestParams

import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads the factory-direct category titles and the HDK goods of one category, page by page.
 */
class GYZCShopGoodsListPresenter : BaseAppPresenter(), GYZQShopGoodsListContract.Presenter {
    private var mView: GYZQShopGoodsListContract.View? = null

    override fun attachView(view: GYZQShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getTitle() {
        startTask(MallApp.getInstance().service.getBrandList(RequestParams()), Consumer {
            // An ok reply with null data still yields an empty list, never null.
            mView?.doTitleList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doTitleList(ArrayList()) })
    }

    override fun getGoodsList(page: Int, cid: String?) {
        val param = HdkGoodsListParam()
        // The page goes out as a string, for example 2 becomes "2". A null cid is passed through
        // unchanged.
        param.pageId = page.toString()
        param.cid = cid
        startTask(MallApp.getInstance().service.getHdkGoodsList(param), Consumer {
            mView?.hideLoading()
            mView?.doList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }
}
