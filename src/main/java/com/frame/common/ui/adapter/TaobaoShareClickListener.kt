/*
 * Handles a tap on a TAOBAO goods item's share control. It returns early when the login check
 * fails or the adapter's context is not a FragmentActivity. Otherwise it asks ShareImageHelper to
 * check authorization, routing a Boolean result to TaobaoShareAcceptConsumer and a Throwable to
 * TaobaoShareErrorConsumer.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout

class TaobaoShareClickListener(val adapter: ComGoodsListH4ItemAdapter<*>,val item:Any,val helper: BaseViewHolder,
                               val llCoupon:LinearLayout,val tvQuan: MoneyTextview,
                               val tvCouponmoneyBt: QuanTextView, val gmtMoney:GoodsMoneyTextView,val llContainer:WarpLinearLayout,val appGoodsListAdView: AppGoodsListAdView) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        val activity = adapter.mContext as? FragmentActivity?:return

        // The consumers hold this listener as owner and read its adapter and item only when the
        // check answers.
        ShareImageHelper.getInstance().checkAuthorizationWithCache(
            activity,
            true,
            false,
            false,
            TaobaoShareAcceptConsumer<Any>(activity,this),
            TaobaoShareErrorConsumer<Any>(this))
    }

}
