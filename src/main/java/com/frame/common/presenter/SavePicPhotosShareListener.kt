/*
 * Shares a bitmap chosen in the invite share dialog, like the other bitmap listeners, but reports
 * missing apps through presenter.showToast rather than ToastUtil. WeChat targets use the
 * presenter's share manager, and QQ and the system option call saveBitmap with mode 1 or 0. The
 * constructor activity may be null and is used only for the install checks. The saves use
 * presenter.activity instead.
 */
package com.frame.common.presenter

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.frame.common.constants.SharePlats
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.base.BaseFragment
import com.frame.core.utils.ThirdAppUtils

/**
 * @Name SavePicPhotosShareListener
 */
class SavePicPhotosShareListener(private val sharePicBitmap: Bitmap, private val presenter: WebViewPresenter, private val activity: FragmentActivity?, private val fragment: BaseFragment<*>?,
   private val shareType: Int): InviteGroupDetailFragment.OnSuccessClickListener {
    override fun OnClick(type: SharePlats) {
        val mShareManager = presenter.mShareManager
        when (type) {
            SharePlats.PLAT_WX_MOMENT -> {
                // The nullable constructor activity is passed to the check as it is.
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    presenter.showToast("请安装微信")
                    return
                }
                mShareManager?.shareBitmap(sharePicBitmap, 1)
            }
            SharePlats.PLAT_WX_MESSAGE -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    presenter.showToast( "请安装微信")
                    return
                }
                mShareManager?.shareBitmap(sharePicBitmap, 0)
            }
            SharePlats.PLAT_QQ -> {
                if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                    presenter.showToast( "请先安装QQ")
                    return
                }
                // Needs presenter.activity to be non-null at click time, or the !! throws a
                // NullPointerException.
                presenter.saveBitmap(null, "", sharePicBitmap, 1, presenter.activity!!)
            }
            // No install check here; the same non-null requirement on presenter.activity applies.
            SharePlats.PLAT_SYSTEM -> presenter.saveBitmap(null, "", sharePicBitmap, 0, presenter.activity!!)
            else -> {
            }
        }
    }
}
