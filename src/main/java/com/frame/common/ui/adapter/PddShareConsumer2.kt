/*
 * When authorization is granted, fills a PDD Goods from PddClickListener and shares it through the
 * adapter; otherwise nothing happens.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.utils.LocalStringUtils

import io.reactivex.functions.Consumer

class PddShareConsumer2<T>(val activity:FragmentActivity, val listener:PddClickListener<T>): Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            //分享
            val goods: Goods = Goods()
            goods.pltType = MoneyCaltHelper.Platfroms.PDD.name
            goods.title = listener.entity.goods_name
            goods.goodsId = listener.entity.goods_sign
            goods.icon = listener.entity.goods_image_url
            // oldMoney and payMoney are read at accept time, so later writes to the Refs are seen.
            goods.price = listener.oldMoney.element as String?
            goods.buyComis = listener.payMoney.element as String?
            goods.couponPrice = LocalStringUtils.moneyFenToyuan(listener.discount.element.toString())
            goods.type = "0"
            listener.adapter.doShareGoods(activity, goods)
        }
    }
}
