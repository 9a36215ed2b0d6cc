/*
 * Receives element-specific bridge calls from the web page and turns them into native actions on
 * the hosting WebViewSubFragment. Share requests are posted to the UI thread, receive actions go
 * through ToActivityUtils or WxHelper, and copy puts qrcodeContentOriginal on the clipboard. All
 * state is read from the fragment, so fields such as qrcodeContentOriginal and openAppPath must be
 * filled before the page triggers these calls.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge
import com.frame.common.constants.CommonHttpConst
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper
import io.reactivex.functions.Consumer

class WebViewElmCallback(override val fragment: WebViewSubFragment) : WebBridge.ElmCallback, InitCallbackHandler {
    override fun shareXCX() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(ShareXcxTask(this))
        }
    }

    override fun elmReceiveAPP() {
        // An empty qrcodeContentOriginal shows a failure toast instead of calling goToTaoBao.
        if (fragment.qrcodeContentOriginal.length > 0) {
            val callback: IgnoreCallback? = ElmReceiveAppCallback(this)
            // The first Consumer forwards its Boolean to the shared no-op companion callback, and
            // the second always reports false to ElmReceiveAppCallback.
            ToActivityUtils.goToTaoBao(fragment.requireActivity(), fragment.qrcodeContentOriginal,
                Consumer { ElmReceiveAppFallback?.callback(it) }, Consumer { callback?.callback(false) })
        } else {
            ToastUtil.showShortToast(fragment.requireContext(), "跳转失败")
        }
    }

    override fun elmReceive() {
        WxHelper.getInstance().openWxMIniProgram(fragment.mContext, 4, fragment.openAppPath, CommonHttpConst.weiXinAppID)
    }

    override fun elmCopy() {
        LocalStringUtils.copyText(fragment.context, fragment.qrcodeContentOriginal)
        fragment.showToast("复制成功")
    }

    override fun elmShare() {
        if (fragment.activity != null) {
            fragment.activity!!.runOnUiThread(ElmShareTask(this))
        }
    }

    override fun open_ele_xcx(content: String) {
    }

    companion object {
        private var ElmReceiveAppFallback: IgnoreCallback? = object : IgnoreCallback {
            override fun callback(isSuccess: Boolean) {}
        }

    }
}
