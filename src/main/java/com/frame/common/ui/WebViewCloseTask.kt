package com.frame.common.ui

/**
 * The page asked to close: the hosting screen finishes.
 */
class WebViewCloseTask(private val owner: InitCallbackHandler) : Runnable {
    override fun run() {
        owner.fragment.activity?.finish()
    }
}
