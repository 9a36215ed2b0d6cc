/*
 * Handles a tap on an Hdk goods row. It checks login, then starts ShareImageHelper's authorization
 * check with HdkShareSuccessConsumer and HdkShareErrorConsumer, each holding this listener. The
 * success consumer reads adapter and item back from it. The stored views and holder only travel
 * along with the listener.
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

class HdkShareClickListener<T>(val adapter: ComGoodsListItemAdapter<T?>, val item: T, val helper: BaseViewHolder,
                       val llContainer: WarpLinearLayout?, val tvCouponmoneyBt: QuanTextView?,
                       val llCoupon: LinearLayout?, val tvQuan: MoneyTextview?,
                       val gmtMoney: GoodsMoneyTextView?, val tvSale: TextView?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Stops when isToLogin returns false, so no authorization request is made for a logged-out
        // user.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        var activity = adapter.mContext as? FragmentActivity
        // The block runs only when mContext could be cast to FragmentActivity. Otherwise the tap
        // is silently ignored.
        activity?.let {
            // The second boolean is true here, while both Dy listeners pass false.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(it, true, true, false,
                    HdkShareSuccessConsumer(it, this),
                    HdkShareErrorConsumer(this)
            )
        }
    }

}
