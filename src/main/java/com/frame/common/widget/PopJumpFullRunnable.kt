/*
 * Forwards a popup jump payload and the activity to the presenter; nothing happens without a
 * presenter.
 */
package com.frame.common.widget

class PopJumpFullRunnable(private val callback: PartWebViewFragmentInitCallback, private val content: String?) : Runnable {
    override fun run() {
        callback.fragment.mPresenter?.popJumpFull(callback.fragment.activity, content)
    }
}
