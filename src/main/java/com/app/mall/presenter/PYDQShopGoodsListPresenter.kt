/*
 * Loads the brand titles once and the HDK goods for a keyword and sort order by page. Every
 * failure or reply that is not ok gives the view an empty list. Only the goods path hides the
 * loading indicator.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.PYDQShopGoodsListContract
import com.app.mall.entity.HdkGoodsListParam
import com.frame.core.entity.RequestParams

import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads the brand category titles and the HDK goods of a keyword, page by page.
 */
class PYDQShopGoodsListPresenter : BaseAppPresenter(), PYDQShopGoodsListContract.Presenter {
    private var mView: PYDQShopGoodsListContract.View? = null

    override fun attachView(view: PYDQShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getTitle() {
        startTask(MallApp.getInstance().service.getBrandList(RequestParams()), Consumer {
            // An ok reply with null data also yields an empty list.
            mView?.doTitleList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doTitleList(ArrayList()) })
    }

    override fun getGoodsList(page: Int, keyword: String?, order: String?) {
        val param = HdkGoodsListParam()
        // The Int page is sent as a string pageId. A null keyword or order is set as given.
        param.pageId = page.toString()
        param.keyword = keyword
        param.order = order
        startTask(MallApp.getInstance().service.getHdkGoodsList(param), Consumer {
            mView?.hideLoading()
            // On an ok reply, it.data is passed as it is. An empty list replaces it only when the
            // reply is not ok or the call fails.
            mView?.doList(if (it.isOk) it.data else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }
}
