/*
 * Handles a tap on a goods row that must first pass a login check and then an authorization check
 * through ShareImageHelper before anything else happens. The listener holds the row's item and
 * views, and hands itself to GoodsItemDtkShareConsumer, which receives the check's result.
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
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class GoodsItemLoginClickListener(val titles:String, val resultImage: Ref.ObjectRef<Any>, val adapter : ComGoodsListIH4temAdAdapter<*>, val holder: BaseViewHolder, val item:Any, val llContainer:WarpLinearLayout, val tvCouponmoneyBt:QuanTextView, val llCoupon:LinearLayout, val tvQuan:MoneyTextview, val gmtMoney:GoodsMoneyTextView, val tvSale:TextView, val appGoodsListAdView: AppGoodsListAdView): View.OnClickListener {
    override fun onClick(v: View?) {
        // When isToLogin reports false for the adapter's context, the click stops here.
        if(!LoginInfo.getInstance().isToLogin(adapter.mContext)){
            return
        }
        // The safe cast gives null for any context that is not a FragmentActivity, and the tap
        // then does nothing.
        var activity = adapter.mContext as? FragmentActivity
        if(activity != null){
            // Any error from the check is shown as a short toast of its message.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity,true,true,false,GoodsItemDtkShareConsumer<Any>(activity,this),object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    ToastUtil.showShortToast(adapter.mContext, e.message)
                }

            })
        }
    }
}
