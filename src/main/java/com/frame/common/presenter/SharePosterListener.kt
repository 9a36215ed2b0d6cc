/*
 * Handles a platform choice from the invite dialog when the dialog supplies the bitmap itself. It
 * reaches the activity and presenter through a SharePosterHandler. A null bitmap ends in a failure
 * toast before any platform is considered. Otherwise, WeChat targets share through the presenter's
 * share manager after an install check, and QQ and system go through saveBitmap with mode 1 and 0.
 * Other platforms do nothing.
 */
package com.frame.common.presenter

import android.graphics.Bitmap
import com.frame.common.constants.SharePlats
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil

/**
 * @Name SharePosterListener
 */
class SharePosterListener(private val handler: SharePosterHandler) : InviteGroupDetailFragment.OnSuccessBitmapClickListener {

    override fun OnClick(type: SharePlats, sharePicBitmap: Bitmap?) {
        // The bitmap arrives with each click, not at construction, so it is checked every time.
        // The failure toast covers every platform, including ones the when below would ignore.
        if (sharePicBitmap == null) {
            ToastUtil.showShortToast(handler.activity, "分享失败")
        } else {
            when (type) {
                SharePlats.PLAT_WX_MOMENT -> {
                    //分享朋友圈
                    if (!ThirdAppUtils.isWeixinAvilible(handler.activity)) {
                        ToastUtil.showShortToast(handler.activity, "请安装微信")
                        return
                    }
                    // 1 is passed for moments and 0 for messages below (the WeChat scene). A null
                    // mShareManager skips the share silently.
                    handler.presenter.mShareManager?.shareBitmap(sharePicBitmap, 1)
                }
                SharePlats.PLAT_WX_MESSAGE -> {
                    //分享好友
                    if (!ThirdAppUtils.isWeixinAvilible(handler.activity)) {
                        ToastUtil.showShortToast(handler.activity, "请安装微信")
                        return
                    }
                    handler.presenter.mShareManager?.shareBitmap(sharePicBitmap, 0)
                }
                SharePlats.PLAT_QQ -> {
                    // QQ is checked for installation but still goes through saveBitmap, the same
                    // path as the system option, with mode 1 instead of 0.
                    if (!ThirdAppUtils.isQQClientAvailable(handler.activity)) {
                        ToastUtil.showShortToast(handler.activity, "请先安装QQ")
                        return
                    }
                    handler.presenter.saveBitmap(null, "", sharePicBitmap, 1, handler.activity)
                }
                // The system option has no install check and goes straight to saveBitmap.
                SharePlats.PLAT_SYSTEM -> handler.presenter.saveBitmap(null, "", sharePicBitmap, 0, handler.activity)
                else -> {
                }
            }
        }
    }
}
