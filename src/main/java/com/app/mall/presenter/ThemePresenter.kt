/*
 * Loads one theme activity through the shared mall service. For page 1 it also fetches the theme
 * itself (banner list and share title, subhead and image) in a separate request that runs
 * alongside the goods request. Every page then fetches the goods list, which reaches doList as an
 * empty list on any failure.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.ThemeContract
import com.app.mall.entity.ThemeActivityEntity
import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * Loads a theme activity: on its first page also the banner and the share texts, then its goods
 * page by page.
 */
class ThemePresenter : BaseAppPresenter(), ThemeContract.Presenter {
    private var mView: ThemeContract.View? = null

    override fun attachView(view: ThemeContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getGoodsList(page: Int, categoryId: String?) {
        // Only page 1 fetches the banner and share texts; later pages leave what the view already
        // shows.
        if (page == 1) {
            startTask(MallApp.getInstance().service.selectThemeActivity(ThemeActivityEntity.param().apply { themeId = categoryId }), Consumer {
                // A non-ok theme answer leaves the banner and share texts untouched; a failure
                // only prints its trace.
                if (it.isOk) {
                    mView?.doBannerList(it.data?.bannerList)
                    mView?.showShareParm(it.data?.shareTitle, it.data?.shareSubhead, it.data?.shareImg)
                }
            }, Consumer { it.printStackTrace() })
        }
        val param = ThemeActivityEntity.param()
        param.themeId = categoryId
        param.pageIndex = page
        // Pages hold 20 goods each.
        param.pageSize = 20
        startTask(MallApp.getInstance().service.selectLocalityGoodsList(param), Consumer {
            mView?.hideLoading()
            mView?.doList(if (it.isOk) it.data?.list ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.doList(ArrayList())
        })
    }
}
