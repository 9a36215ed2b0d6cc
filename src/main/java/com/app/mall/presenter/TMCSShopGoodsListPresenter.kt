/*
 * Requests the Tmall supermarket goods for one page and gives the view its list after hiding the
 * loading indicator. A reply that is not ok, null data, a null list or a failed call all give an
 * empty list.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.TMCSShopGoodsListContract
import com.frame.core.entity.RequestListParm

import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads the Tmall supermarket goods page by page; any failure shows an empty page.
 */
class TMCSShopGoodsListPresenter : BaseAppPresenter(), TMCSShopGoodsListContract.Presenter {
    private var mView: TMCSShopGoodsListContract.View? = null

    override fun attachView(view: TMCSShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(activityId: Int) {
        // The activityId argument is sent as the pageId of a new RequestListParm, and nothing else
        // is set on it here.
        startTask(MallApp.getInstance().service.selectTmcsGoodsData(RequestListParm().apply { pageId = activityId }), Consumer {
            mView?.hideLoading()
            // An ok reply whose data or list is null still yields an empty list.
            mView?.doList(if (it.isOk) it.data?.list ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }
}
