/*
 * Share-click handler for PDD goods rows. It checks login, requires a FragmentActivity context,
 * and then starts checkAuthorizationWithCache with the flags true, false, true.
 * PddGoodsShareConsumer, built from this listener, receives the result, and the error's message is
 * shown as a short toast.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * oldMoney, payMoney and discount are shared refs, so code that reads them through this listener
 * gets their values at read time, not at construction.
 */
class ShowGoodsItemPddShareClickListener(
    val oldMoney: Ref.ObjectRef<*>,
    val payMoney: Ref.ObjectRef<*>,
    val discount: Ref.DoubleRef,
    val adapter: ComGoodsListItemAdAdapter<*>,
    val item: Any?,
    val helper: BaseViewHolder,
    val tvCouponmoneyBt: QuanTextView,
    val gmtMoney: GoodsMoneyTextView,
    val tvSale: TextView,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val llContainer: WarpLinearLayout,
    val appGoodsListAdView: AppGoodsListAdView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Returns without starting the authorization check when isToLogin is false.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        if (adapter.mContext is FragmentActivity) {
            val fragmentActivity = adapter.mContext as FragmentActivity
            // These flags match what ShowGoodsItemAnyPlatformShareClickListener sends for an item
            // whose pltType is PDD.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                fragmentActivity,
                true,
                false,
                true,
                PddGoodsShareConsumer<Any?>(fragmentActivity,this),
                Consumer {
                    ToastUtil.showShortToast(
                        adapter.mContext,
                        it.message
                    )
                }
            )
        }
    }
}
