/*
 * Fetches one page of finished activity records, ten a page, and passes the list on. A failed
 * answer or an error still delivers an empty list after the toast, and detachView clears the view
 * so later answers are dropped.
 */
package com.app.mine.presenter

import app.task.contract.InviteContract
import com.app.mine.MineApp
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestListParm
import io.reactivex.functions.Consumer

/**
 * Past invite activities, page by page.
 */
class InviteRecordPresenterImpl : BaseAppPresenter(), InviteContract.InvitePresenter {
    private var mView: InviteContract.InviteView? = null

    override fun attachView(view: InviteContract.InviteView?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getDatas(rows: Int) {
        val param = RequestListParm()
        // rows is used as the page index, not as a row count.
        param.pageIndex = rows
        param.pageSize = 10
        startTask(MineApp.getInstance().service.selectFinishLachineTaskListPage(param),
            Consumer { response ->
                if (!response.isOk) mView?.showToast(response.message)
                mView?.onDataSuccess(response.data?.list ?: ArrayList())
            },
            Consumer {
                mView?.showToast(it.message)
                mView?.onDataSuccess(ArrayList())
            })
    }
}
