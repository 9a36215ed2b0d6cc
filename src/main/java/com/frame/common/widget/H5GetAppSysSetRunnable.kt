/*
 * Runnable that forwards h5GetAppSysSet to the host fragment's presenter, and is skipped when
 * mPresenter is null.
 */
package com.frame.common.widget

class H5GetAppSysSetRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        outer.outer.mPresenter?.h5GetAppSysSet(outer.outer.activity,
                outer.outer.extraNativeCallH5Listener)
    }
}
