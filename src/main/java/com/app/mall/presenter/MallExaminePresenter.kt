/*
 * Fetches the "guess you like" goods with a default DtkGoodsParam and gives them to doLikeList, or
 * an empty list when the reply is not ok or the call fails.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.MallExamineContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity

import io.reactivex.functions.Consumer

/**
 * The review-mode mall page: the "guess you like" goods.
 */
class MallExaminePresenter : BaseAppPresenter(), MallExamineContract.Presenter {
    private var mView: MallExamineContract.View? = null

    override fun attachView(view: MallExamineContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * No loading indicator is shown or hidden here, unlike the list presenters beside it.
     */
    fun getLikeList() {
        startTask(MallApp.getInstance().service.getDtkCnxhGoodsList(DtkGoodsEntity.DtkGoodsParam()), Consumer {
            mView?.doLikeList(if (it.isOk) it.data else ArrayList())
        }, Consumer { mView?.doLikeList(ArrayList()) })
    }
}
