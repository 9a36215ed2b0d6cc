/*
 * Starts the share flow for a WPH goods row. After the LoginInfo check, and only with a
 * FragmentActivity host, it asks ShareImageHelper to check authorization, handing it a
 * WphShareAcceptConsumer built from this listener and a toast for errors.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * Keeps one list row's goods, coupon amount and views so the share flow can read them after the
 * click.
 */
class WphGoodsClickListener(val wphGoods: WphGoodsEntity, val couponAmount: Double?, val adapter: ComGoodsListH4ItemAdapter<*>, private val item: Any?, val helper: BaseViewHolder, val tvCouponmoneyBt: QuanTextView,
                            val gmtMoney: GoodsMoneyTextView, val tvSale: TextView, val llCoupon: LinearLayout, val tvQuan: MoneyTextview, val appGoodsListAdView: AppGoodsListAdView)
    : View.OnClickListener {

    override fun onClick(v: View) {
        // Stops here when the LoginInfo check returns false.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        var host = adapter.mContext
        // The consumer receives the listener itself, which exposes wphGoods, couponAmount and the
        // adapter as public properties. A context that is not a FragmentActivity leaves the click
        // with no effect.
        if (host is FragmentActivity) ShareImageHelper.getInstance().checkAuthorizationWithCache(host, true, false, false,
                WphShareAcceptConsumer<Any>(host, this), Consumer { e -> ToastUtil.showShortToast(adapter.mContext, e.message) })
    }


}
