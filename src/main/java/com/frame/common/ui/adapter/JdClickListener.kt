package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * couponUrls, prices and couponPrices are Refs captured at bind time. JdClickShareConsumer casts their
 * elements to String?, so each must hold a string or null.
 */
class JdClickListener<T>(val entity: JdGoodsEntity, val couponUrls: Ref.ObjectRef<*>, val prices: Ref.ObjectRef<*>, val couponPrices: Ref.ObjectRef<*>, val adapter: ComGoodsListItemAdapter<T>, val holder: BaseViewHolder, val tvCouponmoneyBt: QuanTextView, val gmtMoney: GoodsMoneyTextView, val tvSale: TextView, val llCoupon: LinearLayout, val tvQuan:MoneyTextview, val llContainer: WarpLinearLayout): View.OnClickListener  {
    override fun onClick(view: View) {
        // Stops here when isToLogin returns false.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        // Any context that is not a FragmentActivity makes the click do nothing.
        if (adapter.mContext is FragmentActivity) {
            val activity = adapter.mContext as FragmentActivity
            // A granted result goes to JdClickShareConsumer, and a failure shows its message as a short
            // toast.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity,true,false,false,
                    JdClickShareConsumer(activity,this),
                    Consumer {  error: Throwable ->
                        ToastUtil.showShortToast(adapter.mContext,error.message)
                    })
        }
    }
}
