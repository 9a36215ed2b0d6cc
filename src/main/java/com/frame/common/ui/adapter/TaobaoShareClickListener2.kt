/*
 * Starts the Taobao share flow for a DtkHdkGoodsEntityWithShopUI row: after the login and
 * FragmentActivity checks it asks ShareImageHelper to check authorization with the Taobao flag set
 * and the PDD flag clear, routing the boolean result to TaobaoShareConsumer. The title arrives as
 * titles rather than being read from the item, so the shared title is whatever the caller
 * supplied. An error from the check is shown as a short toast.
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
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

/**
 * item must be a DtkHdkGoodsEntityWithShopUI, since the consumer casts it unchecked; the consumer
 * does not read the view parameters.
 */
class TaobaoShareClickListener2<T>(
    val titles: String,
    val adapter: ComGoodsListH4ItemAdapter<T>,
    val helper: BaseViewHolder,
    val item: Any,
    val llContainer: WarpLinearLayout,
    val tvCouponmoneyBt: QuanTextView,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val gmtMoney: GoodsMoneyTextView,
    val tvSale: TextView
) : View.OnClickListener {
    override fun onClick(view: View) {
        // A false isToLogin result ends the click before any authorization request.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) { //没有登录
            return
        }
        val activity = adapter.mContext as? FragmentActivity
        if (activity != null) {
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                activity, true, true, false,
                TaobaoShareConsumer(activity, this@TaobaoShareClickListener2),
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        ToastUtil.showShortToast(adapter.mContext, throwable.message)
                    }
                })
        }
    }
}
