package com.frame.common.ui

class PTH5ActDdReceiveRunnable (
    private val callback: PTH5ActDdCallback,
    private val diy: String?
) : Runnable {

    override fun run() {
        // A null or non-numeric diy is sent as 0; nothing runs when mPresenter is null.
        callback.fragment.mPresenter?.dealWithDD(diy?.toIntOrNull() ?: 0, true)
    }
}
