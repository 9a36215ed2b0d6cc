/*
 * Requests local-life goods for a LocalLifeListParam and hands the result to the view's
 * localLifeList. The success and error callbacks both hide the loading indicator first. A reply
 * that is not ok and a failed call are handled the same way: the view gets an empty list.
 */
package com.app.mall.presenter

import com.app.mall.MallApp
import com.app.mall.contract.LocalLifeSearchByShopNameContract
import com.app.mall.entity.LocalLifeListParam
import com.frame.common.base.BaseAppPresenter

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * The local-life search: the Meituan deals matching the words typed, in the city and place of the list param.
 */
class LocalLifeSearchByShopNamePresenter : BaseAppPresenter(), LocalLifeSearchByShopNameContract.Presenter {
    /**
     * Every callback reaches the view through ?., so a reply that arrives after detachView sets
     * this to null is dropped.
     */
    private var mView: LocalLifeSearchByShopNameContract.View? = null

    override fun attachView(view: LocalLifeSearchByShopNameContract.View?) {
        mView = view
    }

    override fun detachView() {
        super.detachView()
        mView = null
    }

    override fun getLocalLifeList(parpms: LocalLifeListParam?) {
        // A null param is replaced by a default LocalLifeListParam, so the request is still sent.
        startTask(MallApp.getInstance().service.getLocalLifeGoods(parpms ?: LocalLifeListParam()), Consumer {
            mView?.hideLoading()
            mView?.localLifeList(if (it.isOk) it.data else ArrayList())
        }, Consumer {
            mView?.hideLoading()
            mView?.localLifeList(ArrayList())
        })
    }
}
