package com.frame.common.ui

/**
 * Owner of the H5 page's login bar: the page it belongs to.
 */
class WebViewInitHandler(val fragment: WebViewSubFragment)
