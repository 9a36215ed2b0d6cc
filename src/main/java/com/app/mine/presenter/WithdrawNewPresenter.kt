/*
 * Loads the withdraw page in a fixed chain: init asks for the rule and the coin items, and only a
 * successful rule triggers the account list, which may borrow the rule's extractType. A withdrawal
 * that succeeds reads the user again and then runs init, so every figure on the page is fetched
 * anew. Banner and marquee loading are not part of init. Callbacks go through the nullable mView,
 * so nothing reaches a detached view.
 */
package com.app.mine.presenter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import app.goods.share.ShareImageHelper
import com.app.mine.MineApp
import com.app.mine.contract.WithDrawNewContract
import com.app.mine.entity.WithdrawEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.common.entity.BannerListEntity
import com.frame.common.widget.MarqueeTextView
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.MarqueeConfigBean
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import io.reactivex.functions.Consumer

/**
 * Withdraw page: the cash rule, the payout accounts, the kitteh-coin items and the withdrawal
 * itself.
 */
class WithdrawNewPresenter : BaseAppPresenter(), WithDrawNewContract.WithDrawNewPresenter {
    private var mView: WithDrawNewContract.WithDrawNewView? = null

    override fun attachView(view: WithDrawNewContract.WithDrawNewView?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    /**
     * Loads the whole page: the rule (with accounts and history) and the kitteh-coin items.
     */
    fun init() {
        getWithdrawParms()
        // Runs beside the rule request; its error or a failed answer gives the view null.
        startTask(MineApp.getInstance().service.selectAppGoldSharingCashShow(RequestParams()),
            Consumer { mView?.getKittehData(if (it.isOk) it.data else null) },
            Consumer { mView?.getKittehData(null) })
    }

    fun selectSlideshowList() {
        startTask(MineApp.getInstance().service.selectNewExtractSlideshowList(BannerListEntity.param()),
            Consumer { if (it.isOk) mView?.doBannerList(it.data) },
            Consumer { mView?.doBannerList(null) })
    }

    fun getMarqueeData(activity: Activity?, mqvView: MarqueeTextView?, type: String?) {
        ShareImageHelper.getInstance().fetchMarqueeConfig(type,
            Consumer { data: MarqueeConfigBean? ->
                activity?.runOnUiThread {
                    // Hidden for a null config, a status other than 1 or empty content. The change
                    // runs on the UI thread through the activity, and with a null activity nothing
                    // changes.
                    if (data == null || data.status != 1 || TextUtils.isEmpty(data.content)) {
                        mqvView?.visibility = View.GONE
                    } else {
                        mqvView?.visibility = View.VISIBLE
                        mqvView?.setData(data)
                    }
                }
            },
            Consumer { activity?.runOnUiThread { mqvView?.visibility = View.GONE } })
    }

    override fun getWithdrawParms() {
        startTask(MineApp.getInstance().service.selectExtractCashRule(WithdrawEntity.param()),
            Consumer { response ->
                val data = response.data
                if (response.isOk && data != null) {
                    mView?.withdrawParms(data)
                    mView?.showWithdrawPriceConfig(data.restrict)
                    mView?.onWithdrawHistory(data.thisMonthSettleMoney, data.lastMonthSettleMoney,
                        data.noSettleMoney, data.activitySettleMoney)
                    // Chained after the rule so that the account list can take its extractType.
                    getUserBindedAccountList(data)
                } else {
                    mView?.showToast(response.message)
                }
            },
            Consumer { mView?.showToast(it.message) })
    }

    override fun getUserBindedAccountList(dataParm: WithdrawEntity?) {
        startTask(MineApp.getInstance().service.selectUserWithdrawTypeList(RequestParams()),
            Consumer { response ->
                val data = response.data
                if (response.isOk && data != null) {
                    // Fills a missing extractType from the rule; a value already on the account
                    // list is kept.
                    if (data.extractType == null) data.extractType = dataParm?.extractType
                    mView?.onBindedAccountList(data)
                }
            },
            Consumer { mView?.showToast(it.message) })
    }

    override fun insertExtractCash(outMoney: String?, payPassword: String?, platType: Int) {
        mView?.showLoading()
        val param = WithdrawEntity.param()
        param.outMoney = outMoney
        // platType goes out as text, e.g. 2 becomes "2".
        param.payType = platType.toString()
        param.randomAndEnPsdParm(payPassword)
        startTask(MineApp.getInstance().service.insertExtractCash(param),
            Consumer { response ->
                mView?.hideLoading()
                mView?.showToast(response.message)
                if (response.isOk) {
                    // The page is not told directly; refreshUser reloads it.
                    refreshUser()
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    /**
     * After a withdrawal the balance changes: the user is read again, then the page reloads.
     */
    private fun refreshUser() {
        val parm = UserInfo.Parm()
        startTask(MineApp.getInstance().service.appSelectUser(parm),
            Consumer {
                if (it.isOk) BaseInfo.getInstance().userInfo = it.data
                // init runs whether or not the user read worked, so the page always reloads after
                // a successful withdrawal.
                init()
            },
            Consumer { init() })
    }
}
