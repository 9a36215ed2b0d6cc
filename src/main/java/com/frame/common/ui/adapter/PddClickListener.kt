/*
 * Responds to a tap on a goods item: it returns unless isToLogin passes, then, if the adapter's
 * context is a FragmentActivity, asks ShareImageHelper for authorization. A granted result reaches
 * PddShareConsumer2, which reads entity, oldMoney, payMoney and discount from this listener; a
 * failure shows the error message as a short toast.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * discount is a DoubleRef, so it always holds a number, while oldMoney and payMoney must hold a
 * String or null for the consumer's casts.
 */
class PddClickListener<T>(val entity: PddGoodsEntity, val oldMoney: Ref.ObjectRef<*>, val payMoney: Ref.ObjectRef<*>, val discount: Ref.DoubleRef, val adapter: ComGoodsListItemAdapter<T>, val holder: BaseViewHolder?, val tvCouponmoneyBt: QuanTextView, val gmtMoney: GoodsMoneyTextView, val tvSale: TextView, val llCoupon: LinearLayout, val tvQuan:MoneyTextview, val llContainer: WarpLinearLayout): View.OnClickListener  {

    override fun onClick(view: View) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        if (adapter.mContext is FragmentActivity) {
            val activity = adapter.mContext as FragmentActivity
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity,true,false,true,
                    PddShareConsumer2(activity,this),
                    Consumer {  error: Throwable ->
                        ToastUtil.showShortToast(adapter.mContext,error.message)
                    })
        }
    }
}
