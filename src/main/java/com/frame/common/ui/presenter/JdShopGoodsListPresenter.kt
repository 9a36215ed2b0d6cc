/*
 * Each entry point fills a JdGoodsEntity.param and hands the built request to load. load runs it
 * through startTask and always answers in the same order: the plain rows through doList first,
 * then the ad-mixed rows through doListWithAd. On success, on a failed response and on an error,
 * the view gets both callbacks.
 */
package com.frame.common.ui.presenter

import app.goods.share.ShareImageHelper
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.contract.JdShopGoodsListContract
import com.frame.common.entity.TotalEntity
import com.frame.core.http.RetrofitUtil
import com.frame.core.http.bean.BaseResponse
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * JD goods pages: by keyword (search tab) or by category (mall tab), 10 rows a page, mixed with
 * the list ads. A failed page is shown as an empty one.
 */
class JdShopGoodsListPresenter : BaseAppPresenter(), JdShopGoodsListContract.Presenter {
    /**
     * Null before attachView and after detachView; every callback below reaches the view through
     * ?., so a reply that arrives after detach changes nothing.
     */
    private var mView: JdShopGoodsListContract.View? = null

    override fun attachView(baseView: JdShopGoodsListContract.View?) {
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
        val param = JdGoodsEntity.param()
        param.pageIndex = page.toString()
        // Keep this in step with the 10 that load passes to loadGoodsWithAdByPage.
        param.pageSize = "10"
        param.keyword = keyWord
        param.sort = order
        param.setIsCoupon(isCoupon)
        // Search always asks for the ad mix, while category callers choose it through needAd.
        load(page, RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectJdGoodsListPage(param), true)
    }

    fun getGoodsListType(page: Int, catId: String?, needAd: Boolean) {
        val param = JdGoodsEntity.param()
        param.pageIndex = page.toString()
        param.pageSize = "10"
        param.cid = catId
        load(page, RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectJdGoodsListPage(param), needAd)
    }

    private fun load(page: Int, request: Observable<BaseResponse<TotalEntity<JdGoodsEntity>>>, needAd: Boolean) {
        // Only page 1 (or a lower number) shows the loading view; page 3, for example, loads
        // silently under the list already shown.
        if (page < 2) mView?.showLoading(true)
        startTask(request, Consumer { response ->
            mView?.hideLoading()
            // A failed response, missing data or a missing list all become an empty list; only a
            // failed response also shows its message.
            val rows = if (response.isOk) response.data?.list ?: emptyList() else emptyList()
            if (!response.isOk) mView?.showToast(response.message)
            mView?.doList(rows)
            if (needAd) {
                // The page number goes in as page - 1, so page 1 is passed as 0; the mixed list
                // reaches the view only through this Consumer.
                ShareImageHelper.getInstance().loadGoodsWithAdByPage(1, 10, page - 1, rows, Consumer { mView?.doListWithAd(it) })
            } else {
                // Without ads, the rows are still passed through wrapWithAd, so doListWithAd gets
                // the same kind of list on both branches.
                mView?.doListWithAd(ShareImageHelper.getInstance().wrapWithAd(rows))
            }
        }, Consumer {
            // A thrown error mirrors a failed response: the toast carries the throwable's message,
            // and both lists are sent empty so the view stops waiting.
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.doList(emptyList())
            mView?.doListWithAd(arrayListOf())
        })
    }

}
