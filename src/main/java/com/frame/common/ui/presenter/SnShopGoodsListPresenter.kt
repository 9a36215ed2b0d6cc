/*
 * Both entry points fill an SnGoodsEntity.param with the page number and a page size of 10, and
 * pass it to load. load builds the searchCommodityQuery request itself and answers only through
 * doList. The view lives in mView between attachView and detachView, and each callback reaches it
 * through ?., so replies after detach are dropped.
 */
package com.frame.common.ui.presenter

import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.contract.SnShopGoodsListContract
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * Suning goods pages: by keyword (search tab) or by category (mall tab), 10 rows a page. A failed
 * page is shown as an empty one.
 */
class SnShopGoodsListPresenter : BaseAppPresenter(), SnShopGoodsListContract.Presenter {
    private var mView: SnShopGoodsListContract.View? = null

    override fun attachView(baseView: SnShopGoodsListContract.View?) {
        mView = baseView
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    /**
     * order: "1" default, "2"/"3" price up/down, "4"/"5" sales up/down.
     */
    fun getGoodsListSearch(page: Int, keyWord: String?, order: String?, isCoupon: Boolean) {
        val param = SnGoodsEntity.param()
        param.pageIndex = page.toString()
        param.pageSize = "10"
        param.keyword = keyWord
        param.sortType = order
        // The coupon filter is sent as the text "1" or "0", not as a Boolean.
        param.coupon = if (isCoupon) "1" else "0"
        load(page, param)
    }

    fun getGoodsListType(page: Int, childCategoryCode: String?, type: Int) {
        val param = SnGoodsEntity.param()
        param.pageIndex = page.toString()
        param.pageSize = "10"
        // Category pages always ask for sort "1", the default order.
        param.sortType = "1"
        param.categoryCode = childCategoryCode
        // The Int is sent as its decimal text; for example, 2 becomes "2".
        param.type = type.toString()
        load(page, param)
    }

    private fun load(page: Int, param: SnGoodsEntity.param) {
        // As in the JD presenter, only page 1 or lower shows the loading view.
        if (page < 2) mView?.showLoading(true)
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).searchCommodityQuery(param), Consumer { response ->
            mView?.hideLoading()
            // The toast comes before the list, so a failed page shows its message and then an
            // empty list.
            if (!response.isOk) mView?.showToast(response.message)
            // Rows come from querySearchcommodity; null data or a null list gives an empty list.
            mView?.doList(if (response.isOk) response.data?.querySearchcommodity ?: emptyList() else emptyList())
        }, Consumer {
            mView?.hideLoading()
            // On a thrown error the throwable's message is shown, and an empty list still goes to
            // doList so the view can end its refresh.
            mView?.showToast(it.message)
            mView?.doList(emptyList())
        })
    }
}
