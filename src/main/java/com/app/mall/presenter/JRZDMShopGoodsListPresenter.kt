/*
 * Makes one unpaged request for the worth-buying goods and passes the list to the view. A non-ok
 * reply, null data or a thrown error all yield an empty list. Both outcomes hide loading. The view
 * reference is cleared on detach.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.JRZDMShopGoodsListContract
import com.frame.core.entity.RequestParams

import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads today'\''s worth-buying goods; any failure shows an empty list.
 */
class JRZDMShopGoodsListPresenter : BaseAppPresenter(), JRZDMShopGoodsListContract.Presenter {
    private var mView: JRZDMShopGoodsListContract.View? = null

    override fun attachView(view: JRZDMShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList() {
        startTask(MallApp.getInstance().service.getJrzdmGoodsList(RequestParams()), Consumer {
            mView?.hideLoading()
            mView?.doList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }
}
