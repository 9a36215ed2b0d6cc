package com.frame.common.widget

/**
 * Asked by HorizonTabView before a tab is selected; false keeps the current tab.
 */
interface CheckTabItemEnable {
    fun onTableItemEnable(position: Int): Boolean
}
