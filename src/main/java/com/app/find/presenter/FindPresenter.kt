/*
 * Presenter for the find screen that holds the attached view in mView and clears it before the
 * base class detaches.
 */
package com.app.find.presenter

import com.frame.common.base.BaseAppPresenter
import module.find.app.contract.FindContract

class FindPresenter: BaseAppPresenter(), FindContract.Presenter {

    private var mView: FindContract.View2? = null

    override fun detachView() {
        mView = null
        super.detachView()
    }

    override fun attachView(view: FindContract.View2?) {
        mView = view
    }

}
