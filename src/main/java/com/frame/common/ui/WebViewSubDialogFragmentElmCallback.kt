/*
 * Forwards WebBridge.ElmCallback calls to the fragment. Depending on the call, it opens a mini
 * program with openAppPath, copies qrcodeContentOriginal to the clipboard, opens that content
 * through goToTaoBao, or posts share runnables to the UI thread. open_ele_xcx does nothing.
 */
package com.frame.common.ui

import app.jsbridge.WebBridge
import com.frame.common.constants.CommonHttpConst
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper

class WebViewSubDialogFragmentElmCallback(
    val fragment: WebViewSubDialogFragment
) : WebBridge.ElmCallback {
    override fun open_ele_xcx(content: String) {
    }

    override fun elmReceive() {
        WxHelper.getInstance()
                .openWxMIniProgram(fragment.requireActivity(), 4, fragment.openAppPath,
                        CommonHttpConst.weiXinAppID)
    }

    override fun elmCopy() {
        LocalStringUtils.copyText(fragment.context, fragment.qrcodeContentOriginal)
        fragment.showToast("复制成功")
    }

    override fun elmReceiveAPP() {
        if (fragment.qrcodeContentOriginal.isNotEmpty()) {
            // Only the second lambda does anything, calling getQrcodeContent with "ELE_TPWD"; the
            // first lambda is empty.
            ToActivityUtils.goToTaoBao(fragment.requireActivity(), fragment.qrcodeContentOriginal, {
            }, {
                fragment.getQrcodeContent("ELE_TPWD", "1", "")
            })
        } else {
            ToastUtil.showShortToast(fragment.requireContext(), "跳转失败")
        }
    }

    override fun elmShare() {
        // If the fragment has no activity, ?. skips the share silently.
        fragment.activity?.runOnUiThread(ElmShareRunnable(this))
    }

    override fun shareXCX() {
        fragment.activity?.runOnUiThread(ShareXcxRunnable(this))
    }
}
