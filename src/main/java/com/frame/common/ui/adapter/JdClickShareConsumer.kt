/*
 * Builds a JD Goods from the JdClickListener's entity and its three Refs when authorization is
 * granted, then passes it to doShareGoods; a false result does nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

class JdClickShareConsumer<T>(val activity: FragmentActivity, val listener: JdClickListener<T>): Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            //分享
            val goods: Goods = Goods()
            goods.pltType = MoneyCaltHelper.Platfroms.JD.name
            goods.title = listener.entity.skuName
            goods.goodsId = listener.entity.materialUrl
            goods.couponUrl = listener.couponUrls.element as String?
            goods.icon = listener.entity.imageInfo?.imageList?.getOrNull(0)?.url
            goods.price = listener.prices.element as String?
            goods.buyComis = listener.entity.priceInfo?.lowestCouponPrice?:listener.entity.priceInfo?.lowestPrice
            goods.couponPrice = listener.couponPrices.element as String?
            goods.type = "0"
            listener.adapter.doShareGoods(activity, goods)
        }
    }
}
