/*
 * Turns a click on an SN goods row into a share request. After the LoginInfo check, and only with
 * a FragmentActivity host, it asks ShareImageHelper for authorization with fixed flags. A true
 * result lets ShareConsumer build a Goods from the row's commodity and coupon data and hand it to
 * doShareGoods.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.SnGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * newPrice is a Ref, so the share uses the value it holds when the result arrives, while
 * showOldPrice is fixed at construction.
 */
class SnGoodsClickListener(val entity: SnGoodsEntity, val showOldPrice: String?, val newPrice: Ref.ObjectRef<String?>, val adapter: ComGoodsListH4ItemAdapter<*>, val helper: BaseViewHolder,
                           val tvCouponmoneyBt: QuanTextView, val gmtMoney: GoodsMoneyTextView, val tvSale: TextView, val llCoupon: LinearLayout, val tvQuan: MoneyTextview, val llContainer: WarpLinearLayout, val appGoodsListAdView: AppGoodsListAdView)
    : View.OnClickListener {

    override fun onClick(v: View) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        var host = adapter.mContext
        if (host is FragmentActivity) ShareImageHelper.getInstance().checkAuthorizationWithCache(host, true, false, false,
                ShareConsumer<Any>(host, this), Consumer { e -> ToastUtil.showShortToast(adapter.mContext, e.message) })
    }

    class ShareConsumer<T>(private val hostActivity: FragmentActivity, private val listener: SnGoodsClickListener) : Consumer<Boolean> {
        override fun accept(aBoolean: Boolean) {
            if (aBoolean) (listener.adapter as ComGoodsListH4ItemAdapter<T>).doShareGoods(hostActivity, Goods().apply {
                pltType = MoneyCaltHelper.Platfroms.SN.name
                title = listener.entity.commodityInfo?.commodityName
                // Joins the supplier and commodity codes, so A1 and 99 give "A1-99"; a missing
                // part shows up as the text null.
                goodsId = listener.entity.commodityInfo?.supplierCode + "-" + listener.entity.commodityInfo?.commodityCode
                // Takes the first picture's URL; with no picture, the toString call yields the
                // text "null" rather than a null value.
                icon = listener.entity.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString()
                price = listener.showOldPrice
                buyComis = listener.newPrice.element
                couponPrice = (listener.entity.couponInfo?.couponValue)
                type = ("0")
            })
        }
    }

}
