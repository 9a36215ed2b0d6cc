package com.frame.common.ui

import android.view.View
import kotlinx.android.synthetic.main.com_fragment_main_webview.*

/**
 * Shares the Ele.me mini-program poster: the small QR code shows, the large one keeps its space
 * hidden.
 */
class ShareXcxTask(private val owner: InitCallbackHandler) : Runnable {
    override fun run() {
        val fragment = owner.fragment
        fragment.imgQRCode?.visibility = View.INVISIBLE
        fragment.imgQRCodeMin?.visibility = View.VISIBLE
        fragment.llShareInfo?.let { fragment.sharePoster(it) }
    }
}
