/*
 * A Runnable that builds the large-QR share poster for the fragment held by a PTH5ActMtyxCallback.
 * It changes views without switching threads, so it must be run on the UI thread.
 */
package com.frame.common.ui

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.frame.common.R

class PTH5ActFragmentMtyxShare(private val callback: PTH5ActMtyxCallback): Runnable {
    override fun run() {
        val qrCode = callback.fragment.requireView().findViewById<ImageView>(R.id.imgQRCode)
        qrCode.visibility = View.VISIBLE
        val qrCodeMin =
            callback.fragment.requireView().findViewById<ImageView>(R.id.imgQRCodeMin)
        qrCodeMin.visibility = View.INVISIBLE
        val layout =
            callback.fragment.requireView().findViewById<ConstraintLayout>(R.id.llShareInfo)
        callback.fragment.sharePoster(layout)
    }
}
