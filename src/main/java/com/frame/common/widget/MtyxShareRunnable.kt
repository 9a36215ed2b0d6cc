/*
 * Switches the share card to the large QR code before asking the presenter to share llShareInfo as
 * a poster; INVISIBLE keeps the small code's space in the layout.
 */
package com.frame.common.widget

import android.view.View

class MtyxShareRunnable(private val callback: PartWebViewFragmentMtyxCallback) : Runnable {
    override fun run() {
        callback.fragment.imgQRCode?.visibility = View.VISIBLE
        callback.fragment.imgQRCodeMin?.visibility = View.INVISIBLE
        callback.fragment.mPresenter?.sharePoster(callback.fragment.llShareInfo, callback.fragment.fragmentActivity, callback.fragment.activity)
    }
}
