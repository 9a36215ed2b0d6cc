package com.frame.common.ui

import android.view.View
import kotlinx.android.synthetic.main.com_fragment_main_webview.*

/**
 * Shares the Meituan poster: the large QR code shows, the small one keeps its space hidden.
 */
class MtShareTask(private val owner: InitCallbackHandler) : Runnable {
    override fun run() {
        val fragment = owner.fragment
        fragment.imgQRCode?.visibility = View.VISIBLE
        fragment.imgQRCodeMin?.visibility = View.INVISIBLE
        fragment.llShareInfo?.let { fragment.sharePoster(it) }
    }
}
