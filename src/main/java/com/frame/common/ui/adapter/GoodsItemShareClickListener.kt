/*
 * Starts sharing a goods row after a login check and then an authorization check.
 * GoodsItemShareResultConsumer gets the result and GoodsItemShareErrorConsumer gets any failure,
 * and each reads this listener's fields.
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

class GoodsItemShareClickListener(val adapter : ComGoodsListIH4temAdAdapter<*>, val item:Any, val helper: BaseViewHolder, val tvCouponmoneyBt:QuanTextView, val gmtMoney:GoodsMoneyTextView, val tvSale:TextView, val llCoupon:LinearLayout, val tvQuan: MoneyTextview): View.OnClickListener{
    override fun onClick(v: View?) {
        if(!LoginInfo.getInstance().isToLogin(adapter.mContext)){
            return
        }

        var activity = adapter.mContext as? FragmentActivity
        if(activity != null){
            // The third flag here is false, while GoodsItemLoginClickListener passes true.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity,true,false,false,GoodsItemShareResultConsumer<Any>(activity,this),GoodsItemShareErrorConsumer<Any>(this))
        }
    }
}
