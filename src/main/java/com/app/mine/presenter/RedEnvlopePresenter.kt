/*
 * Each method sends one request and maps the answer onto the view; receiverRedpac chains two more
 * after a successful open, reloading page one and the count. The qualification check goes through
 * a CommonServerApi made by RetrofitUtil rather than the module's service, and shows its dialog
 * only when the list is non-empty. Errors on the list and the count fall back to the empty view
 * and zero.
 */
package com.app.mine.presenter

import com.app.mine.MineApp
import com.app.mine.contract.RedEnvlopeContract
import com.app.mine.entity.OrderReceiverRecordParm
import com.frame.common.base.BaseAppPresenter
import com.frame.common.http.CommonServerApi
import com.frame.core.entity.RequestListParm
import com.frame.core.entity.RequestParams
import com.frame.core.http.RetrofitUtil
import io.reactivex.functions.Consumer

/**
 * Order red packets: the list, the number still to open, opening one and the qualifications.
 */
class RedEnvlopePresenter : BaseAppPresenter(), RedEnvlopeContract.Presenter {
    private var mView: RedEnvlopeContract.View? = null

    override fun attachView(view: RedEnvlopeContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getRedenvlopeList(index: Int) {
        val param = RequestListParm()
        param.pageIndex = index
        param.pageSize = 10
        startTask(MineApp.getInstance().service.selectAppOrderRedPackListPage(param),
            Consumer {
                val list = if (it.isOk) it.data?.list else null
                // Only the first page turns an empty or failed result into the empty view; on
                // later pages fillRedenvlopeList gets the null or empty list, e.g. index 3 with no
                // items passes it on as is.
                if (list.isNullOrEmpty() && index == 1) mView?.showEmptyView() else mView?.fillRedenvlopeList(list)
            },
            Consumer {
                mView?.showToast(it.message)
                mView?.showEmptyView()
            })
    }

    override fun getEnableRedpacNum() {
        // A failed answer, a null data and an error all show 0.
        startTask(MineApp.getInstance().service.selectUserOrderRedPackTimes(RequestParams()),
            Consumer { mView?.showEnableRedNum(if (it.isOk) it.data ?: 0 else 0) },
            Consumer { mView?.showEnableRedNum(0) })
    }

    override fun receiverRedpac(id: String?) {
        mView?.showLoading()
        val param = OrderReceiverRecordParm()
        param.id = id
        startTask(MineApp.getInstance().service.getOrderRedPack(param),
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
                if (it.isOk) {
                    // Reloads from page 1 rather than from the current page.
                    getRedenvlopeList(1)
                    getEnableRedpacNum()
                }
            },
            Consumer {
                mView?.hideLoading()
                mView?.showToast(it.message)
            })
    }

    override fun getReceiveQuilyList() {
        startTask(RetrofitUtil.getInstance().createApi(CommonServerApi::class.java).checkOrderRedPackTimes(RequestParams()),
            Consumer { if (it.isOk && !it.data.isNullOrEmpty()) mView?.showUnReceiveQuilyDialog(it.data) },
            Consumer { mView?.showToast(it.message) })
    }

    /** Opening a qualification is done on the order pages, not here. */
    override fun receiveRedpacQuali(itemType: Int) {
    }

    /** No screen shows the rules page of the red-packet activity; nothing is fetched. */
    override fun getRuleDatas() {
    }

    /** No screen shows the qualification records; nothing is fetched. */
    override fun getRecpacQualiRecordList(taskId: String, pageIndex: Int) {
    }
}
