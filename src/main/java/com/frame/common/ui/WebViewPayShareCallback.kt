/*
 * Implements the bridge's pay and share callbacks by posting one runnable per call onto the
 * activity's UI thread. Each runnable gets this handler and the raw content string, except
 * startShare, which drops its content.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge

class WebViewPayShareCallback(override val fragment: WebViewSubFragment) : WebBridge.PayShareCallback, InitCallbackHandler {
    override fun getUserInfo(content: String?) {
        // When the fragment has no activity, none of these calls run.
        fragment.activity?.runOnUiThread(GetUserInfoRunnable(this, content))
    }

    override fun startShare(content: String?) {
        fragment.activity?.runOnUiThread(StartShareRunnable(this))
    }

    override fun searchOrderResult(content: String?) {
        fragment.activity?.runOnUiThread(SearchOrderResultRunnable(this, content))
    }

    override fun startPay(content: String?) {
        fragment.activity?.runOnUiThread(StartPayRunnable(this, content))
    }
}
