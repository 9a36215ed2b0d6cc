/*
 * Turns the platform a user picks in ShareFragment into a share request for one Goods. WeChat and
 * QQ first check that the client is installed, and each request shows the adapter's loading state.
 * It then calls ShareImageHelper.resolveShareUrl with the activity in a WeakReference and a
 * platform-specific pair of success and failure consumers. Each consumer receives this listener,
 * which gives it access to the adapter, the activity and the goods.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.frame.common.constants.SharePlats
import com.frame.common.ui.ShareFragment
import com.frame.core.entity.Goods
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import java.lang.ref.WeakReference

/**分享监听**/
class ShareGoodsOnClick(val adapter: ComGoodsListIH4temAdAdapter<*>, val activity: FragmentActivity, val goods: Goods) : ShareFragment.OnSuccessClickListener {
    override fun OnClick(types: SharePlats) {

        // Platforms without a branch, handled by the empty else, produce no request and no loading
        // state.
        when (types) {
            SharePlats.WECHAT -> {
                // The install check comes before showLoading, so a missing client leaves no
                // loading indicator behind.
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                adapter.showLoading()
                // The WeakReference keeps the helper's pending request from holding the activity
                // strongly.
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ShareGoodsResultConsumer<Any>(this),
                    ShareFailedToastConsumer<Any>(this)
                )
            }
            SharePlats.WECHATCICLE -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                adapter.showLoading()
                // Moments uses the Alt and Six consumer variants instead of the friend-chat pair,
                // although it resolves the same goods.
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ShareGoodsResultConsumerAlt<Any>(this),
                    ShareFailedToastConsumerSix<Any>(this)
                )
            }
            SharePlats.QQ -> {
                if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                    ToastUtil.showShortToast(activity, "请安装QQ")
                    return
                }
                adapter.showLoading()
                // QQ needs its client installed, as the check above enforces; its result goes to
                // QqShareConsumer.
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    QqShareConsumer<Any>(this),
                    ShareFailedToastConsumerFour<Any>(this)
                )
            }
            SharePlats.COPYLINK -> {
                // Copying a link needs no installed client, so this branch goes straight to
                // loading and the request.
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    CopyGoodsConsumer<Any>(this),
                    CopyFailedToastConsumer<Any>(this)
                )
            }
            SharePlats.PICTURE -> {
                adapter.showLoading()
                // Only this branch passes a non-generic consumer on the success side, and its
                // errors go to ShareErrorToastConsumer.
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    SharePicGoodsConsumer(this),
                    ShareErrorToastConsumer<Any>(this)
                )
            }
            else -> {
            }
        }
    }
}
