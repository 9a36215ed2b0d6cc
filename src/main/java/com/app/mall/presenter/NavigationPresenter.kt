/*
 * Presenter for the navigation contract that only stores the attached view and clears it on detach
 * before the base teardown.
 */
package com.app.mall.presenter

import com.app.mall.contract.NavigationContract
import com.frame.common.base.BaseAppPresenter

class NavigationPresenter : BaseAppPresenter(), NavigationContract.Presenter {
    private var mView: NavigationContract.View? = null

    override fun attachView(v: NavigationContract.View?) {
        mView = v
    }


    override fun detachView() {
        mView = null
        super.detachView()
    }
}
