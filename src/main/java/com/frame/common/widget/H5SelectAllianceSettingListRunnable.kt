/*
 * Runnable that forwards h5SelectAllianceSettingList to the host fragment's presenter, and is
 * skipped when mPresenter is null.
 */
package com.frame.common.widget

class H5SelectAllianceSettingListRunnable(val outer: InitCallback) : Runnable {
    override fun run() {
        outer.outer.mPresenter?.h5SelectAllianceSettingList(outer.outer.activity,
                outer.outer.extraNativeCallH5Listener)
    }
}
