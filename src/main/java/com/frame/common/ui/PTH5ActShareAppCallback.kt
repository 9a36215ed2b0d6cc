/*
 * Receives four share and open-app calls from the web bridge. Each one wraps its argument in a
 * matching runnable and moves it onto the UI thread. Nothing runs when the fragment has no
 * activity, and the runnables reach the fragment through this callback.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge

class PTH5ActShareAppCallback (val fragment: PTH5ActFragment) :
    WebBridge.ShareAppCallback {

    override fun activityShare(activityInfo: String?) {
        fragment.activity?.runOnUiThread(
            PTH5ActActivityShareRunnable(this, activityInfo)
        )
    }
    override fun openJDApp(jdPath: String?) {
        fragment.activity?.runOnUiThread(
            PTH5ActOpenJdRunnable(this, jdPath)
        )
    }
    /**
     * The qrCodeImg value becomes the mini-program path in PTH5ActOpenMtxcxRunnable.
     */
    override fun openMTxcx(qrCodeImg: String?) {
        fragment.activity?.runOnUiThread(
            PTH5ActOpenMtxcxRunnable(this, qrCodeImg)
        )
    }
    override fun openPddApp(pddAppPath: String?) {
        fragment.activity?.runOnUiThread(
            PTH5ActOpenPddRunnable(this, pddAppPath)
        )
    }
}
