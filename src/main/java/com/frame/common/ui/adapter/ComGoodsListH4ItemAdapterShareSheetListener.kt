/*
 * Handles the platform picked in a goods share sheet. WeChat and QQ picks first check that the
 * client is installed, and stop with a toast if it is not. Each handled pick then shows the
 * adapter's loading dialog and asks ShareImageHelper to resolve the share link, handing over the
 * activity through a WeakReference and a success and error consumer made for that platform. Those
 * consumers hide the loading dialog on the UI thread, then either share or show a failure toast.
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

/**
 * The platform picked in the share sheet of ComGoodsListH4ItemAdapter.doShareGoods: the share link
 * of goods is resolved and handed to the OnClick consumers of that platform.
 */
class ComGoodsListH4ItemAdapterShareSheetListener(val adapter: ComGoodsListH4ItemAdapter<*>, val activity: FragmentActivity, val goods: Goods) : ShareFragment.OnSuccessClickListener {
    /**
     * showLoading must run before resolveShareUrl, because each consumer pair calls hideLoading
     * when the result or error arrives.
     */
    override fun OnClick(type: SharePlats) {
        when (type) {
            SharePlats.WECHAT -> {
                // The install check returns before showLoading, so a missing client never leaves a
                // dialog open.
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterWxFriendShareConsumer<Any>(this), ComGoodsListH4ItemAdapterWxFriendShareErrorConsumer<Any>(this))
            }
            SharePlats.QQ -> {
                if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                    ToastUtil.showShortToast(activity, "请安装QQ")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterQqShareConsumer<Any>(this), ComGoodsListH4ItemAdapterQqShareErrorConsumer<Any>(this))
            }
            // Moments use the WeChat check too, but their consumers pass 1 instead of 0 to the
            // share manager.
            SharePlats.WECHATCICLE -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterWxMomentsShareConsumer<Any>(this), ComGoodsListH4ItemAdapterWxMomentsShareErrorConsumer<Any>(this))
            }
            // Poster and copy-link need no installed client. Any other platform value falls to the
            // empty else and shows nothing.
            SharePlats.PICTURE -> {
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterPosterShareConsumer<Any>(this), ComGoodsListH4ItemAdapterPosterShareErrorConsumer<Any>(this))
            }
            SharePlats.COPYLINK -> {
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods,
                    ComGoodsListH4ItemAdapterCopyLinkConsumer<Any>(this), ComGoodsListH4ItemAdapterCopyLinkErrorConsumer<Any>(this))
            }
            else -> {
            }
        }
    }
}
