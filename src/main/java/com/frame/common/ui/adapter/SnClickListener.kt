/*
 * Handles a click on an Sn goods item by running the login and activity checks. It then asks
 * ShareImageHelper to check authorization with an SnShareConsumer, which reads sn, showOldPrice,
 * newPrice and adapter back from this listener.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class SnClickListener(
    val sn: SnGoodsEntity,
    val showOldPrice: String,
    val newPrice: Ref.ObjectRef<*>,
    val adapter: ComGoodsListIH4temAdAdapter<*>,
    val helper: BaseViewHolder,
    val tvCouponMoneyBt: QuanTextView,
    val gmtMoney: GoodsMoneyTextView,
    val tvSale: TextView,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val llContainer: WarpLinearLayout,
    val appGoodsListAdView: AppGoodsListAdView

) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Returns early unless isToLogin reports true for the adapter's context.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        // Both casts below depend on this check, so other contexts make the click a no-op.
        if (!(adapter.mContext is FragmentActivity)) return
        // Unlike the mall listener, both platform flags are fixed at false and don't depend on the
        // item; a throwable becomes a short toast of its message.
        ShareImageHelper.getInstance().checkAuthorizationWithCache((adapter.mContext as FragmentActivity), true, false, false,
            SnShareConsumer(adapter.mContext as FragmentActivity,this@SnClickListener),
            Consumer { throwable -> ToastUtil.showShortToast(adapter.mContext, throwable.message) })
    }

}
