/*
 * Presents one kitteh-coin item: it fetches the item's detail or the user's own issue of it,
 * refreshes the coin balance and joins the draw. Each request goes through startTask with a
 * success Consumer and an error Consumer. Results go to the view that attachView sets and
 * detachView clears, so the null-safe calls drop replies that arrive after detach. A successful
 * join chains a new detail fetch and a balance fetch, so the screen shows the new ticket count and
 * coins.
 */
package com.app.module_kittehcoin.presenter

import com.app.module_kittehcoin.contract.KittehCoinDetailContract
import com.app.module_kittehcoin.entity.KittehDetailParm
import com.app.module_kittehcoin.entity.KittehWlEntity
import com.app.module_kittehcoin.http.KittehApiService
import com.frame.common.base.BaseAppPresenter
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.UserInfo
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * One kitteh-coin item: its detail (or the user's own issue of it), the coins held and joining
 * the draw.
 */
class KittehCoinDetailPresenter : BaseAppPresenter(), KittehCoinDetailContract.Presenter {
    private var mView: KittehCoinDetailContract.View? = null

    /**
     * RetrofitUtil is asked for an API instance on every access of this property.
     */
    private val api: KittehApiService
        get() = RetrofitUtil.getInstance().createApi(KittehApiService::class.java)

    override fun attachView(view: KittehCoinDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        // The view is cleared before the base detach runs.
        super.detachView()
    }

    override fun getKittenCoinListDetail(id: String?, isTure: Boolean?) {
        startTask(api.getKittenCoinListDetail(KittehDetailParm(id)),
            Consumer {
                // On failure the message is toasted first, and the view then still receives null.
                if (!it.isOk) mView?.showToast(it.message)
                val data = if (it.isOk) it.data else null
                // isTure picks the callback. True goes to getKittehCoinList2, and false or null
                // goes to getKittehCoinList.
                if (isTure == true) mView?.getKittehCoinList2(data) else mView?.getKittehCoinList(data)
            },
            Consumer { mView?.showToast(it.message) })
    }

    override fun getKittenCoinListMyDetail(id: String?, issueNum: String?, isShow: Boolean) {
        // isShow controls only whether the loading indicator is shown. Both outcomes call
        // hideLoading either way.
        if (isShow) mView?.showLoading()
        startTask(api.getKittenCoinListMyDetail(KittehDetailParm(id, issueNum)),
            Consumer {
                mView?.hideLoading()
                if (!it.isOk) mView?.showToast(it.message)
                mView?.getKittehCoinList(if (it.isOk) it.data else null)
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    /** The user's coin balance, read from a fresh user record. */
    override fun getExchargeConfig() {
        val parm = UserInfo.Parm()
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).appSelectUser(parm),
            Consumer {
                // Only an ok reply replaces the stored user. Otherwise the view gets whatever user
                // BaseInfo already holds, so the balance shows the last known value.
                if (it.isOk) BaseInfo.getInstance().userInfo = it.data
                mView?.updateExchargeConfig(BaseInfo.getInstance().userInfo)
            },
            Consumer { mView?.updateExchargeConfig(BaseInfo.getInstance().userInfo) })
    }

    /** No screen shows shipping addresses of won items; nothing is fetched. */
    override fun getKittenCoinWLRecent() {
    }

    /** No screen shows shipping addresses of won items; nothing is fetched. */
    override fun getKittenCoinWLUpdate(data: KittehWlEntity?, goldId: String?) {
    }

    override fun getKittenCoinInsert(id: String?, count: String?) {
        mView?.showLoading()
        // The count is passed by name, so the second positional argument, the issue number in the
        // own-issue call, keeps its default.
        startTask(api.getKittenCoinInsert(KittehDetailParm(id, count = count)),
            Consumer {
                mView?.hideLoading()
                // The server's message is shown on success as well as on failure.
                mView?.showToast(it.message)
                if (it.isOk) {
                    // The refresh calls the one-argument form, so the result reaches
                    // getKittehCoinList.
                    getKittenCoinListDetail(id)
                    getExchargeConfig()
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }
}
