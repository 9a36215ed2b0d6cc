/*
 * Requests one page of big-brand goods for a type and an order, and gives the view a list. The
 * list is empty when the reply fails, carries null data, or the request throws. Both outcomes hide
 * loading.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.JXDJShopGoodsListContract
import com.app.mall.entity.HdkGoodsListParam

import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads the selected big-brand goods of one type, page by page and in the chosen order.
 */
class JXDJShopGoodsListPresenter : BaseAppPresenter(), JXDJShopGoodsListContract.Presenter {
    private var mView: JXDJShopGoodsListContract.View? = null

    override fun attachView(view: JXDJShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(page: Int, type: String?, order: String?) {
        val param = HdkGoodsListParam()
        // The page is sent as a string. type and order pass through as given, null included.
        param.pageId = page.toString()
        param.type = type
        param.order = order
        startTask(MallApp.getInstance().service.getJxdjbyGoodsList(param), Consumer {
            mView?.hideLoading()
            mView?.doList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }
}
