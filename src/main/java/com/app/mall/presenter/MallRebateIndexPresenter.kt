package com.app.mall.presenter

import com.frame.common.base.BaseAppPresenter

import mall.rebate.index.contract.RebateIndexContract

/**
 * Presenter of the mall rebate index page; the page asks it for nothing.
 */
class MallRebateIndexPresenter : BaseAppPresenter(), RebateIndexContract.RebateIndexPresenter {
    private var mView: RebateIndexContract.RebateIndexView? = null

    override fun attachView(view: RebateIndexContract.RebateIndexView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }
}
