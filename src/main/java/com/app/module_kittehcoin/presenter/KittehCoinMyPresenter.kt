package com.app.module_kittehcoin.presenter

import com.app.module_kittehcoin.contract.KittehCoinMyContract
import com.app.module_kittehcoin.entity.KittehCateEntity
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.http.KittehApiService
import com.frame.common.base.BaseAppPresenter
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * The user's own kitteh-coin issues (my records), page by page.
 */
class KittehCoinMyPresenter : BaseAppPresenter(), KittehCoinMyContract.Presenter {
    private var mView: KittehCoinMyContract.View? = null

    override fun attachView(view: KittehCoinMyContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getKittehMyList(sortType: Int, pageIndex: Int) {
        val param = KittehCateEntity.param()
        param.sortType = sortType
        param.pageIndex = pageIndex
        startTask(RetrofitUtil.getInstance().createApi(KittehApiService::class.java).getKittehMyList(param),
            Consumer {
                if (!it.isOk) mView?.showToast(it.message)
                mView?.getKittehCoinList(if (it.isOk) it.data?.list?.toMutableList() else null)
            },
            Consumer {
                mView?.showToast(it.message)
                mView?.getKittehCoinList(null)
            })
    }

    /** No screen shows shipping addresses of won items; nothing is fetched. */
    override fun getKittenCoinWLRecent() {
    }

    /** No screen shows shipping addresses of won items; nothing is fetched. */
    override fun getKittenCoinWLUpdate(data: KittehWlEntity?, goldId: String?) {
    }
}
