/*
 * Requests one page of Juhuasuan goods, 20 per page, and hands the list to the view. A non-ok
 * reply, missing data or a thrown error all give an empty list. Loading is hidden on both
 * outcomes.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.JHSShopGoodsListContract
import com.frame.common.entity.DtkGoodsEntity

import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads the Juhuasuan goods page by page; any failure shows an empty page.
 */
class JHSShopGoodsListPresenter : BaseAppPresenter(), JHSShopGoodsListContract.Presenter {
    private var mView: JHSShopGoodsListContract.View? = null

    override fun attachView(view: JHSShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(pageId: Int) {
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.pageId = pageId.toString()
        param.pageSize = "20"
        startTask(MallApp.getInstance().service.selectJhsGoodsData(param), Consumer {
            mView?.hideLoading()
            // The goods sit in a list inside the data wrapper, and a null wrapper or a null list
            // both become empty.
            mView?.doList(if (it.isOk) it.data?.list ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }
}
