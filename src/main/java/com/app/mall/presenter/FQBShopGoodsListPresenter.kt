/*
 * Fetches the ranking categories for the title bar and, for one category and rank type, one page
 * of ranked goods, and hands each result to the attached view. Every outcome ends in a view
 * callback with a list, including thrown errors. That list is empty when the reply is not ok or
 * carries no data, so the view is never left waiting. The view reference is cleared on detach, so
 * any reply that arrives afterwards is dropped.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.FQBShopGoodsListContract
import com.frame.common.entity.FQBParm
import com.frame.core.entity.RequestParams

import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads the ranking categories and the ranked goods of one category and rank type, page by page.
 */
class FQBShopGoodsListPresenter : BaseAppPresenter(), FQBShopGoodsListContract.Presenter {
    private var mView: FQBShopGoodsListContract.View? = null

    override fun attachView(view: FQBShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(cid: String, type: String, pageId: Int, isFqb: Boolean?) {
        val param = FQBParm()
        param.cid = cid
        param.rankType = type
        // The page number is sent as its decimal string, so 3 becomes "3", and the page size is
        // fixed at 20.
        param.pageId = pageId.toString()
        param.pageSize = "20"
        startTask(MallApp.getInstance().service.getDtkRankingList(param), Consumer {
            mView?.hideLoading()
            mView?.doList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }

    override fun getTitle() {
        startTask(MallApp.getInstance().service.getDtkCategoryList(RequestParams()), Consumer {
            // Unlike the goods list, the title reply does not hide the loading indicator.
            mView?.doTitleList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doTitleList(ArrayList()) })
    }
}
