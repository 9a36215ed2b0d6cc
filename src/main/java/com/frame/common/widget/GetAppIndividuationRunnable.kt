/*
 * Runnable that forwards getAppIndividuation to the host fragment's presenter, and is skipped when
 * mPresenter is null.
 */
package com.frame.common.widget

class GetAppIndividuationRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        outer.outer.mPresenter?.getAppIndividuation(outer.outer.activity,
                outer.outer.extraNativeCallH5Listener)
    }
}
