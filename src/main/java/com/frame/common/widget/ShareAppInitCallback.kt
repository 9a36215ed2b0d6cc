/*
 * Receives the page's share and app-opening bridge calls and re-posts each, with its argument, as
 * a runnable on the activity's main thread. The view work and app launches therefore run on that
 * thread.
 */
package com.frame.common.widget

import app.jsbridge.WebBridge

class ShareAppInitCallback(val fragment: PartWebViewFragment) : WebBridge.ShareAppCallback {
    override fun activityShare(json: String?) {
        // Every handler is dropped when the fragment has no activity.
        fragment.activity?.runOnUiThread(ActivityShareRunnable(this, json))
    }

    override fun openPddApp(content: String?) {
        fragment.activity?.runOnUiThread(OpenPddAppRunnable(this, content))
    }

    override fun openJDApp(content: String?) {
        fragment.activity?.runOnUiThread(OpenJdAppRunnable(this, content))
    }

    override fun openMTxcx(content: String?) {
        fragment.activity?.runOnUiThread(OpenMtXcxRunnable(this, content))
    }
}
