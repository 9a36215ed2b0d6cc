/*
 * Runs on the UI thread once a poster bitmap is ready. It ends the adapter's loading state and
 * opens an InviteGroupDetailFragment through the activity's support fragment manager, handing it
 * the bitmap. The fragment's platform choice then routes that same bitmap: WeChat choices go to
 * the adapter's mShareManager, while QQ and LINK go to the adapter's saveBitmap.
 */
package com.frame.common.ui.adapter

import android.graphics.Bitmap
import com.frame.common.constants.SharePlats
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil

class SharePicSuccessRunnable(private val parent: ComGoodsListItemAdapterSharePicSuccessConsumer<*>, private val bitmap: Bitmap) :
    Runnable {
    override fun run() {
        // Hidden first, so the loading state ends whether or not the user later picks a platform.
        parent.adapter.hideLoading()
        val fm = parent.activity.supportFragmentManager
        // The listener is attached before setBitmap, and both calls act on the fragment that
        // newInstance returns.
        InviteGroupDetailFragment.newInstance(fm, 6, "", "").setOnSuccessClickListener(object :
            InviteGroupDetailFragment.OnSuccessClickListener {
            override fun OnClick(type: SharePlats) {
                when (type) {
                    SharePlats.WXPYQ -> {
                        if (!ThirdAppUtils.isWeixinAvilible(parent.activity)) {
                            ToastUtil.showShortToast(parent.activity, "请安装微信")
                            return
                        }
                        // The second argument is 1 (the moments) for the WXPYQ branch and 0 (a
                        // chat) for WX. If mShareManager is null, nothing is shared and no message
                        // is shown.
                        parent.adapter.mShareManager?.shareBitmap(bitmap, 1)
                    }
                    SharePlats.WX -> {
                        if (!ThirdAppUtils.isWeixinAvilible(parent.activity)) {
                            ToastUtil.showShortToast(parent.activity, "请安装微信")
                            return
                        }
                        parent.adapter.mShareManager?.shareBitmap(bitmap, 0)
                    }
                    // QQ requires the QQ client and passes 1 to saveBitmap, while LINK below
                    // passes 0 and checks for no app.
                    SharePlats.QQ -> {
                        if (!ThirdAppUtils.isQQClientAvailable(parent.activity)) {
                            ToastUtil.showShortToast(parent.activity, "请先安装QQ")
                            return
                        }
                        parent.adapter.saveBitmap(null, "", bitmap, 1, parent.activity)
                    }
                    SharePlats.LINK -> {
                        parent.adapter.saveBitmap(null, "", bitmap, 0, parent.activity)
                    }
                    else -> {
                    }
                }
            }
        }).setBitmap(bitmap)
    }
}
