package com.app.mall.presenter

import android.content.Context

import com.app.mall.MallApp
import com.app.mall.contract.KaolaGoodsDetailContract
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.SingParmWithId

import app.base.BasePresenter

import io.reactivex.functions.Consumer

/**
 * The Kaola goods detail and share pages: the goods (queryGoodsInfo by goods id) with its share link, converted for
 * the logged-in user, and collect state.
 */
class KaolaGoodsDetailPresenter : BasePresenter(), KaolaGoodsDetailContract.Presenter {
    var mView: KaolaGoodsDetailContract.View? = null

    override fun attachView(view: KaolaGoodsDetailContract.View?) {
        mView = view
    }

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun getGoodsInfo(goodsId: String?) {
        if (goodsId.isNullOrEmpty()) return
        mView?.showLoading()
        checkGoodsIsCollect(null, goodsId)
        startTask(MallApp.getInstance().service.getKlGoodsInfo(SingParmWithId().apply { id = goodsId }), Consumer {
            mView?.hideLoading()
            if (!it.isOk || it.data == null) {
                mView?.showToast(it.message)
                return@Consumer
            }
            mView?.goodsInfo(it.data)
            // the goods' links come converted for the asking user (linkInfo, as the list rows' share reads them)
            if (it.data.linkInfo != null && checkUserLogin(null, false)) mView?.transformSucc(it.data.linkInfo)
        }, Consumer {
            mView?.hideLoading()
            mView?.showToast(it.message)
        })
    }

    override fun checkGoodsIsCollect(context: Context?, goodIds: String) = askCollected(MoneyCaltHelper.Platfroms.KL, goodIds, { mView?.doIsCollect(it) }, { mView?.showToast(it) })

    override fun insertGoodsCollect(context: Context, goodsId: String, doType: Int) =
        collectGoods(context, MoneyCaltHelper.Platfroms.KL, goodsId, doType == 1, { mView?.doIsCollect(it) }, { mView?.showToast(it) })
}
