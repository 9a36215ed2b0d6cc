/*
 * Holds only the attached KinKong view, setting it in attachView and clearing it after the base
 * detach in detachView.
 */
package com.app.mall.presenter

import com.frame.common.base.BaseAppPresenter
import app.module.mall.contract.KinKongContract

class KinKongPresenter : BaseAppPresenter(), KinKongContract.Presenter {
    private var mView: KinKongContract.View? = null
    override fun detachView() {
        super.detachView()
        mView = null
    }
    override fun attachView(view: KinKongContract.View?) {
        mView = view
    }
}
