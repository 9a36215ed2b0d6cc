/*
 * Handles two web bridge calls. ddReceive posts the diy value to PTH5ActDdReceiveRunnable, and
 * ddShare shares the llShareInfo layout through sharePoster.
 */
package com.frame.common.ui

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.jsbridge.WebBridge
import com.frame.common.R

class PTH5ActDdCallback (val fragment: PTH5ActFragment) :
    WebBridge.DdCallback {

    override fun ddReceive(diy: String?) {
        // Posting to the view runs the work on the UI thread; view!! throws if the fragment has no
        // view.
        fragment.view!!.findViewById<ImageView>(R.id.imgDiyActQRCode).post(
          PTH5ActDdReceiveRunnable(this, diy))
    }
    override fun ddShare() {
        val llShareInfo = fragment.view!!.findViewById<ConstraintLayout>(R.id.llShareInfo)
        fragment.sharePoster(llShareInfo)
    }
}
