package com.frame.common.ui.presenter

import app.goods.share.ShareImageHelper
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.common.ui.contract.DtkShopGoodsListContract
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * Taobao goods pages: by category for the mall tabs (mixed with the list ads) and by keyword for
 * the search tab, 10 rows a page.
 */
class DtkShopGoodsListPresenter : BaseAppPresenter(), DtkShopGoodsListContract.Presenter {
    private var mView: DtkShopGoodsListContract.View? = null

    /** Page-1 searches so far: the answer to a search that a later page-1 search (a new word or order) replaced is dropped. */
    private var searches = 0

    /** Paging cursor of the category lists; "1" starts again from the top. */
    var minId = "1"

    /** 1: the goods open as Taobao goods, 2: as HDK goods. */
    var mDataSourceType = 1

    override fun attachView(baseView: DtkShopGoodsListContract.View?) {
        mView = baseView
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    fun getGoodsList(page: Int, keyWord: String?, cid: String?, subcid: String?, secondCid: String?, order: String?,
                     needShowAd: Boolean = false) {
        if (page < 2) mView?.showLoading(true)
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.pageId = page.toString()
        param.pageSize = "10"
        param.keyWords = keyWord
        param.cid = if (!secondCid.isNullOrEmpty()) secondCid else cid
        param.subcid = subcid
        param.sort = order
        param.minId = minId
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectDtkGoodsListPage(param), Consumer { response ->
            mView?.hideLoading()
            if (!response.isOk) mView?.showToast(response.message)
            val rows = if (response.isOk) response.data?.list ?: emptyList() else emptyList()
            if (rows.isEmpty()) mView?.doListNull()
            if (needShowAd) {
                ShareImageHelper.getInstance().loadGoodsWithAdByPage(1, 10, page - 1, rows, Consumer { mView?.doListWithAd(it) })
            } else {
                mView?.doListWithAd(ShareImageHelper.getInstance().wrapWithAd(rows))
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.doListNull()
            mView?.doListWithAd(arrayListOf())
        })
    }

    /**
     * order: "1" default, "2"/"3" price up/down, "4"/"5" sales up/down. isBizSceneId searches the
     * whole Taobao pool instead of the selected goods.
     */
    fun getSearchGoodsList(page: Int, keyWord: String?, order: String?, isBizSceneId: Boolean) {
        if (page < 2) mView?.showLoading(true)
        val search = if (page < 2) ++searches else searches
        val param = DtkGoodsEntity.DtkGoodsParam()
        param.bizSceneId = if (isBizSceneId) "2" else "1"
        param.pageId = page.toString()
        param.pageSize = "10"
        param.sort = if (order == "1") "" else order
        param.keyWords = keyWord
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).selectDtkSearchGoods(param), Consumer { response ->
            if (search != searches) return@Consumer
            mView?.hideLoading()
            val rows = if (response.isOk) response.data?.list else null
            if (rows.isNullOrEmpty()) {
                if (!response.isOk) mView?.showToast(response.message)
                mView?.doListNull()
            } else {
                mView?.doList(rows)
            }
        }, Consumer {
            if (search != searches) return@Consumer
            mView?.hideLoading()
            mView?.showToast(it.message)
            mView?.doListNull()
        })
    }
}
