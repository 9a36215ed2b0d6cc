/*
 * Handles a text share choice for an H5 share entity. A WeChat message sends the entity title as
 * text through ShareManager2, passing 0, after an install check. Copy puts the title on the
 * clipboard and confirms with a toast. Other platforms are ignored.
 */
package com.frame.common.presenter

import androidx.fragment.app.FragmentActivity
import app.common.base.share.ShareManager2
import com.frame.common.constants.SharePlats
import com.frame.common.entity.H5ShareEntity
import com.frame.common.ui.ShareFragment
import com.frame.core.utils.LocalStringUtils
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil

/**
 * @Name:       ShareCommonTextListener
 */
class ShareCommonTextListener(private val activity: FragmentActivity, private val shareEntity: H5ShareEntity) : ShareFragment.OnSuccessClickListener {

    override fun OnClick(type: SharePlats) {
        when (type) {
            SharePlats.PLAT_WX_MESSAGE ->                 //分享好友
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                } else {
                    // Only the title is shared; this listener never reads the entity's content or
                    // link.
                    ShareManager2.getInstance(activity).shareText(shareEntity.title, 0)
                }
            SharePlats.PLAT_COPY ->                 //复制
                {
                    // Copy needs no installed app, so it has no check. The success toast is shown
                    // whatever copyText does.
                    LocalStringUtils.copyText(activity, shareEntity.title)
                    ToastUtil.showShortToast(activity, "复制成功")
                }
            else -> {
            }
        }
    }
}
