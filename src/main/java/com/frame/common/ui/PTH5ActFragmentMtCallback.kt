/*
 * Handles the bridge's Mt callbacks for PTH5ActFragment by opening a mini program at
 * shareMtMinUrl, launching goToMeiTuan with openAppPath and qrcodeContentOriginal, copying the raw
 * QR content, or building a poster from llShareInfo. Like the Elm callbacks, it reads everything
 * from the fragment at call time.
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

class PTH5ActFragmentMtCallback(private val fragment: PTH5ActFragment) :
    WebBridge.MtCallback {
    override fun mtReceiveXCX() { //打开小程序
        // A null or empty shareMtMinUrl shows a failure toast instead of calling WxHelper; the
        // call here passes the argument 12 rather than the 4 used by the Elm callbacks.
        if (fragment.shareMtMinUrl.isNullOrEmpty())
            ToastUtil.showShortToast(fragment.requireContext(), "打开小程序失败")
        else {
            WxHelper.getInstance()
                .openWxMIniProgram(
                    fragment.mContext,
                    12,
                    fragment.shareMtMinUrl,
                    CommonHttpConst.weiXinAppID
                )
        }
    }

    override fun mtReceive() { //跳转App
        ToActivityUtils.goToMeiTuan(
            fragment.mContext,
            fragment.openAppPath,
            fragment.qrcodeContentOriginal
        )
    }

    override fun mtCopyLink() { //复制
        // Copies the raw QR content and shows the success toast even if the copied text is empty.
        LocalStringUtils.copyText(fragment.requireContext(), fragment.qrcodeContentOriginal)
        ToastUtil.showShortToast(fragment.requireContext(), "复制成功")
    }

    override fun mtShare() { //分享图
        // Runs the same poster steps as elmShare on the UI thread: large QR visible, small one
        // invisible, then sharePoster on llShareInfo.
        fragment.activity?.runOnUiThread {
            val qrCode = fragment.requireView().findViewById<ImageView>(R.id.imgQRCode)
            qrCode.visibility = View.VISIBLE
            val qrCodeMin =
                fragment.requireView().findViewById<ImageView>(R.id.imgQRCodeMin)
            qrCodeMin.visibility = View.INVISIBLE
            val layout =
                fragment.requireView().findViewById<ConstraintLayout>(R.id.llShareInfo)
            fragment.sharePoster(layout)
        }
    }
}
