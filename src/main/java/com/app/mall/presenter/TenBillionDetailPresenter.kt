/*
 * Loads, for one subsidy activity, the user's order history page by page and the activity's own
 * data. Both requests go through the shared mall service with a TenBillionIndexRequest whose
 * subsidyActivityId holds the id passed in. Each failure path still calls the view, passing an
 * empty list or null.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.TenBillionDetailContract
import com.app.mall.entity.TenBillionIndexRequest
import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

/**
 * The user's subsidy orders of a ten-billion activity, page by page, and the activity itself.
 */
class TenBillionDetailPresenter : BaseAppPresenter(), TenBillionDetailContract.Presenter {
    private var mView: TenBillionDetailContract.View? = null

    override fun attachView(view: TenBillionDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getTenBillionGoodsList(page: Int, goodsId: String?) {
        val request = TenBillionIndexRequest()
        // goodsId is sent as the subsidy activity id, so the history is scoped to that activity.
        request.subsidyActivityId = goodsId
        request.pageIndex = page
        startTask(MallApp.getInstance().service.getTenBillionActivityHis(request), Consumer {
            mView?.hideLoading()
            mView?.getTenBillionList(if (it.isOk) it.data?.toMutableList() ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.getTenBillionList(ArrayList())
        })
    }

    override fun getTenBillionGoodsActivity(inviterId: String?) {
        val request = TenBillionIndexRequest()
        // inviterId also fills subsidyActivityId; no separate inviter field is set.
        request.subsidyActivityId = inviterId
        startTask(MallApp.getInstance().service.getTenBillionActivity(request), Consumer {
            // A non-ok answer and a failed request both give the view null, so it cannot tell them
            // apart.
            mView?.getTenBillionActivity(if (it.isOk) it.data else null)
        }, Consumer { mView?.getTenBillionActivity(null) })
    }
}
