/*
 * Handles a tap on a Dy goods row. It checks login, then asks ShareImageHelper to check
 * authorization, giving it a success consumer and an error consumer that both keep this listener.
 * DyShareSuccessConsumer later reads adapter and item from it to build the Goods it shares. The
 * view references, including appGoodsListAdView, are only stored on the listener.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView

class DyShareClickListener2<T>(val adapter: ComGoodsListItemAdapter<T?>, val item: T, val helper: BaseViewHolder,
                              val tvSale: TextView?, val llCoupon: LinearLayout?, val tvQuan: MoneyTextview?,
                              val tvCouponmoneyBt: QuanTextView?, val gmtMoney: GoodsMoneyTextView?,
                              val appGoodsListAdView: AppGoodsListAdView?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A false result from isToLogin ends the click here, before any authorization check.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        // The as? cast yields null when mContext is not a FragmentActivity, and the let block then
        // skips the check without any message.
        var activity = adapter.mContext as? FragmentActivity
        activity?.let {
            ShareImageHelper.getInstance().checkAuthorizationWithCache(it, true, false, false,
                    DyShareSuccessConsumer(it, this),
                    DyShareErrorConsumer2(this)
            )
        }

    }

}
