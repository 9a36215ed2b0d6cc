/*
 * Builds an SN Goods from SnClickListener2 when authorization is granted and hands it to
 * doShareGoods; a denied result shares nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

class SnShareConsumer2<T>(val activity:FragmentActivity, val listener:SnClickListener2<T>): Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            //分享
            val goods: Goods = Goods()
            goods.pltType = MoneyCaltHelper.Platfroms.SN.name
            goods.title = listener.entity.commodityInfo?.commodityName
            // Joins the two codes with a dash, so "0010" and "123" give "0010-123"; a null part is
            // written as "null", and a missing commodityInfo yields "null-null".
            goods.goodsId = listener.entity.commodityInfo?.supplierCode+"-"+listener.entity.commodityInfo?.commodityCode
            // toString() turns a missing picture URL, or an empty picture list, into the text "null".
            goods.icon = listener.entity.commodityInfo?.pictureUrl?.getOrNull(0)?.picUrl.toString()
            goods.price = listener.showOldPrice
            // Unlike price, this value is read from the Ref at accept time, so it reflects the
            // latest write.
            goods.buyComis = listener.newPrice.element as String?
            goods.couponPrice = listener.entity.couponInfo?.couponValue
            goods.type = "0"
            listener.adapter.doShareGoods(activity, goods)
        }
    }
}
