/*
 * When authorized is true, fills a Goods from the listener's SnGoodsEntity and its two price
 * values, then shares it through the adapter's doShareGoods.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

class SnShareConsumer(private val activity: FragmentActivity,
                      private val outer: SnClickListener
) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            val goods = Goods()
            goods.pltType = MoneyCaltHelper.Platfroms.SN.name
            goods.title = outer.sn.commodityInfo?.commodityName
            // Joins the supplier and commodity codes with a hyphen; for example, "A1" and "B2"
            // give "A1-B2".
            goods.goodsId = outer.sn.commodityInfo?.supplierCode + "-" + outer.sn.commodityInfo?.commodityCode
            goods.icon = outer.sn.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString()
            goods.price = outer.showOldPrice
            // newPrice's element must be a String or null for this cast to succeed.
            goods.buyComis = outer.newPrice.element as String?
            goods.couponPrice = outer.sn.couponInfo?.couponValue
            goods.type = "0"
            outer.adapter.doShareGoods(activity, goods)
        }
    }
}
