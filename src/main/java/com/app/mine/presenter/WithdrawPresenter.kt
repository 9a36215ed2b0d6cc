/*
 * Fetches the cash rule, sends a withdrawal and pages through past withdrawals, ten a page. Unlike
 * the new withdraw page, the withdrawal carries no pay type, and success only calls doSuc without
 * reloading anything. Every path of getList ends in doList, so the view gets an answer even on
 * failure.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.WithdrawContract
import com.app.mine.entity.WithdrawEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestListParm
import io.reactivex.functions.Consumer

/**
 * Withdraw records: the rule, the paged record list and a withdrawal.
 */
class WithdrawPresenter : BaseAppPresenter(), WithdrawContract.Presenter {
    private var mView: WithdrawContract.View? = null

    override fun attachView(view: WithdrawContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun selectExtractCashRule() {
        startTask(MineApp.getInstance().service.selectExtractCashRule(WithdrawEntity.param()),
            Consumer { response ->
                val data = response.data
                // Data is needed as well as success; a successful answer with null data only shows
                // its message.
                if (response.isOk && data != null) mView?.doWithdraw(data) else mView?.showToast(response.message)
            },
            Consumer { mView?.showToast(it.message) })
    }

    override fun insertExtractCash(outMoney: String?, payPassword: String?) {
        mView?.showLoading()
        val param = WithdrawEntity.param()
        param.outMoney = outMoney
        param.randomAndEnPsdParm(payPassword)
        startTask(MineApp.getInstance().service.insertExtractCash(param),
            Consumer { response ->
                mView?.hideLoading()
                mView?.showToast(response.message)
                if (response.isOk) mView?.doSuc()
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    override fun getList(page: Int) {
        val param = RequestListParm()
        param.pageIndex = page
        param.pageSize = 10
        startTask(MineApp.getInstance().service.appSelectExtractCashList(param),
            Consumer { response ->
                if (response.isOk) {
                    val list = response.data?.list ?: ArrayList()
                    // The count is this page's size, not a total; e.g. a last page of 4 records
                    // gives doList(list, 4).
                    mView?.doList(list, list.size)
                } else {
                    mView?.showToast(response.message)
                    // Failures pass an empty list and 0, so the count is zero either way.
                    mView?.doList(ArrayList(), 0)
                }
            },
            Consumer {
                mView?.showToast(it.message)
                mView?.doList(ArrayList(), 0)
            })
    }
}
