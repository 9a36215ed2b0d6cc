/*
 * Turns a click on a collected mall goods row into a share request whose authorization flags
 * depend on the goods platform. onClick returns early unless LoginInfo allows it to go on. With a
 * FragmentActivity host, it calls checkAuthorizationWithCache with a ShareConsumer and an error
 * toast. On a true result the consumer builds a Goods from the listener's fields and passes it to
 * the adapter's doShareGoods.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.LoginInfo
import com.frame.common.entity.MallCollectEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.common.widget.GoodsMoneyTextView
import com.frame.common.widget.MoneyTextview
import com.frame.common.widget.QuanTextView
import com.frame.common.widget.WarpLinearLayout
import com.frame.core.entity.Goods
import com.frame.core.utils.ToastUtil
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

/**
 * mallColl supplies the goods fields and entity only the platform. couponUrls is a shared Ref, so
 * the share reads whatever coupon URL it holds when the result arrives.
 */
class MallGoodsClickListener(private val mallColl: MallCollectEntity, val entity: MallCollectEntity, val couponUrls: Ref.ObjectRef<String?>,
                             val adapter: ComGoodsListH4ItemAdapter<*>, val gmtMoney: GoodsMoneyTextView, val helper: BaseViewHolder,
                             val tvCouponmoneyBt: QuanTextView, val llContainer: WarpLinearLayout, val llCoupon: LinearLayout, val tvQuan: MoneyTextview, val tvSale: TextView)
    : View.OnClickListener {
    override fun onClick(v: View) {
        if (!LoginInfo.getInstance().isToLogin(adapter.mContext)) return
        var host = adapter.mContext
        // merchantType is parsed for each comparison. The second flag is true for TAOBAO or HDK
        // and the third for PDD, so a PDD item passes true, false, true and a TAOBAO item passes
        // true, true, false.
        if (host is FragmentActivity) ShareImageHelper.getInstance().checkAuthorizationWithCache(host, true,
                (MoneyCaltHelper.parsePlatform(entity.merchantType).name == MoneyCaltHelper.Platfroms.TAOBAO.name || MoneyCaltHelper.parsePlatform(entity.merchantType).name == MoneyCaltHelper.Platfroms.HDK.name),
                MoneyCaltHelper.parsePlatform(entity.merchantType).name == MoneyCaltHelper.Platfroms.PDD.name, ShareConsumer<Any>(host, this), Consumer { e -> ToastUtil.showShortToast(adapter.mContext, e.message) })
    }

    class ShareConsumer<T>(private val hostActivity: FragmentActivity, private val listener: MallGoodsClickListener) : Consumer<Boolean> {
        override fun accept(aBoolean: Boolean) {
            if (aBoolean) (listener.adapter as ComGoodsListH4ItemAdapter<T>).doShareGoods(hostActivity, Goods().apply {
                pltType = MoneyCaltHelper.parsePlatform(listener.entity.merchantType).name
                title = listener.mallColl.title
                goodsId = listener.mallColl.goodsId
                couponUrl = listener.couponUrls.element
                icon = listener.mallColl.mainPic
                price = listener.mallColl.originalPrice
                buyComis = listener.mallColl.actualPrice
                shareComis = listener.mallColl.dataTwo
                couponPrice = listener.mallColl.couponPrice
                type = ("0")
            })
        }
    }
}
