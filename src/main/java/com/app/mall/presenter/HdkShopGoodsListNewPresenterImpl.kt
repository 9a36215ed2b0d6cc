/*
 * Pages through HDK goods with a min_id cursor instead of page numbers. Each reply gives the view
 * the cursor for the next request together with the goods. Refresh and load-more share one
 * request. The view reference is cleared on detach.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.HdkShopGoodsListContract
import com.app.mall.entity.HdkGoodsListParam
import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads the HDK goods list from a min_id cursor; the view gets the cursor of the next page.
 */
class HdkShopGoodsListNewPresenterImpl : BaseAppPresenter(), HdkShopGoodsListContract.PresenterNew {
    private var mView: HdkShopGoodsListContract.ViewNew? = null

    override fun attachView(view: HdkShopGoodsListContract.ViewNew?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getNewDatas(minId: String) {
        // A refresh runs the same request, so the caller chooses which cursor to send.
        getDatas(minId)
    }

    override fun getDatas(minId: String) {
        val param = HdkGoodsListParam()
        param.min_id = minId
        startTask(MallApp.getInstance().service.getHdkGoodsListPage(param), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                // The reply's min_id becomes the next cursor. If it is missing, the cursor that
                // was sent is kept, so sending "abc" hands "abc" back.
                mView?.doList(it.data?.min_id ?: minId, it.data?.list ?: ArrayList())
            } else {
                // Failures return the unchanged cursor with an empty list, so a retry asks for the
                // same page.
                mView?.doList(minId, ArrayList())
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(minId, ArrayList())
        })
    }
}
