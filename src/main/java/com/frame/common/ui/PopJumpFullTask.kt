package com.frame.common.ui

/**
 * The page opens a full-screen pop-up target.
 */
class PopJumpFullTask(private val owner: InitCallbackHandler, private val content: String?) : Runnable {
    override fun run() {
        owner.fragment.mPresenter?.popJumpFull(owner.fragment.activity, content)
    }
}
