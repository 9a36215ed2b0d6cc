/*
 * Handles a tap on a goods row's share control. It checks login, then starts ShareImageHelper's
 * checkAuthorizationWithCache with flags chosen by the item's platform. A true result goes to
 * ShowGoodsItemAnyPlatformShareCallback, which reads item and path back from this listener to
 * build the shared Goods. A failure shows its message in a short toast.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

class ShowGoodsItemAnyPlatformShareClickListener(
    val path: String,
    val adapter: ComGoodsListItemAdAdapter<*>,
    val item: Any?,
    val helper: BaseViewHolder,
    val gmtMoney: GoodsMoneyTextView,
    val llContainer: WarpLinearLayout,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val tvCouponmoneyBt: QuanTextView,
    val tvSale: TextView,
    val appGoodsListAdView: AppGoodsListAdView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A false from isToLogin ends the click before any check starts.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        // When the adapter's context is not a FragmentActivity, the click does nothing.
        if (adapter.mContext is FragmentActivity) {
            val fragmentActivity = adapter.mContext as FragmentActivity
            // The third argument is true for TAOBAO or HDK items and the fourth is true for PDD,
            // so an SN item passes false for both. item must be a Goods, or these casts throw.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                fragmentActivity,
                true,
                (item as Goods).pltType == MoneyCaltHelper.Platfroms.TAOBAO.name || (item as Goods).pltType == MoneyCaltHelper.Platfroms.HDK.name,
                (item as Goods).pltType == MoneyCaltHelper.Platfroms.PDD.name,
                ShowGoodsItemAnyPlatformShareCallback<Any?>(fragmentActivity, this),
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
