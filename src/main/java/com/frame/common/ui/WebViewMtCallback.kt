/*
 * Maps the bridge's Mt actions onto native ones, reading paths and link text from the hosting
 * WebViewSubFragment. Sharing is posted to the UI thread, receiving goes to goToMeiTuan or
 * WxHelper, and copying puts qrcodeContentOriginal on the clipboard and then shows a toast.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge
import com.frame.common.constants.CommonHttpConst
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper

class WebViewMtCallback(override val fragment: WebViewSubFragment) : WebBridge.MtCallback, InitCallbackHandler {
    override fun mtShare() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(MtShareTask(this))
        }
    }

    override fun mtReceiveXCX() {
        // An empty wxMinProFilePath shows a failure toast rather than calling openWxMIniProgram
        // with no path.
        if (fragment.wxMinProFilePath.length > 0) {
            WxHelper.getInstance().openWxMIniProgram(fragment.mContext, 12, fragment.wxMinProFilePath, CommonHttpConst.weiXinAppID)
        } else {
            ToastUtil.showShortToast(fragment.requireContext(), "打开小程序失败")
        }
    }

    override fun mtReceive() {
        val context = fragment.mContext
        ToActivityUtils.goToMeiTuan(context, fragment.openAppPath, fragment.qrcodeContentOriginal)
    }

    override fun mtCopyLink() {
        LocalStringUtils.copyText(fragment.requireContext(), fragment.qrcodeContentOriginal)
        ToastUtil.showShortToast(fragment.requireContext(), "复制成功")
    }
}
