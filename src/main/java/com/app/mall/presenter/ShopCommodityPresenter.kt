/*
 * Loads one goods plate, named by the type argument, page by page. The first page also delivers
 * the plate's banner list, list style and share title, link and image. Every outcome hides the
 * loading indicator and calls doList, with an empty list and an empty platform code on any
 * failure.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.ShopCommodityContract
import com.app.mall.entity.GoodsPlateEntity
import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads a goods plate page by page; the first page also brings its banner and share texts.
 */
class ShopCommodityPresenter : BaseAppPresenter(), ShopCommodityContract.Presenter {
    private var mView: ShopCommodityContract.View? = null

    override fun attachView(view: ShopCommodityContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(page: Int, type: String?) {
        val param = GoodsPlateEntity.param()
        // The type string is sent as the plate id, and the page is sent as pageIndex.
        param.id = type
        param.pageIndex = page
        startTask(MallApp.getInstance().service.selectGoodsPlate(param), Consumer {
            mView?.hideLoading()
            val data = it.data
            if (!it.isOk || data == null) {
                mView?.doList(ArrayList(), "")
                return@Consumer
            }
            // Only page 1 sends the banner and share texts, so later pages deliver goods only.
            if (page == 1) {
                mView?.doBannerList(data.bannerList ?: ArrayList(), data.listStyle)
                mView?.showShareParm(data.shareTitle, data.shareHrf, data.shareImg)
            }
            // A null goods list or platform code becomes an empty value.
            mView?.doList(data.goodsList ?: ArrayList(), data.platformCode ?: "")
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList(), "")
        })
    }
}
