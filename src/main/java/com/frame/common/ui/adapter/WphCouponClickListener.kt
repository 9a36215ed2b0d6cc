/*
 * Click listener for a WPH goods item's share icon. It returns early unless the login check
 * passes. Then, if the adapter's context is a FragmentActivity, it asks ShareImageHelper to check
 * authorization, with WphShareConsumer2 as the success consumer, which builds and shares goods
 * from this listener's entity and couponMoney. Errors are toasted with their message.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.goods.share.ShareImageHelper

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.WphGoodsEntity
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

/**
 * 自定义点击事件
 */
class WphCouponClickListener(val entity: WphGoodsEntity, val couponMoney: Double?, val adapter: ComGoodsListItemAdapter<*>,
                             val helper: BaseViewHolder, tvCouponMoneyBt: QuanTextView, gmtMoney: GoodsMoneyTextView, tvSale: TextView,
                             llCoupon: LinearLayout, tvQuan: MoneyTextview, llContainer: WarpLinearLayout) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A false result ends the click here, with no share attempted.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }
        //点击分享图标
        (adapter.mContext as? FragmentActivity)?.let {
            ShareImageHelper.getInstance().checkAuthorizationWithCache(
                    it,
                    true,
                    false, false, WphShareConsumer2(it, this), object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(e: Throwable) {
                    ToastUtil.showShortToast(adapter.mContext, e.message)
                }
            })
        }

    }

}
