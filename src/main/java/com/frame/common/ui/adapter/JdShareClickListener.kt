/*
 * Starts the JD share flow from a list row: after the login check and a FragmentActivity check, it
 * asks ShareImageHelper to check authorization and sends the boolean result to a JdShareConsumer.
 * The three Ref holders are read by the consumer only when the result arrives, so it uses whatever
 * element they hold at that moment. An error from the check is shown as a short toast.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * The consumer casts each Ref element to String?, so these holders must contain a String or null.
 */
class JdShareClickListener<T>(
    val couponUrls: Ref.ObjectRef<Any?>,
    val prices: Ref.ObjectRef<Any?>,
    val couponPrices: Ref.ObjectRef<Any?>,
    val adapter: ComGoodsListH4ItemAdapter<T>,
    val item: Any,
    val helper: BaseViewHolder,
    val tvCouponmoneyBt: QuanTextView,
    val gmtMoney: GoodsMoneyTextView,
    val tvSale: TextView,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val llContainer: WarpLinearLayout
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) { //没有登录
            return
        }
        val activity = adapter.mContext as? FragmentActivity
        if (activity != null) {
            // Both platform flags after true are false here, unlike the Taobao and PDD listeners.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                activity, true, false, false,
                JdShareConsumer(activity, this@JdShareClickListener),
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        ToastUtil.showShortToast(adapter.mContext, throwable.message)
                    }
                })
        }
    }
}
