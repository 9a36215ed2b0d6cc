/*
 * Starts an in-app purchase: if the login check on the fragment's activity passes, it sets
 * payTypes to 2 and passes the raw content to the presenter's buyPayAPP, doing nothing when there
 * is no presenter.
 */
package com.frame.common.widget

import com.frame.common.entity.LoginInfo

internal class BuyPayAppRunnable(private val shop: PartWebViewFragmentInitCallback, private val content: String?) : Runnable {

    override fun run() {
        if (!LoginInfo.getInstance().isToLogin(shop.fragment.activity))
            return
        shop.fragment.payTypes = 2
        if (LoginInfo.getInstance().isToLogin(shop.fragment.activity)) {
            if (shop.fragment.mPresenter != null) {
                shop.fragment.mPresenter!!.buyPayAPP(shop.fragment.activity!!, content, shop.fragment.extraNativeCallH5Listener)
            }
        }
    }
}
