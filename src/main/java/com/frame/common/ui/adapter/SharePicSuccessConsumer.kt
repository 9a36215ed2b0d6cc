/*
 * Receives the loaded share picture, hides the adapter's loading state on the UI thread and opens
 * InviteGroupDetailFragment with that bitmap. The fragment's listener then sends the same bitmap
 * to the chosen platform: WeChat targets go through the adapter's share manager and QQ targets
 * through adapter.saveBitmap.
 */
package com.frame.common.ui.adapter

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.frame.common.constants.SharePlats
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * 分享图片获取成功
 */
class SharePicSuccessConsumer(private val adapter: ComGoodsListH4ItemAdapter<*>,
                              private val activity: FragmentActivity) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap) {
        // The loading state is cleared first, so it is gone before the panel appears.
        activity.runOnUiThread {
            adapter.hideLoading()
            val manager = activity.supportFragmentManager
            InviteGroupDetailFragment.newInstance(manager, 6, "", "")
                    .setOnSuccessClickListener(object : InviteGroupDetailFragment.OnSuccessClickListener {
                        // The bitmap captured from accept is reused for every choice, so picking
                        // several platforms shares the same image.
                        override fun OnClick(type: SharePlats) {
                            when (type) {
                                SharePlats.WX// 微信好友
                                -> {
                                    if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                        ToastUtil.showShortToast(activity, "请安装微信")
                                        // This return exits only the anonymous listener's OnClick,
                                        // not accept.
                                        return
                                    }
                                    // 0 shares to a WeChat friend and 1 to Moments.
                                    adapter.mShareManager?.shareBitmap(bitmap,0)
                                }
                                SharePlats.WX_CIRCLE// 微信朋友圈
                                -> {
                                    if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                        ToastUtil.showShortToast(activity, "请安装微信")
                                        return
                                    }
                                    // A null mShareManager turns this call into a no-op, with no
                                    // toast.
                                    adapter.mShareManager?.shareBitmap(bitmap,1)
                                }
                                SharePlats.QQ// QQ好友
                                -> {
                                    if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                                        ToastUtil.showShortToast(activity, "请先安装QQ")
                                        return
                                    }
                                    // saveBitmap receives 1 for QQ friends and 0 for Qzone, with
                                    // null and an empty string as its first two arguments.
                                    adapter.saveBitmap(null, "", bitmap, 1,activity)
                                }
                                // Qzone has no install check; other platforms reach the empty else
                                // branch and do nothing.
                                SharePlats.QZONE// QQ空间
                                -> adapter.saveBitmap(null, "", bitmap, 0,activity)
                                else -> {
                                }
                            }
                        }
                    })
                    .setBitmap(bitmap)
        }
    }
}
