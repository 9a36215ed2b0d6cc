package com.frame.common.ui

/**
 * A third-party H5 page asks to share itself: the page's share runs as from the title bar.
 */
class StartShareRunnable(private val callback: WebViewPayShareCallback) : Runnable {
    override fun run() {
        callback.fragment.onShare(null)
    }
}
