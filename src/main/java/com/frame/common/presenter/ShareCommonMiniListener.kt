/*
 * Shares an H5 share entity as a WeChat mini program card. After checking that WeChat is
 * installed, it loads the entity's image as a bitmap asynchronously. Once the image has loaded, it
 * passes the link, bitmap, title and content to ShareManager2. Any other platform, a failed load,
 * or a missing link or title ends in a failure toast.
 */
package com.frame.common.presenter

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.frame.common.constants.SharePlats
import com.frame.common.entity.H5ShareEntity
import app.common.base.share.ShareManager2
import com.frame.common.ui.ShareFragment
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * @Name:       ShareCommonMiniListener
 */
class ShareCommonMiniListener(private val activity: FragmentActivity, private val shareEntity: H5ShareEntity) : ShareFragment.OnSuccessClickListener {
    override fun OnClick(type: SharePlats) {
        when (type) {
            SharePlats.PLAT_WX_MINI_PRO -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                // Link and title are checked only inside the success callback, after the image has
                // loaded, so an entity without them still triggers the image load.
                ShareImageHelper.getInstance().loadBitmap(activity, shareEntity.img, Consumer<Bitmap> { bitmap ->
                    if (shareEntity.link.isNullOrEmpty() || shareEntity.title.isNullOrEmpty()) {
                        ToastUtil.showShortToast(activity, "分享失败")
                        return@Consumer
                    }
                    // The !! are covered by the isNullOrEmpty check above; content is passed
                    // unchecked.
                    ShareManager2.getInstance(activity).shareWxMiniPro(shareEntity.link!!, bitmap, shareEntity.title!!, shareEntity.content)
                }, Consumer<Throwable> {
                    // Any load error gives the same toast as a missing link or title.
                    ToastUtil.showShortToast(activity, "分享失败")
                })
            }
            else -> ToastUtil.showShortToast(activity, "分享失败")
        }
    }
}
