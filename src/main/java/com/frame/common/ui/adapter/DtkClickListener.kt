/*
 * Handles a tap on a goods item by checking login, then asking ShareImageHelper for authorization
 * and handing a granted result to DtkShareConsumer, or a failure's message to a short toast. The
 * listener mainly carries data: titles, entity and resultImage are read later by the consumer, so
 * resultImage.element must hold a String or null by the time authorization succeeds.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class DtkClickListener<T>(val titles: String, val entity: DtkGoodsEntity, val resultImage: Ref.ObjectRef<*>, val adapter: ComGoodsListItemAdapter<T>, val holder: BaseViewHolder, val llContainer: WarpLinearLayout, val tvCouponmoneyBt: QuanTextView, val llCoupon: LinearLayout, val tvQuan:TextView, val gmtMoney: GoodsMoneyTextView, val tvSale: TextView): View.OnClickListener {

    override fun onClick(view: View) {
        // Stops unless isToLogin returns true for the adapter's context.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        // A context that is not a FragmentActivity makes the tap do nothing.
        if (adapter.mContext is FragmentActivity) {
            val activity = adapter.mContext as FragmentActivity
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity,true,true,false,
                    DtkShareConsumer(activity,this),
                    Consumer {  error: Throwable ->
                        ToastUtil.showShortToast(adapter.mContext,error.message)
                    })
        }
    }
}
