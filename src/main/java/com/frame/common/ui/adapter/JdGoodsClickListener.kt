/*
 * A click handler for a JD goods item. After the login gate and a ShareImageHelper authorization
 * check, it maps a JdGoodsEntity into a core Goods tagged JD and passes it to
 * adapter.doShareGoods. The coupon URL, price and coupon price come from Ref.ObjectRef holders
 * supplied by the caller, not from the entity. Their element values are therefore read at click
 * time, not when the listener is built. Each element is cast to String?, so it must hold a String
 * or null.
 */
package com.frame.common.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.goods.share.ShareImageHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.entity.LoginInfo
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

class JdGoodsClickListener(val couponUrls: Ref.ObjectRef<*>, val prices: Ref.ObjectRef<*>, val couponPrices: Ref.ObjectRef<*>, val adapter: ComGoodsListItemAdAdapter<*>, val item: Any, val helper: BaseViewHolder, val tvCouponmoneyBt: QuanTextView, val gmtMoney: GoodsMoneyTextView, val tvSale: TextView, val llCoupon: LinearLayout, val tvQuan: MoneyTextview, val llContainer: WarpLinearLayout, val appGoodsListAdView: AppGoodsListAdView) : View.OnClickListener {
    override fun onClick(v: View) {

        if(!LoginInfo.getInstance().isToLogin(adapter.mContext)){
            return
        }
        val activity = adapter.mContext as? FragmentActivity
        if (activity != null) {
            // The third flag is false here, unlike in the Dtk listener. A false result skips
            // sharing without any message.
            ShareImageHelper.getInstance().checkAuthorizationWithCache(activity, true, false, false, Consumer {
                if (it) {
                    val goods = Goods()
                    goods.pltType = MoneyCaltHelper.Platfroms.JD.name
                    // item must be a JdGoodsEntity; after this cast, the following lines use it as
                    // that type without further casts.
                    goods.title = (item as JdGoodsEntity).skuName
                    // goodsId is filled from materialUrl, not from a separate id field.
                    goods.goodsId = item.materialUrl
                    goods.couponUrl = couponUrls.element as String?
                    goods.icon = item.imageInfo?.imageList?.getOrNull(0)?.url
                    goods.price = prices.element as String?
                    val maxFanliMoney = item.priceInfo?.lowestCouponPrice ?: item.priceInfo?.lowestPrice

                    // This value is lowestCouponPrice, falling back to lowestPrice when
                    // lowestCouponPrice is null. If priceInfo is null, the value is null.
                    goods.buyComis = maxFanliMoney
                    goods.couponPrice = couponPrices.element as String?
                    goods.type = "0"
                    adapter.doShareGoods(activity, goods)
                }
            }, Consumer {
                // The throwable's message is shown as is and may be null.
                ToastUtil.showShortToast(adapter.mContext, it.message)
            })
        }
    }
}
