/*
 * Backs the search screen with independent requests, each reporting to its own view method.
 * History and the PDD authorization check run only for a logged-in user. checkPddAuth chains two
 * calls: the authority query, then, only when that does not answer true, the link generation.
 * Lists that are not ok or are null reach the view as empty lists, except for a few paths noted
 * below.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.ShopGoodsListContract
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil

import io.reactivex.functions.Consumer

/**
 * The search screen (SearchShopGoodsListActivity): the user's history words and their delete, suggestions for the
 * typed word, the search ads, the hot-search rank, and the PDD authorization before PDD results are bought.
 */
class ShopGoodsListPresenter : BaseAppPresenter(), ShopGoodsListContract.Presenter {
    private var mView: ShopGoodsListContract.View? = null

    override fun attachView(view: ShopGoodsListContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getHistoryWord() {
        // the history is the logged-in user's own
        if (!LoginInfo.getInstance().isLogin) return
        startTask(MallApp.getInstance().service.selectHistorySearchWordList(RequestParams()), Consumer {
            mView?.doHistoryWord(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doHistoryWord(ArrayList()) })
    }

    override fun getSearch(keyword: String?) {
        val param = DtkGoodsEntity.DtkGoodsParam()
        // The typed word is sent as keyWords, even when it is null.
        param.keyWords = keyword
        startTask(MallApp.getInstance().service.selectDtkSearchSuggestion(param), Consumer {
            mView?.doSearchList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doSearchList(ArrayList()) })
    }

    override fun getDelHistoryWord() {
        startTask(MallApp.getInstance().service.deleteSearchWord(RequestParams()), Consumer {
            // An ok reply calls doSuc, and anything else, including a failed call, shows a toast
            // with the message.
            if (it.isOk) mView?.doSuc() else mView?.showToast(it.message)
        }, Consumer { mView?.showToast(it.message) })
    }

    override fun searchAd() {
        startTask(MallApp.getInstance().service.selectSearchSlideshowList(RequestParams()), Consumer {
            mView?.doSearchAdList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.doSearchAdList(ArrayList()) })
    }

    override fun searchHotRank() {
        startTask(MallApp.getInstance().service.selectDtkTop(RequestParams()), Consumer {
            // The same rank list feeds both view methods. doSelectDtkTop gets only the keywords,
            // with null ones dropped: rows with keywords "a", null and "b" give ["a", "b"]. On
            // failure only doHistoryRankWord is called.
            val rank = if (it.isOk) it.data ?: ArrayList() else ArrayList()
            mView?.doHistoryRankWord(rank)
            mView?.doSelectDtkTop(rank.mapNotNull { row -> row.keyword })
        }, Consumer { mView?.doHistoryRankWord(ArrayList()) })
    }

    /** A logged-in user without the PDD authority gets the authorization page's link. */
    fun checkPddAuth() {
        if (!LoginInfo.getInstance().isLogin) return
        // One api instance serves both chained calls.
        val api = RetrofitUtil.getInstance().createApi(CommonServerApi::class.java)
        startTask(api.selectPddOauthMemberAuthority(PddGoodsEntity.param()), Consumer { auth ->
            if (auth.isOk && auth.data == true) return@Consumer
            startTask(api.addPddGenerateRecords(PddGoodsEntity.param()), Consumer {
                val link = it.data?.rp_promotion_url_generate_response?.url_list?.firstOrNull()?.mobile_url
                // The link is the mobile_url of the first generated URL, and it is shown only when
                // the reply is ok and the link is not empty.
                if (it.isOk && !link.isNullOrEmpty()) mView?.showPddAuth(link)
            }, Consumer { it.printStackTrace() })
        }, Consumer { it.printStackTrace() })
    }
}
