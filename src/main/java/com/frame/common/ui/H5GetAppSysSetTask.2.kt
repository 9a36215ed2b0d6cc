/*
 * Task that has the presenter fetch app system settings for the host activity and return them
 * through extraNativeCallH5Listener.
 */
package com.frame.common.ui

class H5GetAppSysSetTask(private val fragment: WebViewSubFragment):Runnable{
    override fun run() {
        fragment.mPresenter!!.h5GetAppSysSet(
            fragment.activity,
            fragment.extraNativeCallH5Listener
        )
    }
}
