/*
 * Reacts to a successfully generated poster bitmap by clearing the adapter's loading state and
 * opening an InviteGroupDetailFragment that holds the bitmap. The dialog's click listener then
 * sends the same bitmap to WeChat friends, WeChat Moments, the photo album or QQ, depending on the
 * platform tapped. It reaches back into the adapter for both the share manager and saveBitmap.
 */
package com.frame.common.ui.adapter

import android.graphics.Bitmap
import com.frame.common.constants.SharePlats
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**生成海报成功**/
class ComGoodsListIH4temAdAdapterSharePicSuccessConsumer constructor(private val adapter: ComGoodsListIH4temAdAdapter<*>,
                                          private val activity: androidx.fragment.app.FragmentActivity) : Consumer<Bitmap> {
    /**
     * runOnUiThread runs the block at once on the main thread or posts it there otherwise, so
     * hiding the loading view and showing the dialog work whichever thread emits the bitmap.
     */
    override fun accept(bitmap: Bitmap) {
        activity.runOnUiThread {
            adapter.hideLoading()
            // The listener must be attached before setBitmap, because setBitmap is chained onto
            // the value setOnSuccessClickListener returns.
            InviteGroupDetailFragment.newInstance(activity.supportFragmentManager, 6, "", "")
                .setOnSuccessClickListener(object : InviteGroupDetailFragment.OnSuccessClickListener {
                    override fun OnClick(type: SharePlats) {
                        when (type) {
                            SharePlats.WECHAT -> {//发送到微信好友
                                // This return leaves OnClick only, so nothing is shared when
                                // WeChat is missing and the dialog's own state is untouched.
                                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                    ToastUtil.showShortToast(activity, "请安装微信")
                                    return
                                }
                                // If mShareManager is null the tap silently does nothing; the two
                                // WeChat branches differ only in the second argument, 0 here
                                // versus 1 for Moments.
                                if (adapter.mShareManager != null) adapter.mShareManager!!.shareImage(bitmap, 0)
                            }
                            SharePlats.WECHATCICLE -> {//发送到微信朋友圈
                                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                    ToastUtil.showShortToast(activity, "请安装微信")
                                    return
                                }
                                if (adapter.mShareManager != null) adapter.mShareManager!!.shareImage(bitmap, 1)
                            }
                            SharePlats.PICTURE -> {//保存到相册
                                // Saving needs no installed client, so it has no availability
                                // check; it calls saveBitmap with mode 0.
                                adapter.saveBitmap(null, "", bitmap, 0, activity)
                            }
                            SharePlats.QQ -> { //分享到QQ好友
                                if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                                    ToastUtil.showShortToast(activity, "请先安装QQ")
                                    return
                                }
                                // QQ sharing goes through saveBitmap with mode 1 rather than
                                // through mShareManager, so it still works when the share manager
                                // is null.
                                adapter.saveBitmap(null, "", bitmap, 1, activity)
                            }
                            else -> {
                            }
                        }
                    }
                }).setBitmap(bitmap)
        }
    }
}
