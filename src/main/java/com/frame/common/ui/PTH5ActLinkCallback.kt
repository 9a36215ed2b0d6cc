/*
 * Runs each link from the web bridge on the UI thread; the link is dropped if the fragment has no
 * activity.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge

class PTH5ActLinkCallback (val fragment: PTH5ActFragment) :
    WebBridge.LinkCallback {

    override fun hrefLinkUrl(url: String) {
        fragment.activity?.runOnUiThread(PTH5ActLinkRunnable(this, url))
    }
}
