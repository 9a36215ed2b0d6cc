/*
 * Handles the bridge's Mtyx share and receive calls for the hosting WebViewSubFragment, posting
 * sharing to the UI thread and choosing the receive route by openAppPath.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge
import com.frame.common.constants.CommonHttpConst
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.WxHelper

class WebViewMtyxCallback(override val fragment: WebViewSubFragment) : WebBridge.MtyxCallback, InitCallbackHandler {
    override fun mtyxShare() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(MtyxShareTask(this))
        }
    }

    override fun mtyxReceive() {
        // With an empty openAppPath, the link in qrcodeContentOriginal is used through
        // goToMeiTuan, and any non-empty path is opened with openWxMIniProgram instead.
        if (fragment.openAppPath.isEmpty()) {
            val activity = fragment.requireActivity()
            val urlContent = fragment.qrcodeContentOriginal
            ToActivityUtils.goToMeiTuan(activity, fragment.openAppPath, urlContent)
        } else {
            WxHelper.getInstance().openWxMIniProgram(fragment.mContext, 1, fragment.openAppPath, CommonHttpConst.weiXinAppID)
        }
    }
}
