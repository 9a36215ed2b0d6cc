/*
 * Runnable that forwards h5SelectOpenUserLvlList to the host fragment's presenter, and is skipped
 * when mPresenter is null.
 */
package com.frame.common.widget

class H5SelectOpenUserLvlListRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        outer.outer.mPresenter?.h5SelectOpenUserLvlList(outer.outer.activity,
                outer.outer.extraNativeCallH5Listener)
    }
}
