/*
 * On a true authorization result, builds a JD Goods from the JdGoodsEntity item and the listener's
 * Ref values and passes it to doShareGoods; false is ignored.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.JdGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class JdShareConsumer<T>(
    val targetActivity: FragmentActivity,
    val clickListener: JdShareClickListener<T>
) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            clickListener.adapter.doShareGoods(targetActivity, Goods().also {
                it.pltType = MoneyCaltHelper.Platfroms.JD.name
                it.title =(clickListener.item as JdGoodsEntity).skuName
                // materialUrl serves as the goods id.
                it.goodsId = (clickListener.item as JdGoodsEntity).materialUrl
                // couponUrl is cast from the Ref unchecked; the icon below takes the first image
                // URL and is null when imageInfo, its list or its first entry is missing.
                it.couponUrl = clickListener.couponUrls.element as String?
                it.icon = (clickListener.item as JdGoodsEntity).imageInfo?.imageList?.getOrNull(0)?.url
                // buyComis, on the next line, prefers lowestCouponPrice and falls back to
                // lowestPrice when that is null.
                it.price = clickListener.prices.element as String?
                it.buyComis = (clickListener.item as JdGoodsEntity).priceInfo?.lowestCouponPrice
                    ?: (clickListener.item as JdGoodsEntity).priceInfo?.lowestPrice
                it.couponPrice = clickListener.couponPrices.element as String?
                it.type = "0"
            })
        }
    }
}
