/*
 * Starts the share flow for a mall collection item when its view is clicked. After the login and
 * FragmentActivity checks, it asks ShareImageHelper to check authorization, passing flags derived
 * from the entity's platform. It also hands in a MallShareConsumer built around this listener, so
 * the consumer can read mallColl, entity, couponUrls and adapter.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.MallCollectEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.utils.ToastUtil

import app.goods.share.ShareImageHelper

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class MallClickListener(
    val mallColl: MallCollectEntity,
    val entity: MallCollectEntity,
    val couponUrls: Ref.ObjectRef<*>,
    val adapter: ComGoodsListIH4temAdAdapter<*>,
    val gmtMoney: GoodsMoneyTextView,
    val helper: BaseViewHolder,
    val tvSale: TextView,
    val tvCouponMoneyBt: QuanTextView,
    val llContainer: WarpLinearLayout,
    val llCoupon: LinearLayout,
    val tvQuan: MoneyTextview

) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Stops when isToLogin returns false for the adapter's context.
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) {
            return
        }

        // The casts below need a FragmentActivity, so any other context ends the click silently.
        if (!(adapter.mContext is FragmentActivity)) return

        // The third argument is true only when merchantType parses to TAOBAO or HDK, and the
        // fourth only for PDD; for example, a PDD item passes false, true. A throwable shows its
        // message as a short toast.
        ShareImageHelper.getInstance().checkAuthorizationWithCache(adapter.mContext as FragmentActivity, true,
            MoneyCaltHelper.parsePlatform(entity.merchantType).name == MoneyCaltHelper.Platfroms.TAOBAO.name
                    || MoneyCaltHelper.parsePlatform(entity.merchantType).name == MoneyCaltHelper.Platfroms.HDK.name,
            MoneyCaltHelper.parsePlatform(entity.merchantType).name == MoneyCaltHelper.Platfroms.PDD.name,
            MallShareConsumer(adapter.mContext as FragmentActivity,this@MallClickListener),
            Consumer { throwable ->
                ToastUtil.showShortToast(adapter.mContext, throwable.message) })
    }

}
