package com.frame.common.ui

/**
 * Owner handed to the H5 page's bridge tasks: the WebViewSubFragment whose page called the bridge.
 */
interface InitCallbackHandler {
    val fragment: WebViewSubFragment
}
