/*
 * Drives the coupon centre view: each request runs through startTask with a success and an error
 * consumer, and results reach the view only while it is attached, because detachView clears mView.
 * The list and the banner fall back to an empty list on any failure, so the view gets an answer
 * every time.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashCouponCenterContract
import com.app.mall.entity.CouponCentreParam
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams

import io.reactivex.functions.Consumer

/**
 * The coupon centre: its banner, the coupons of a kind page by page, and taking a coupon.
 */
class CashCouponCenterPresenter(private val couponType: Int = 0) : BaseAppPresenter(), CashCouponCenterContract.CouponGetPresenter {
    private var mView: CashCouponCenterContract.CouponGetView? = null

    override fun attachView(view: CashCouponCenterContract.CouponGetView?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getDataList(page: Int) {
        // The qualified this is needed because inside apply the bare name refers to the param's
        // own couponType; the constructor's value, 0 by default, goes with every page.
        startTask(MallApp.getInstance().service.getCouponCentreList(CouponCentreParam().apply { pageIndex = page; this.couponType = this@CashCouponCenterPresenter.couponType }), Consumer {
            mView?.hideLoading()
            mView?.onDataSuccess(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.onDataSuccess(ArrayList())
        })
    }

    override fun getBanner() {
        startTask(MallApp.getInstance().service.getCashCouponAds(RequestParams()), Consumer {
            mView?.onBannerDatas(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer { mView?.onBannerDatas(ArrayList()) })
    }

    override fun getCoupon(couponId: String, position: Int) {
        startTask(MallApp.getInstance().service.getCentreCoupon(CouponCentreParam().apply { this.couponId = couponId }), Consumer {
            // position is handed back so the view can update that one row; a thrown error only
            // shows a toast and leaves the row as it was.
            if (it.isOk) mView?.onGetCouponSuccess(position) else mView?.onGetCouponOver(position)
        }, Consumer { mView?.showToast(it.message) })
    }
}
