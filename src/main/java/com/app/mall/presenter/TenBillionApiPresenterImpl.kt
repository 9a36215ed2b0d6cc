/*
 * Backs the HDK ten-billion subsidy page through the shared mall service. getDatas pages with a
 * min_id cursor rather than a page number, and each answer carries the next cursor back to the
 * view. getShareParm fetches the page's share texts independently. Both calls report only to the
 * view attached at the time the answer arrives.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.HDKActApiContract
import com.app.mall.entity.HdkGoodsListParam
import com.app.mall.entity.TagListEntity
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams

import io.reactivex.functions.Consumer

/**
 * Loads the HDK subsidy goods of a category and keyword from a min_id cursor, and the share texts
 * of the subsidy page.
 */
class TenBillionApiPresenterImpl : BaseAppPresenter(), HDKActApiContract.TenBillionApiPresenter {
    private var mView: HDKActApiContract.TenBillionApiView? = null

    override fun attachView(view: HDKActApiContract.TenBillionApiView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getDatas(page: Int, keyowords: String, catagId: Int) {
        val param = HdkGoodsListParam()
        // The incoming page is really the min_id cursor, sent as a string together with the
        // keyword and the category id.
        param.min_id = page.toString()
        param.keyword = keyowords
        param.cid = catagId.toString()
        startTask(MallApp.getInstance().service.getHdkTenBillionList(param), Consumer {
            mView?.hideLoading()
            if (it.isOk) {
                // The next cursor comes from the answer and falls back to the one sent:
                // getDatas(3, …) whose answer has no min_id reports 3 back to the view.
                mView?.onDataSuccess(it.data?.data ?: ArrayList(), it.data?.min_id ?: page)
            } else {
                mView?.onDataSuccess(ArrayList(), page)
            }
        }, Consumer {
            mView?.hideLoading()
            mView?.onDataSuccess(ArrayList(), page)
        })
    }

    override fun getShareParm() {
        startTask(MallApp.getInstance().service.getTenBillionShareParm(RequestParams()), Consumer {
            // A non-ok answer, missing data or a failure leaves the view without any
            // share-parameter callback.
            if (it.isOk && it.data != null) {
                mView?.onShareParm(it.data)
            }
        }, Consumer { it.printStackTrace() })
    }

    /**
     * Tags are not fetched; the caller always receives a fresh empty list.
     */
    override fun getTags(): List<TagListEntity> = ArrayList()
}
