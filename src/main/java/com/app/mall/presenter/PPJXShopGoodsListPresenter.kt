/*
 * Drives the brand selection screen. The category titles come from the HDK category list. Brands
 * of a category are paged through getBrandShopList, by two entry points that differ only in the
 * flag echoed back to doList. A brand's goods and the brand logos use the same PPJXGoodsEntity
 * param with different fields set.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.PPJXShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.PPJXGoodsEntity
import com.frame.core.entity.RequestParams

import io.reactivex.functions.Consumer

/**
 * The brand selection page: the brands of a category page by page and the goods of a brand.
 */
class PPJXShopGoodsListPresenter : BaseAppPresenter(), PPJXShopGoodsListContract.Presenter {
    private var mView: PPJXShopGoodsListContract.View? = null

    override fun attachView(view: PPJXShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(msg: String) {
        val param = PPJXGoodsEntity.param()
        // The cursor is fixed at "0" with a page size of 10, so only the first page of a brand's
        // goods is requested.
        param.min_id = "0"
        param.pageSize = "10"
        param.brandcat = msg
        startTask(MallApp.getInstance().service.getBrandGoodsList(param), Consumer {
            // The goods list is nested one level down. If the reply is not ok or that inner list
            // is null, no view method is called, while a failed call shows a toast.
            val data = it.data?.data
            if (it.isOk && data != null) mView?.doGoodsList(data)
        }, Consumer { mView?.showToast(it.message) })
    }

    override fun selectTbCategoryList() {
        startTask(MallApp.getInstance().service.getHdkCategoryList(RequestParams()), Consumer {
            // An ok reply with null data also yields an empty list.
            mView?.doTitleList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doTitleList(ArrayList()) })
    }

    /**
     * The flag "1" here and "2" in getShopsLists are passed back to doList, so the view can tell
     * which call a page answers.
     */
    override fun getShopsList(page: String, id: String) {
        loadShops(page, id, "1")
    }

    override fun getShopsLists(page: String, id: String) {
        loadShops(page, id, "2")
    }

    private fun loadShops(page: String, id: String, flag: String) {
        val param = PPJXGoodsEntity.param()
        // The page string is sent as min_id with a page size of 10.
        param.min_id = page
        param.pageSize = "10"
        param.brandcat = id
        startTask(MallApp.getInstance().service.getBrandShopList(param), Consumer {
            mView?.hideLoading()
            mView?.doList(if (it.isOk) it.data ?: ArrayList() else ArrayList(), flag)
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList(), flag)
        })
    }

    override fun getShopsLOGOList(id: String) {
        // Only brandcat is set, so min_id and pageSize stay as PPJXGoodsEntity.param() gives them.
        val param = PPJXGoodsEntity.param()
        param.brandcat = id
        startTask(MallApp.getInstance().service.getBrandShopList(param), Consumer {
            mView?.doShopLogoList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doShopLogoList(ArrayList()) })
    }
}
