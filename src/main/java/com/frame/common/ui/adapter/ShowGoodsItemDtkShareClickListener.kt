/*
 * Share-click handler for DtkGoodsEntity rows. After a login check it starts
 * checkAuthorizationWithCache with fixed flags. A true result goes to
 * ShowGoodsItemDtkShareCallback, which reads titles, item and resultImage back from this listener.
 * Any error message is shown in a short toast.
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
 * resultImage is a shared mutable reference, so a value stored into it after this listener is
 * built still reaches the callback. item must be a DtkGoodsEntity, or the callback's casts throw.
 */
class ShowGoodsItemDtkShareClickListener(
    val titles: String,
    val resultImage: Ref.ObjectRef<*>,
    val adapter: ComGoodsListItemAdAdapter<*>,
    val helper: BaseViewHolder,
    val item: Any?,
    val llContainer: WarpLinearLayout,
    val tvCouponmoneyBt: QuanTextView,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview,
    val gmtMoney: GoodsMoneyTextView,
    val tvSale: TextView,
    val appGoodsListAdView: AppGoodsListAdView
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Stops with no check when isToLogin returns false.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        // Any other context type turns the click into a no-op.
        if (adapter.mContext is FragmentActivity) {
            val fragmentActivity = adapter.mContext as FragmentActivity
            // The fixed flags true, true, false equal what ShowGoodsItemAnyPlatformShareClickListener passes for a
            // TAOBAO item, matching the platform the callback assigns.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                fragmentActivity,
                true,
                true,
                false,
                ShowGoodsItemDtkShareCallback<Any?>(fragmentActivity,this),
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
