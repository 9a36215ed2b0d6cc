/*
 * An RxJava success consumer that takes the generated share picture and, on the UI thread, ends
 * the adapter's loading state and opens an InviteGroupDetailFragment showing the bitmap. The
 * fragment reports the user's chosen SharePlats value through an OnSuccessClickListener. That
 * listener sends the same bitmap either to the adapter's mShareManager or to adapter.saveBitmap.
 * Each messaging target is preceded by an app-presence check, so a missing client produces a toast
 * instead of a share call.
 */
package com.frame.common.ui.adapter

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import com.frame.common.constants.SharePlats
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class ComGoodsListItemAdAdapterSharePicSuccessConsumer<T>(val adapter: ComGoodsListItemAdAdapter<*>, val activity: FragmentActivity) : Consumer<Bitmap> {

    override fun accept(bitmap: Bitmap) {
        activity.runOnUiThread {
            adapter.hideLoading()
            // The listener is built per bitmap, so every branch closes over this exact image.
            // SharePlats values not listed do nothing.
            val beanUI = object : InviteGroupDetailFragment.OnSuccessClickListener {
                override fun OnClick(type: SharePlats) {
                    when (type) {
                        SharePlats.SHARE_WECHAT_FRIEND -> {
                            if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                ToastUtil.showShortToast(activity, "请安装微信")
                                // This return exits only OnClick, so the share call below is
                                // skipped.
                                return
                            }
                            // mShareManager is nullable; when it is null, the tap has no effect.
                            adapter.mShareManager?.shareBitmap(bitmap, 0)
                        }
                        SharePlats.SHARE_WECHAT_CIRCLE -> {
                            if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                ToastUtil.showShortToast(activity, "请安装微信")
                                return
                            }
                            adapter.mShareManager?.shareBitmap(bitmap, 1)

                        }
                        SharePlats.SHARE_QQ -> {
                            if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                                ToastUtil.showShortToast(activity, "请先安装QQ")
                                return
                            }
                            // The QQ and save-image targets both go through saveBitmap and differ
                            // only in the fourth argument.
                            adapter.saveBitmap( null, "", bitmap, 1, activity)
                        }

                        SharePlats.SHARE_SAVE_IMG -> {
                            adapter.saveBitmap( null, "", bitmap, 0, activity)

                        }
                        else -> {}
                    }
                }
            }
            InviteGroupDetailFragment.newInstance(activity.supportFragmentManager, 6, "", "")
                    .setOnSuccessClickListener(beanUI).setBitmap(bitmap)
        }
    }
}
