/*
 * Turns a granted authorization into a share: on true, accept copies fields of the JdGoodsEntity
 * held by outer, plus outer's ObjectRef values, into a new Goods and hands it to the adapter's
 * doShareGoods, while false does nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.entity.JdGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

class GoodsItemJdShareConsumer(private val activity: FragmentActivity,
                      private val outer: GoodsItemJdClickListener
) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            // outer.item must be a JdGoodsEntity, and each ObjectRef element read below must be a
            // String or null, or the cast throws.
            val jd = outer.item as JdGoodsEntity
            val goods = Goods()
            goods.pltType = MoneyCaltHelper.Platfroms.JD.name
            goods.title = jd.skuName
            goods.goodsId = jd.materialUrl
            goods.couponUrl = outer.couponUrls.element as String?
            goods.icon = jd.imageInfo?.imageList?.getOrNull(0)?.url
            goods.price = outer.prices.element as String?
            goods.buyComis = jd.priceInfo?.lowestCouponPrice ?: jd.priceInfo?.lowestPrice
            goods.couponPrice = outer.couponPrices.element as String?
            goods.type = "0"
            outer.adapter.doShareGoods(activity, goods)
        }
    }
}
