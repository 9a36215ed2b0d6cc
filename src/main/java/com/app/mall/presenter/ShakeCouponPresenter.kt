/*
 * Loads the shake-coupon page and gives its data to onShakeCoupon, or null (not an empty value)
 * when the reply is not ok or the call fails, after hiding the loading indicator.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.ShakeCouponContract
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer

class ShakeCouponPresenter : BaseAppPresenter(), ShakeCouponContract.Presenter {
    private var mView: ShakeCouponContract.View? = null

    override fun attachView(view: ShakeCouponContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getShakeCoupon() {
        startTask(MallApp.getInstance().service.appShakeCouponPage(RequestParams()), Consumer {
            mView?.hideLoading()
            mView?.onShakeCoupon(if (it.isOk) it.data else null)
        }, Consumer {
            mView?.hideLoading()
            mView?.onShakeCoupon(null)
        })
    }
}
