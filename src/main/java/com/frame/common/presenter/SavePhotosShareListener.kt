/*
 * Shares an already rendered bitmap to the platform chosen in the invite share dialog. WeChat
 * targets go through the presenter's share manager. QQ and the system option go through
 * presenter.saveBitmap with mode 1 or 0. Each WeChat and QQ branch first checks that the client is
 * installed, and shows a toast and stops if it is not.
 */
package com.frame.common.presenter

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.frame.common.constants.SharePlats
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.base.BaseFragment
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil

/**
 * @Name SavePhotosShareListener
 */
class SavePhotosShareListener(
    private val sharePicBitmap: Bitmap, private val presenter: WebViewPresenter, private val fragment: BaseFragment<*>?, private val activity: FragmentActivity,
    private val shareType: Int): InviteGroupDetailFragment.OnSuccessClickListener {
    override fun OnClick(type: SharePlats) {
        // mShareManager is read on each click. If it is null, the WeChat branches do nothing and
        // show no toast.
        val mShareManager = presenter.mShareManager
        when (type) {
            SharePlats.PLAT_WX_MOMENT -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                // The second shareBitmap argument is the WeChat scene: 1 Moments, 0 chat.
                mShareManager?.shareBitmap(sharePicBitmap, 1)
            }
            SharePlats.PLAT_WX_MESSAGE -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                mShareManager?.shareBitmap(sharePicBitmap, 0)
            }
            SharePlats.PLAT_QQ -> {
                if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                    ToastUtil.showShortToast(activity, "请先安装QQ")
                    return
                }
                // QQ is not shared directly. After the install check, the bitmap goes to
                // saveBitmap with 1, the same call the system branch makes with 0, so saveBitmap
                // decides what each mode does.
                presenter.saveBitmap(null, "", sharePicBitmap, 1, activity)
            }
            // The system option has no install check.
            SharePlats.PLAT_SYSTEM -> presenter.saveBitmap(null, "", sharePicBitmap, 0, activity)
            else -> {
            }
        }
    }

}
