/*
 * Fetches one page of kitteh-coin items for a sort order. It hands the rows, or null on any
 * failure, to the attached view's getKittehCoinList. The view is held between attachView and
 * detachView, and the null-safe calls drop replies after detach.
 */
package com.app.module_kittehcoin.presenter

import com.app.module_kittehcoin.contract.KittehIndexContract
import com.app.module_kittehcoin.entity.KittehCateEntity
import com.app.module_kittehcoin.http.KittehApiService
import com.frame.common.base.BaseAppPresenter
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * The kitteh-coin items in one sort order, page by page.
 */
class KittehIndexPresenter : BaseAppPresenter(), KittehIndexContract.Presenter {
    private var mView: KittehIndexContract.View? = null

    override fun attachView(view: KittehIndexContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getKittenCoinList(sortType: Int, pageIndex: Int) {
        val param = KittehCateEntity.param()
        param.sortType = sortType
        param.pageIndex = pageIndex
        startTask(RetrofitUtil.getInstance().createApi(KittehApiService::class.java).getKittenCoinList(param),
            Consumer {
                if (!it.isOk) mView?.showToast(it.message)
                // An ok reply that has no data or no list also arrives as null. The fragment
                // treats that null as a failed page after page 1.
                mView?.getKittehCoinList(if (it.isOk) it.data?.list?.toMutableList() else null)
            },
            Consumer {
                mView?.showToast(it.message)
                // Errors report null as well, so the view can mark the page as failed.
                mView?.getKittehCoinList(null)
            })
    }
}
