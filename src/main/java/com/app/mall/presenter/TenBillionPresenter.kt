/*
 * Presenter of the ten-billion subsidy list. It loads the categories, one category's goods page by
 * page, the activity, its red packet, and a red-packet reset, all through the shared mall service
 * with a TenBillionIndexRequest. Every call except the reset reports back to the attached view.
 * The activity call separates a rejected answer, treated as a deleted activity, from a failed
 * request, which gives the view null.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.TenBillionContract
import com.app.mall.entity.TenBillionIndexRequest
import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * The ten-billion subsidy list: its categories, the goods of a category page by page, the user's
 * activity and its red packet.
 */
class TenBillionPresenter : BaseAppPresenter(), TenBillionContract.Presenter {
    private var mView: TenBillionContract.View? = null

    override fun attachView(view: TenBillionContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getTenBillionGoodsCateList() {
        startTask(MallApp.getInstance().service.getTenBillionGoodsCateList(TenBillionIndexRequest()), Consumer {
            // The data is copied into a fresh ArrayList, so the view never holds the response's
            // own list.
            mView?.getTenBillionGoodsCateList(if (it.isOk) ArrayList(it.data ?: ArrayList()) else ArrayList())
        }, Consumer { mView?.getTenBillionGoodsCateList(ArrayList()) })
    }

    override fun getTenBillionGoodsList(page: String?, cateId: String?, subsidyActivityId: String?) {
        val request = TenBillionIndexRequest()
        request.subsidyActivityId = subsidyActivityId
        // Accepts the page as a string: "2" gives 2, while null or "abc" falls back to page 1.
        request.pageIndex = page?.toIntOrNull() ?: 1
        request.cateId = cateId
        startTask(MallApp.getInstance().service.getTenBillionGoodsList(request), Consumer {
            mView?.hideLoading()
            mView?.getTenBillionList(if (it.isOk) it.data?.list?.toMutableList() ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.getTenBillionList(ArrayList())
        })
    }

    override fun getTenBillionGoodsActivity(inviterId: String?, isList: Boolean) {
        val request = TenBillionIndexRequest()
        request.subsidyActivityId = inviterId
        startTask(MallApp.getInstance().service.getTenBillionActivity(request), Consumer {
            // A non-ok answer is reported as getActivityDeleted, while a network failure below
            // passes null to getTenBillionActivity instead.
            if (it.isOk) {
                mView?.getTenBillionActivity(it.data)
            } else {
                mView?.getActivityDeleted()
            }
        }, Consumer { mView?.getTenBillionActivity(null) })
    }

    override fun getTenBillionGoodsActivityRed(inviterId: String?, isQuestList: Boolean) {
        val request = TenBillionIndexRequest()
        request.subsidyActivityId = inviterId
        startTask(MallApp.getInstance().service.getTenBillionActivityRed(request), Consumer {
            // A non-ok answer and a failure both reach the view as a null red packet.
            mView?.getTenBillionActivityRed(if (it.isOk) it.data else null)
        }, Consumer { mView?.getTenBillionActivityRed(null) })
    }

    override fun getTenBillionGoodsActivityRedRest(inviterId: String?) {
        val request = TenBillionIndexRequest()
        request.subsidyActivityId = inviterId
        // The reset's result is ignored on both paths, so the view is never told whether it
        // succeeded.
        startTask(MallApp.getInstance().service.resetTenBillionActivityRed(request), Consumer { }, Consumer { })
    }
}
