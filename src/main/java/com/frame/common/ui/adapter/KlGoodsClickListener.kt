/*
 * Turns a click on a KL goods row into a share request. onClick stops unless LoginInfo allows it
 * to go on, and acts only when the adapter's context is a FragmentActivity. It then asks
 * ShareImageHelper to check authorization, passing a ShareConsumer for the result and a toast for
 * errors. ShareConsumer keeps a reference to the listener and reads the entity and adapter through
 * it. The Goods is therefore built when the result arrives, not at click time, and a true result
 * sends it to the adapter's doShareGoods.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.KlGoodsListDataEntity
import com.frame.common.entity.LoginInfo
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.AppGoodsListAdView
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer

class KlGoodsClickListener(val entity: KlGoodsListDataEntity, val adapter: ComGoodsListH4ItemAdapter<*>, val helper: BaseViewHolder, private val item: Any?,
                           val llCate: LinearLayout, val tvLable1: TextView, val tvLable2: TextView, val tvCouponmoneyBt: QuanTextView, val gmtMoney: GoodsMoneyTextView, val llCoupon: LinearLayout, val tvQuan: MoneyTextview, val appGoodsListAdView: AppGoodsListAdView)
    : View.OnClickListener {

    override fun onClick(v: View) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        val host = adapter.mContext
        // Any other context type makes the click do nothing, and the three authorization flags are
        // fixed here rather than chosen by platform.
        if (host is FragmentActivity) ShareImageHelper.getInstance().checkAuthorizationWithCache(host, true, false, false,
                KlGoodsClickListener.ShareConsumer<Any>(host, this), Consumer { e -> ToastUtil.showShortToast(adapter.mContext, e.message) })
    }

    class ShareConsumer<T>(private val hostActivity: FragmentActivity, private val listener: KlGoodsClickListener) : Consumer<Boolean> {
        override fun accept(aBoolean: Boolean) {
            if (aBoolean) (listener.adapter as ComGoodsListH4ItemAdapter<T>).doShareGoods(hostActivity, Goods().apply {
                pltType = MoneyCaltHelper.Platfroms.KL.name
                title = listener.entity.baseInfo?.goodsTitle
                goodsId = listener.entity.goodsId.toString()
                // Uses the first image when the list exists, otherwise leaves the icon null.
                icon = if (listener.entity.baseInfo?.imageList != null) listener.entity.baseInfo?.imageList!![0] else null
                price = listener.entity.priceInfo?.marketPrice
                buyComis = listener.entity.priceInfo?.currentPrice
                couponPrice = ("0")
                // Prefers the short share URL and falls back to the full share URL when the short
                // one is null.
                shareComis = if (listener.entity.linkInfo?.shortShareUrl == null) listener.entity.linkInfo?.shareUrl else listener.entity.linkInfo?.shortShareUrl
                type = ("0")
            })
        }
    }

}
