/*
 * Handles a click on a Wph goods item. It checks login and that the adapter's context is a
 * FragmentActivity, then asks ShareImageHelper to check authorization. It passes a
 * WphShareConsumer that reads wph, couponMoney and adapter back from this listener.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

class WphClickListener(val wph: WphGoodsEntity,
                       val couponMoney: Double?,
                       val adapter: ComGoodsListIH4temAdAdapter<*>,
                       val item: Any?,
                       val helper: BaseViewHolder,
                       val tvCouponMoneyBt: QuanTextView,
                       val gmtMoney: GoodsMoneyTextView,
                       val tvSale: TextView,
                       val llCoupon: LinearLayout,
                       val tvQuan: MoneyTextview ) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A false result from isToLogin ends the click before any share work.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        // The casts in the next call rely on this test.
        if (!(adapter.mContext is FragmentActivity)) return
        // Both platform flags are false here; a throwable only produces a short toast of its
        // message.
        ShareImageHelper.getInstance().checkAuthorizationWithCache((adapter.mContext as FragmentActivity), true, false, false,
                WphShareConsumer(adapter.mContext as FragmentActivity,this@WphClickListener),
                Consumer { throwable -> ToastUtil.showShortToast(adapter.mContext, throwable.message) })
    }

}
