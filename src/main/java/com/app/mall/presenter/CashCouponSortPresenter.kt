package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.CashCouponSortContract
import com.app.mall.entity.CashCouponSortParam
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams
import io.reactivex.functions.Consumer

class CashCouponSortPresenter : BaseAppPresenter(), CashCouponSortContract.Presenter {
    private var mView: CashCouponSortContract.View? = null

    override fun attachView(view: CashCouponSortContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getSortList() {
        startTask(MallApp.getInstance().service.getCashSortList(RequestParams()), Consumer {
            mView?.hideLoading()
            mView?.onSortList(if (it.isOk) it.data ?: ArrayList() else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.onSortList(ArrayList())
        })
    }

    override fun saveSort(ids: List<Long>) {
        startTask(MallApp.getInstance().service.insertCashSort(CashCouponSortParam().apply { this.ids = ids }), Consumer {
            if (it.isOk) mView?.onSaveSuccess() else mView?.showToast(it.message)
        }, Consumer { mView?.showToast(it.message) })
    }

    override fun deleteSort(id: Long, position: Int) {
        startTask(MallApp.getInstance().service.deleteCashSort(CashCouponSortParam().apply { this.id = id }), Consumer {
            if (it.isOk) mView?.onDeleteSuccess(position) else mView?.showToast(it.message)
        }, Consumer { mView?.showToast(it.message) })
    }
}
