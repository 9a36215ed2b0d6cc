/*
 * Handles a share-platform choice for one goods item. It checks that the needed app is installed,
 * shows the adapter's loading state and asks ShareImageHelper to resolve the share for that goods.
 * Only the PIC choice wires real callbacks: a GoodsPosterConsumer wrapping the success and error
 * consumers, whose runnables later hide loading on the UI thread.
 */
package com.frame.common.ui.adapter

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.frame.common.constants.SharePlats
import com.frame.common.ui.ShareFragment
import com.frame.core.entity.Goods
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class ShareGoodsClickListener2(
    private val adapter: ComGoodsListItemAdapter<*>,
    private val activity: FragmentActivity, private val goods: Goods
) : ShareFragment.OnSuccessClickListener {

    /**
     * Missing-app checks return before showLoading, so a user without the app sees only a toast
     * and no loading state.
     */
    override fun OnClick(types: SharePlats) {
        when (types) {
            SharePlats.WXPYQ -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods
                    , Consumer { bitmap -> }, Consumer { })
            }
            SharePlats.QZONE -> {
                if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                    ToastUtil.showShortToast(activity, "请安装QQ")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods
                    , { bitmap -> }) { }
            }
            SharePlats.WX -> {
                if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                    ToastUtil.showShortToast(activity, "请安装微信")
                    return
                }
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods
                    , { bitmap -> }) { }
            }
            // Unlike QZONE, this branch shows loading and resolves the share without checking for
            // a QQ client.
            SharePlats.QQ -> {
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(WeakReference(activity), goods
                    , { bitmap -> }) { }
            }
            // Two separate error consumers are built, one handed to GoodsPosterConsumer and one
            // passed straight to resolveShareUrl; either leads to SharePicErrorRunnable.
            SharePlats.PIC -> {
                adapter.showLoading()
                ShareImageHelper.getInstance().resolveShareUrl(
                    WeakReference(activity),
                    goods,
                    GoodsPosterConsumer(activity, ComGoodsListItemAdapterSharePicSuccessConsumer<Bitmap>(adapter, activity), ComGoodsListItemAdapterSharePicErrorConsumer<Throwable>(adapter, activity)),
                    ComGoodsListItemAdapterSharePicErrorConsumer<Throwable>(adapter, activity)
                )
            }
            else -> {
            }
        }
    }
}
