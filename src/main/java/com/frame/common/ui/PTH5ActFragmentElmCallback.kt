/*
 * Implements the bridge's Elm callbacks by turning calls from the web page into actions on the
 * owning PTH5ActFragment. These actions are copying its qrcodeContentOriginal, opening a mini
 * program through WxHelper, launching goToTaoBao, or building a share poster. The class keeps no
 * state of its own and reads every value from the fragment at call time, so those fields must be
 * set before the page fires these calls. The two poster methods differ only in which of the two QR
 * image views is visible when sharePoster captures the llShareInfo layout.
 */
package com.frame.common.ui

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.jsbridge.WebBridge
import com.frame.common.R
import com.frame.common.constants.CommonHttpConst
import com.frame.common.utils.ToActivityUtils
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ToastUtil
import com.frame.core.utils.WxHelper

class PTH5ActFragmentElmCallback(private val fragment: PTH5ActFragment): WebBridge.ElmCallback {
    override fun elmCopy() {
        // Copies the raw QR content, and the success toast is shown even when that text is empty.
        LocalStringUtils.copyText(fragment.context, fragment.qrcodeContentOriginal)
        fragment.showToast("复制成功")
    }

    override fun elmReceive() {
        // Uses the fragment's openAppPath as the mini program path, with the argument 4 and the
        // shared app id from CommonHttpConst.
        WxHelper.getInstance()
            .openWxMIniProgram(
                fragment.mContext,
                4,
                fragment.openAppPath,
                CommonHttpConst.weiXinAppID
            )
    }

    override fun elmReceiveAPP() {
        // An empty qrcodeContentOriginal skips goToTaoBao and shows a failure toast instead; of
        // the two lambdas, the first does nothing and the second shows the error's toString text.
        if (fragment.qrcodeContentOriginal.isNotEmpty())
            ToActivityUtils.goToTaoBao(fragment.requireActivity(), fragment.qrcodeContentOriginal,
                {

                }, {
                    ToastUtil.showShortToast(fragment.requireContext(), it.toString())
                })
        else
            ToastUtil.showShortToast(fragment.requireContext(), "跳转失败")
    }

    override fun elmShare() {
        // View lookups and visibility changes run on the UI thread. If the fragment is detached,
        // activity is null and nothing happens, while requireView throws if the fragment's view is
        // gone.
        fragment.activity?.runOnUiThread {
            val qrCode = fragment.requireView().findViewById<ImageView>(R.id.imgQRCode)
            // Shows the large QR and hides the small one; INVISIBLE keeps the small one's layout
            // space, so the poster layout does not shift.
            qrCode.visibility = View.VISIBLE
            val qrCodeMin =
                fragment.requireView().findViewById<ImageView>(R.id.imgQRCodeMin)
            qrCodeMin.visibility = View.INVISIBLE
            val layout =
                fragment.requireView().findViewById<ConstraintLayout>(R.id.llShareInfo)
            fragment.sharePoster(layout)
        }
    }

    /**
     * Makes the same call as elmReceive, but the path comes from the page in content instead of
     * openAppPath.
     */
    override fun open_ele_xcx(content: String) {
        //小程序id
        WxHelper.getInstance()
            .openWxMIniProgram(
                fragment.mContext,
                4,
                content,
                CommonHttpConst.weiXinAppID
            )
    }

    override fun shareXCX() {
        // Mirrors elmShare: here the small QR is shown and the large one hidden before the layout
        // is captured.
        fragment.activity?.runOnUiThread {
            val qrCode = fragment.requireView().findViewById<ImageView>(R.id.imgQRCode)
            qrCode.visibility = View.INVISIBLE
            val qrCodeMin =
                fragment.requireView().findViewById<ImageView>(R.id.imgQRCodeMin)
            qrCodeMin.visibility = View.VISIBLE
            val layout =
                fragment.requireView().findViewById<ConstraintLayout>(R.id.llShareInfo)
            fragment.sharePoster(layout)
        }
    }
}
