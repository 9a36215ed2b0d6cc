package com.frame.common.ui

import com.frame.common.entity.LoginInfo

/**
 * A third-party H5 order is paid through the app, after the login check.
 */
class BuyPayAppTask(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        val fragment = owner.fragment
        val activity = fragment.activity ?: return
        if (!LoginInfo.getInstance().isToLogin(activity)) return
        fragment.payTypes = 2
        fragment.mPresenter?.buyPayAPP(activity, content, fragment.extraNativeCallH5Listener)
    }
}
