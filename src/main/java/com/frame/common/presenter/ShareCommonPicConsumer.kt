/*
 * Turns the presenter's DIY activity info layout into a poster bitmap and opens the invite share
 * dialog with it. accept ignores its Array<Int> argument and schedules the work on
 * iv_diy_act_poster to run one second later. Nothing is shown if that view or llShareDiyActInfo is
 * null, or if getBitmapByView returns null. Once the user picks a platform, the layout is hidden
 * and the bitmap is shared: WeChat through mShareManager, QQ and system through saveBitmap with
 * mode 1 or 0.
 */
package com.frame.common.presenter

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.frame.common.constants.SharePlats
import com.frame.common.widget.InviteGroupDetailFragment
import com.frame.core.utils.ThirdAppUtils
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * @Name:       ShareCommonPicConsumer
 */
class ShareCommonPicConsumer(private val presenter: WebViewPresenter, private val activity: FragmentActivity) : Consumer<Array<Int>> {

    override fun accept(ints: Array<Int>?) {
        // postDelayed queues the block on the view for 1000 ms. If iv_diy_act_poster is null,
        // nothing is scheduled and accept returns silently.
        presenter.iv_diy_act_poster?.postDelayed({
            // The layout is read when the delay fires, not when accept is called, so its state at
            // that moment is what the bitmap captures.
            presenter.llShareDiyActInfo?.let{
                val bitmap = presenter.getBitmapByView(it)
                if (bitmap != null) {
                    // The dialog uses the presenter fragment's child fragment manager when a
                    // fragment exists, otherwise the activity's. setBitmap is chained after the
                    // listener, so the dialog and the listener hold the same bitmap.
                    InviteGroupDetailFragment.newInstance(
                        presenter.fragment?.childFragmentManager ?: activity.supportFragmentManager, 6, "", ""
                    )
                        .setOnSuccessClickListener(
                            object : InviteGroupDetailFragment.OnSuccessClickListener {
                                override fun OnClick(type: SharePlats) {
                                    // Hiding happens on every click, before any install check and
                                    // in the else branch too, so the layout stays gone even when
                                    // no share happens.
                                    presenter.llShareDiyActInfo?.visibility = View.GONE
                                    when (type) {
                                        SharePlats.PLAT_WX_MOMENT -> {
                                            if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                                ToastUtil.showShortToast(activity, "请安装微信")
                                                return
                                            }
                                            // A null mShareManager skips the share without a
                                            // toast.
                                            presenter.mShareManager?.shareBitmap(bitmap, 1)
                                        }
                                        SharePlats.PLAT_WX_MESSAGE -> {
                                            if (!ThirdAppUtils.isWeixinAvilible(activity)) {
                                                ToastUtil.showShortToast(activity, "请安装微信")
                                                return
                                            }
                                            presenter.mShareManager?.shareBitmap(bitmap, 0)
                                        }
                                        SharePlats.PLAT_QQ -> {
                                            if (!ThirdAppUtils.isQQClientAvailable(activity)) {
                                                ToastUtil.showShortToast(activity, "请先安装QQ")
                                                return
                                            }
                                            presenter.saveBitmap(null, "", bitmap, 1, activity)
                                        }
                                        // The system option has no install check.
                                        SharePlats.PLAT_SYSTEM -> presenter.saveBitmap(null, "", bitmap, 0, activity)
                                        else -> {
                                        }
                                    }
                                }

                            }).setBitmap(bitmap)
                }
            }
        },1000)
    }

}
