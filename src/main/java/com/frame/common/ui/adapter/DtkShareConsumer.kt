/*
 * Turns a granted authorization into a TAOBAO Goods built from the owning DtkClickListener and
 * passes it to the adapter's doShareGoods; a false result shares nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

class DtkShareConsumer<T>(val activity:FragmentActivity, val listener:DtkClickListener<T>): Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            //分享
            val goods: Goods = Goods()
            goods.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
            goods.title = listener.titles
            goods.goodsId = listener.entity.goodsId
            // element is read when accept runs, so the latest value stored in the Ref is used; a
            // value that is not a String would fail the cast.
            goods.icon = listener.resultImage.element as String?
            goods.price = listener.entity.originalPrice
            goods.buyComis = listener.entity.actualPrice
            goods.couponPrice = listener.entity.couponPrice
            goods.type = "0"
            listener.adapter.doShareGoods(activity, goods)
        }
    }
}
