/*
 * Fetches one page of Tmall selection goods through the shared mall service and hands the attached
 * view a list in every outcome. A non-ok answer, a missing list and a failed request all reach
 * doList as an empty list after the loader is hidden, so the view handles a single shape.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.TMJXShopGoodsListContract
import com.frame.core.entity.RequestListParm

import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads the Tmall selection goods page by page; any failure shows an empty page.
 */
class TMJXShopGoodsListPresenter : BaseAppPresenter(), TMJXShopGoodsListContract.Presenter {
    private var mView: TMJXShopGoodsListContract.View? = null

    override fun attachView(view: TMJXShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(activityId: Int) {
        // activityId is sent as the pageId of the list parameters, and no other paging field is
        // set here.
        startTask(MallApp.getInstance().service.selectTmjxGoodsData(RequestListParm().apply { pageId = activityId }), Consumer {
            mView?.hideLoading()
            mView?.doList(if (it.isOk) it.data?.list ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }
}
