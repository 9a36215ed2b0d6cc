/*
 * Runnable that forwards h5GetAppUserInfo to the host fragment's presenter, and is skipped when
 * mPresenter is null.
 */
package com.frame.common.widget

class H5GetAppUserInfoRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        outer.outer.mPresenter?.h5GetAppUserInfo(outer.outer.activity,
                outer.outer.extraNativeCallH5Listener)
    }
}
