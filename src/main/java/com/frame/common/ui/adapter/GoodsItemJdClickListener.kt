/*
 * Starts the share flow for a goods row when it is tapped and leaves building the Goods to
 * GoodsItemJdShareConsumer. onClick returns early unless the login check returns true and the
 * adapter's context is a FragmentActivity. It then runs ShareImageHelper's cached authorization
 * check, and an error is shown as a short toast.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * Holds the views and Ref holders of one bound row; the check's success handler,
 * GoodsItemJdShareConsumer, reads them back through this listener.
 */
class GoodsItemJdClickListener(
    val couponUrls: Ref.ObjectRef<String?>,
    val prices: Ref.ObjectRef<String?>,
    val couponPrices: Ref.ObjectRef<String?>,
    val adapter: ComGoodsListIH4temAdAdapter<*>,
    val item: Any?,
    val helper: BaseViewHolder,
    val tvCouponmoneyBt: QuanTextView,
    val gmtMoney: GoodsMoneyTextView,
    val tvSale: TextView?,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val llContainer: WarpLinearLayout,
    val appGoodsListAdView: AppGoodsListAdView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        val activity: FragmentActivity? = adapter.mContext as? FragmentActivity
        if (activity != null) {
            // Both platform flags are false here, whereas the Taobao and PDD listeners each set
            // one of them. The success handler gets this listener rather than copies of its
            // fields, and Ref holders are mutable, so values set on them after binding remain
            // visible through it.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                activity,
               true,
                false,
                false,
                GoodsItemJdShareConsumer(activity, this),
                Consumer<Throwable> { e -> ToastUtil.showShortToast(adapter.mContext, e.message) })
        }
    }
}
