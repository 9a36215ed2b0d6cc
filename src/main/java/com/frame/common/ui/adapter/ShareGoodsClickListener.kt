/*
 * Handles the platform picked in the share panel for one goods item: it checks that the target app
 * is installed where needed, shows the adapter's loading state, then asks ShareImageHelper to
 * resolve the goods' share URL. Each branch passes a success callback that routes the result to
 * the adapter's share manager, saveBitmap or sendMessage. It also passes a failure callback that
 * logs the error, shows a toast and hides the loading state.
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
 * 分享商品的小界面的点击事件
 */
class ShareGoodsClickListener(private val adapter: ComGoodsListH4ItemAdapter<*>,
                              private val activity: FragmentActivity,
                              private val goods: Goods): ShareFragment.OnSuccessClickListener {
    /**
     * A missing app returns before showLoading is reached, so no loading state is left showing.
     */
    override fun OnClick(types: SharePlats) {
        when (types) {
            SharePlats.WX// 微信好友
            -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                // Loading is shown before the request starts; the failure callback below hides it
                // again.
                adapter.showLoading()
                // The activity reaches the helper only through a WeakReference, so the pending
                // request holds no strong reference to it; the result is wrapped in
                // GoodsPosterConsumer with a lambda that shares to WeChat with 0.
                ShareImageHelper.getInstance()
                        .resolveShareUrl(WeakReference(activity), goods,
                                GoodsPosterConsumer(activity, { adapter.mShareManager?.shareBitmap(it,0) })) {
                            it.printStackTrace()
                            ToastUtil.showShortToast(activity, "分享出错!")
                            // Hiding the loading view is posted with runOnUiThread, so it touches
                            // the view on the main thread whichever thread calls this callback.
                            activity.runOnUiThread { adapter.hideLoading() }
                        }
            }
            SharePlats.QQ// QQ好友
            -> {
                if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                    ToastUtil.showShortToast(activity, "请安装QQ")
                    return
                }
                adapter.showLoading()
                // QQ friends get the result through adapter.saveBitmap with 1, while Qzone passes
                // 0; in the WeChat branches a null mShareManager skips the share silently.
                ShareImageHelper.getInstance()
                        .resolveShareUrl(WeakReference(activity), goods,
                                GoodsPosterConsumer(activity, {adapter.saveBitmap(null, "", it, 1, activity)})) {
                            it.printStackTrace()
                            ToastUtil.showShortToast(activity, "分享出错!")
                            activity.runOnUiThread { adapter.hideLoading() }
                        }
            }
            SharePlats.WX_CIRCLE// 微信朋友圈
            -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance()
                        .resolveShareUrl(WeakReference(activity), goods,
                                GoodsPosterConsumer(activity, { adapter.mShareManager?.shareBitmap(it,1) })) {
                            it.printStackTrace()
                            ToastUtil.showShortToast(activity, "分享出错!")
                            activity.runOnUiThread { adapter.hideLoading() }
                        }
            }
            // Qzone runs without an install check, unlike the QQ friend branch.
            SharePlats.QZONE// QQ空间
            -> { adapter.showLoading()
                ShareImageHelper.getInstance()
                        .resolveShareUrl(WeakReference(activity), goods,
                                GoodsPosterConsumer(activity, { adapter.saveBitmap(null, "", it, 0, activity) }),
                                { it.printStackTrace()
                                    ToastUtil.showShortToast(activity, "分享出错!")
                                    activity.runOnUiThread { adapter.hideLoading() }})
            }
            SharePlats.MESSAGE// 短信分享
            -> { adapter.showLoading()
                // The helper's result goes straight to adapter.sendMessage, with no
                // GoodsPosterConsumer wrapper; any platform not matched falls to the empty else
                // branch and is ignored.
                ShareImageHelper.getInstance()
                        .resolveShareUrl(WeakReference(activity), goods,
                                { adapter.sendMessage(activity,it) },
                                { it.printStackTrace()
                                    ToastUtil.showShortToast(activity, "分享出错!")
                                    activity.runOnUiThread { adapter.hideLoading() }})
            }
            else -> {
            }
        }
    }

}
