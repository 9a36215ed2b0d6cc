/*
 * Forwards to the presenter's h5SelectOpenUserLvlList, passing the fragment's activity and its
 * native-to-H5 listener.
 */
package com.frame.common.ui

internal class H5SelectOpenUserLvlListTask(private val owner: InitCallbackHandler) : Runnable {
    override fun run() {
        owner.fragment.mPresenter.h5SelectOpenUserLvlList(
            owner.fragment.activity,
            owner.fragment.extraNativeCallH5Listener
        )
    }
}
