/*
 * Runnable that forwards h5SelectAppSetting to the host fragment's presenter, and is skipped when
 * mPresenter is null.
 */
package com.frame.common.widget

class H5SelectAppSettingRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        outer.outer.mPresenter?.h5SelectAppSetting(outer.outer.activity,
                outer.outer.extraNativeCallH5Listener)
    }
}
