/*
 * Fetches the history-low goods of one category page by page and passes them to the view after
 * wrapWithAd; the category is held between calls.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.DtkHisLowContract
import com.app.mall.entity.HdkGoodsListParam
import com.frame.common.base.BaseAppPresenter

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

/**
 * Loads the history-low-price goods of the current category, page by page.
 */
class DtkGoodsHisLowPresenterImpl : BaseAppPresenter(), DtkHisLowContract.SubListPresenter {
    private var mView: DtkHisLowContract.View? = null
    /**
     * Set by setCurCid and read by every getDataList, so setCurCid has to run before the first
     * page of a new category; a null is sent as it is.
     */
    private var curCid: String? = null

    override fun attachView(view: DtkHisLowContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    fun setCurCid(cid: String?) {
        curCid = cid
    }

    override fun getDataList(page: Int) {
        val param = HdkGoodsListParam()
        param.pageId = page.toString()
        param.cid = curCid
        startTask(MallApp.getInstance().service.getHistoryLowPrice(param), Consumer {
            mView?.hideLoading()
            mView?.onDataSuccess(if (it.isOk) ShareImageHelper.getInstance().wrapWithAd(it.data) else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.onDataSuccess(ArrayList())
        })
    }
}
