/*
 * Serves CashCouponSortContract.View with one read and two writes, each sent through startTask.
 * Both writes end in a Boolean callback that is true only for an ok answer, so the screen hears
 * back on every outcome.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashCouponSortContract
import com.app.mall.entity.CashCouponSortParam
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer

/** The order of the user's coupons (CashCouponSortActivity): read it, save a new one, delete an entry. */
class CashCouponSortPresenter : BaseAppPresenter(), CashCouponSortContract.Presenter {
    private var mView: CashCouponSortContract.View? = null

    override fun attachView(view: CashCouponSortContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getCashCouponSortList() {
        startTask(MallApp.getInstance().service.getCashSortList(RequestParams()), Consumer {
            mView?.hideLoading()
            // A failed read shows up as an empty order, which the view cannot tell apart from a
            // user with no entries.
            mView?.onDataSuccess(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.onDataSuccess(ArrayList())
        })
    }

    override fun appCashSortDelete(id: String?) {
        startTask(MallApp.getInstance().service.deleteCashSort(CashCouponSortParam().apply { this.id = id }), Consumer {
            // On a non-ok answer the server's message is shown first and then
            // onDeleteSuccess(false) follows; a thrown error does the same with its own message.
            if (!it.isOk) mView?.showToast(it.message)
            mView?.onDeleteSuccess(it.isOk)
        }, Consumer {
            mView?.showToast(it.message)
            mView?.onDeleteSuccess(false)
        })
    }

    override fun getCashCouponSortInsert(ids: String?) {
        startTask(MallApp.getInstance().service.insertCashSort(CashCouponSortParam().apply { this.ids = ids }), Consumer {
            if (!it.isOk) mView?.showToast(it.message)
            mView?.onSubmitSuccess(it.isOk)
        }, Consumer {
            mView?.showToast(it.message)
            mView?.onSubmitSuccess(false)
        })
    }
}
