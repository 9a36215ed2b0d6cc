/*
 * Handles a tap on a DY rank-list item's share control. The click stops unless the login check
 * returns true and the adapter's context is a FragmentActivity. After that, ShareImageHelper
 * checks authorization and reports either to a consumer that shares the goods or to one that
 * toasts the error.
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

class DyRankShareClickListener(val adapter: ComGoodsListH4ItemAdapter<*>, val item: Any, val helper: BaseViewHolder,
                               val llCoupon:LinearLayout,val tvQuan: MoneyTextview,val tvSale:TextView,
                               val tvCouponmoneyBt:QuanTextView,val gmtMoney:GoodsMoneyTextView) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        val activity = adapter.mContext as? FragmentActivity?:return

        // This listener is passed as owner, so both consumers read its adapter and item only when
        // the result arrives.
        ShareImageHelper.getInstance().checkAuthorizationWithCache(
            activity,
            true,
            false,
            false,
            DyRankShareAcceptConsumer<Any>(activity,this),
            DyRankShareErrorConsumer<Any>(this))
    }

}
