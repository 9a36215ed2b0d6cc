package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.XSQGShopGoodsListContract
import com.app.mall.entity.XSQGDtkGoodsEntity
import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * The flash-sale page: the rounds of the day and the goods of the round starting at startTime.
 */
class XSQGShopGoodsListPresenter : BaseAppPresenter(), XSQGShopGoodsListContract.Presenter {
    private var mView: XSQGShopGoodsListContract.View? = null

    override fun attachView(view: XSQGShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getList(startTime: String) {
        getList(startTime, 1)
    }

    /** A page of the round's goods; the first page of the running round brings the rounds too. */
    fun getList(startTime: String, page: Int) {
        startTask(MallApp.getInstance().service.getDtkXsqgGoodsList(XSQGDtkGoodsEntity.param().apply { roundTime = startTime; pageId = page }), Consumer {
            mView?.hideLoading()
            val data = it.data ?: return@Consumer
            if (it.isOk) {
                if (startTime.isEmpty() && page == 1) mView?.doTitleList(data)
                mView?.doSpikeModule(data)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
