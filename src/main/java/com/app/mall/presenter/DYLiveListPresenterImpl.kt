/*
 * Requests one page of Douyin live rooms by page number and an optional keyword, and clears the
 * view's loading state on every outcome.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.entity.DYLiveListParam
import com.frame.common.base.BaseAppPresenter
import com.frame.common.ui.contract.DYDataContract
import io.reactivex.functions.Consumer

/**
 * The Douyin live list (DYLiveDetActivity: the other live rooms under the one being shown), page by page.
 */
class DYLiveListPresenterImpl : BaseAppPresenter(), DYDataContract.DYLiveListPresenter {
    private var mView: DYDataContract.DYLivesView? = null

    override fun attachView(view: DYDataContract.DYLivesView?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getLiveList(page: Int, keyWord: String?) {
        val param = DYLiveListParam().apply {
            pageIndex = page
            keyword = keyWord
        }
        startTask(MallApp.getInstance().service.getDYLiveList(param), Consumer {
            mView?.hideLoading()
            // The answer wraps its rooms in data.list; a null data, a null list, a non-ok answer
            // or an error all end as an empty list.
            mView?.onLiveList(if (it.isOk) it.data?.list ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.onLiveList(ArrayList())
        })
    }
}
