/*
 * Fetches a page of goods and turns it into GoodsEntityWithAd rows for the view, either through
 * the paged ad loader or through a plain wrap without ads.
 */
package com.app.mall.presenter

import app.goods.share.ShareImageHelper
import com.app.mall.MallApp
import com.app.mall.contract.Dtk2ShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.GoodsEntityWithAd
import io.reactivex.functions.Consumer

/**
 * The second "guess you like" Taobao list: a page of 20 goods (getDtkCnxhGoodsList); with needAd the ads of ad
 * position 1 are mixed in (page 1 fetches them, later pages reuse them).
 */
class Dtk2ShopGoodsListPresenter : BaseAppPresenter(), Dtk2ShopGoodsListContract.Presenter {
    private var mView: Dtk2ShopGoodsListContract.View? = null

    override fun attachView(view: Dtk2ShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getGoodsList(pageIndex: Int, needAd: Boolean) {
        val param = DtkGoodsEntity.DtkGoodsParam().apply {
            pageId = pageIndex.toString()
            // Kept at 20 to match the page size given to loadGoodsWithAdByPage below.
            pageSize = "20"
        }
        startTask(MallApp.getInstance().service.getDtkCnxhGoodsList(param), Consumer {
            mView?.hideLoading()
            val list: List<DtkGoodsEntity> = if (it.isOk) it.data ?: ArrayList() else ArrayList()
            if (needAd && list.isNotEmpty()) {
                // The helper receives pageIndex - 1, so list page 1 goes in as 0 and page 3 as 2;
                // the rows reach the view only through this Consumer.
                ShareImageHelper.getInstance().loadGoodsWithAdByPage(1, 20, pageIndex - 1, list,
                    Consumer<List<GoodsEntityWithAd<DtkGoodsEntity>>> { rows -> mView?.doList(rows) })
            } else {
                // Reached when needAd is false or the page is empty, which includes a non-ok
                // answer.
                mView?.doList(ShareImageHelper.getInstance().wrapWithAd(list))
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }
}
