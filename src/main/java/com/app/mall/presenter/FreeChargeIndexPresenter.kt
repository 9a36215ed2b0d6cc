/*
 * Drives the gift page, where each method starts one request and reports to the attached view. The
 * gift list and the purchase history both feed taoGiftListData, whose second argument is a 1 or 0
 * flag. The rules reach the view as data or null. A purchase shows loading and ends in a dialog,
 * or a toast when the request throws.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.FreeChargeIndexContract
import com.app.mall.entity.TaoGiftParam
import com.frame.common.base.BaseAppPresenter
import com.frame.core.entity.RequestParams

import io.reactivex.functions.Consumer

/**
 * The gift-money (free charge) page: the gift goods, the rules, the purchase history and the
 * rush-buy of one goods.
 */
class FreeChargeIndexPresenter : BaseAppPresenter(), FreeChargeIndexContract.Presenter {
    private var mView: FreeChargeIndexContract.View? = null

    override fun attachView(view: FreeChargeIndexContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun taoGiftList() {
        startTask(MallApp.getInstance().service.appTaoGiftList(RequestParams()), Consumer {
            mView?.hideLoading()
            // The flag is 1 only for an ok reply. A thrown error passes an empty list with 0.
            mView?.taoGiftListData(if (it.isOk) it.data else ArrayList(), if (it.isOk) 1 else 0)
        }, Consumer {
            mView?.hideLoading()
            mView?.taoGiftListData(ArrayList(), 0)
        })
    }

    override fun getTaoRule() {
        startTask(MallApp.getInstance().service.getTaoGiftConfig(RequestParams()), Consumer {
            mView?.getRules(if (it.isOk) it.data else null)
        }, Consumer { mView?.getRules(null) })
    }

    override fun taoGiftHistoryList(index: Int) {
        startTask(MallApp.getInstance().service.getTaoGiftPurchaseList(TaoGiftParam().apply { pageIndex = index }), Consumer {
            // The history always passes 1, even when the reply fails or the request throws, so the
            // flag cannot tell a failed history page from an empty one.
            mView?.taoGiftListData(if (it.isOk) it.data else ArrayList(), 1)
        }, Consumer { mView?.taoGiftListData(ArrayList(), 1) })
    }

    override fun appTaoGoodsListPurchase(id: String?) {
        // Purchase is the only call here that shows the loading indicator itself, and both of its
        // outcomes hide it again.
        mView?.showLoading()
        startTask(MallApp.getInstance().service.taoGiftPurchase(TaoGiftParam().apply { this.id = id }), Consumer {
            mView?.hideLoading()
            // The dialog gets the reply's code, 1 for ok or 0 otherwise, a fixed button label and
            // the server message. A thrown error only shows a toast.
            mView?.showDialog(it.code, if (it.isOk) 1 else 0, "确定", it.message)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }
}
