/*
 * Loads paged records from one of two endpoints chosen by recordType, sends a coin exchange, and
 * refreshes the chip figure and the cached user. getDatas must set the type before a list is
 * fetched, because getList reads recordType on each call, and later pages keep the last type. Both
 * the success and error paths of getList call onDataSuccess, so the view gets a list even on
 * failure.
 */
package com.app.mine.presenter

import app.task.contract.CoinTaskContract
import com.app.mine.MineApp
import com.app.mine.entity.ExchangeGoldParm
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.BaseInfo
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.entity.UserInfo
import io.reactivex.functions.Consumer

/**
 * Coin records (type 0 coins, 1 coin chips), the chip-to-coin exchange and its rate.
 */
class GoldCoinPresenterImpl : BaseAppPresenter(), CoinTaskContract.CoinPresenter {
    private var mView: CoinTaskContract.CoinView? = null

    /** 0 lists coin records, 1 coin-chip records. */
    var recordType = 0

    override fun attachView(view: CoinTaskContract.CoinView?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getDatas(id: Int) {
        // Stored first because getList picks the endpoint from it; any value other than 1 falls to
        // coin records.
        recordType = id
        getList(1)
    }

    override fun getList(rows: Int) {
        val param = RequestListParm()
        // rows is sent as the page index, ten records a page; getDatas starts at 1.
        param.pageIndex = rows
        param.pageSize = 10
        val service = MineApp.getInstance().service
        val request = if (recordType == 1) service.selectAppUserGoldChipChangeRecordPage(param)
        else service.selectAppUserGoldRecordPage(param)
        startTask(request,
            Consumer { response ->
                if (!response.isOk) mView?.showToast(response.message)
                // A failed answer still calls onDataSuccess, with an empty list when data or its
                // list is null.
                mView?.onDataSuccess(response.data?.list ?: ArrayList())
            },
            Consumer {
                mView?.showToast(it.message)
                mView?.onDataSuccess(ArrayList())
            })
    }

    override fun exchargeCoin(coinText: String?) {
        mView?.showLoading()
        val param = ExchangeGoldParm()
        param.accountGold = coinText
        startTask(MineApp.getInstance().service.selectGoldExchange(param),
            Consumer { response ->
                mView?.hideLoading()
                mView?.showToast(response.message)
                // submitSucc only follows a successful answer; the message shows either way.
                if (response.isOk) mView?.submitSucc()
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    override fun updateTaskGoldChip() {
        startTask(MineApp.getInstance().service.updateTaskGoldChip(RequestParams()),
            Consumer { if (it.isOk) mView?.updateTaskGoldChip(it.data) },
            Consumer { mView?.showToast(it.message) })
    }

    override fun getUserInfo() {
        val parm = UserInfo.Parm()
        startTask(MineApp.getInstance().service.appSelectUser(parm),
            Consumer {
                if (it.isOk) {
                    // The cached user is replaced only on success; a failed answer is dropped
                    // without a toast.
                    BaseInfo.getInstance().userInfo = it.data
                    mView?.doUserInfo()
                }
            },
            Consumer { mView?.showToast(it.message) })
    }
}
