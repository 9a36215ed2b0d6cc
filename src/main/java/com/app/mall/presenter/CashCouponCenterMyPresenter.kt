package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashCouponCenterMyContract
import com.app.mall.entity.CashCouponMyParam
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer

/**
 * "My coupons": the counts per tab, the sources a coupon can come from (second row of tags) and the coupons of a
 * page under the chosen filters. `kind` picks the list getList reads: the usable coupons (KIND_MY), the used or
 * expired ones (HisCashCouponActivity) or the coupons bought / sold on the coupon market (TraceCashCouponActivity).
 */
class CashCouponCenterMyPresenter(private val kind: Int = KIND_MY) : BaseAppPresenter(), CashCouponCenterMyContract.Presenter {
    companion object {
        const val KIND_MY = 0
        const val KIND_USED = 1
        const val KIND_EXPIRED = 2
        const val KIND_BOUGHT = 3
        const val KIND_SOLD = 4
    }

    private var mView: CashCouponCenterMyContract.View? = null

    override fun attachView(view: CashCouponCenterMyContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getList(pageIndex: Int, lastSource: String?, useScopeType: String?, overDay: String?, isFromMy: Boolean?) {
        val param = CashCouponMyParam().apply {
            this.pageIndex = pageIndex
            this.lastSource = lastSource
            this.useScopeType = useScopeType
            this.overDay = overDay
        }
        val service = MallApp.getInstance().service
        val request = when (kind) {
            KIND_USED -> service.getUsedCouponList(param)
            KIND_EXPIRED -> service.getExpiredCouponList(param)
            KIND_BOUGHT -> service.getCouponBuyRecordList(param)
            KIND_SOLD -> service.getCouponSellRecordList(param)
            else -> service.getMyCouponList(param)
        }
        startTask(request, Consumer {
            mView?.hideLoading()
            mView?.onDataSuccess(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.onDataSuccess(ArrayList())
        })
    }

    override fun getCashCouponNum() {
        startTask(MallApp.getInstance().service.getMyCouponNum(RequestParams()), Consumer {
            mView?.getCashCouponNumEntity(if (it.isOk) it.data else null)
        }, Consumer { mView?.getCashCouponNumEntity(null) })
    }

    /** The sources of the user's coupons, shown as the second row of tags; an empty answer keeps the built-in tags. */
    fun getSelectCouponLast() {
        startTask(MallApp.getInstance().service.getCouponLastSource(RequestParams()), Consumer {
            mView?.onDataSuccess(if (it.isOk) it.data else null)
        }, Consumer { mView?.onDataSuccess(null) })
    }
}
