/*
 * Builds and shares a Taobao Goods when an authorization check reports success, reading item,
 * titles, image and adapter from a GoodsItemLoginClickListener.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

/**
 * Success handler for GoodsItemLoginClickListener; every value it shares is read from that listener
 * when accept runs.
 */
class GoodsItemDtkShareConsumer<T> constructor(
    val activity: FragmentActivity,
    val listener: GoodsItemLoginClickListener
) : Consumer<Boolean> {
    @Throws(Exception::class)
    override fun accept(aBoolean: Boolean) {
        // A false result shares nothing.
        if (aBoolean) {
            val adapter: ComGoodsListIH4temAdAdapter<*> = listener.adapter
            val good = Goods()
            good.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
            good.title = listener.titles
            // The listener's item must be a DtkGoodsEntity; the goods id and the three prices are
            // copied from it unchanged.
            good.goodsId = (listener.item as DtkGoodsEntity).goodsId
            // resultImage.element must hold a String or null, or this cast throws.
            good.icon = listener.resultImage.element as String?
            good.price = (listener.item as DtkGoodsEntity).originalPrice
            good.buyComis = (listener.item as DtkGoodsEntity).actualPrice
            good.couponPrice = (listener.item as DtkGoodsEntity).couponPrice
            good.type = "0"
            adapter.doShareGoods(activity, good)
        }
    }
}
