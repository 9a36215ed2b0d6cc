/*
 * On a true authorization result, copies the listener's mallColl fields, its parsed merchant
 * platform and the coupon URL from its ObjectRef into a new Goods, then passes it to the adapter's
 * doShareGoods; on false nothing happens.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

class MallShareConsumer(private val activity: FragmentActivity,
                        private val outer: MallClickListener
) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            val goods = Goods()
            // The platform comes from entity, while every other field comes from mallColl; these
            // are two separate constructor arguments of the listener.
            goods.pltType = MoneyCaltHelper.parsePlatform(outer.entity.merchantType).name
            goods.title = outer.mallColl.title
            goods.goodsId = outer.mallColl.goodsId
            goods.couponUrl = outer.couponUrls.element as String?
            goods.icon = outer.mallColl.mainPic
            goods.price = outer.mallColl.originalPrice
            goods.buyComis = outer.mallColl.actualPrice
            goods.shareComis = outer.mallColl.dataTwo
            goods.couponPrice = outer.mallColl.couponPrice
            goods.type = "0"
            outer.adapter.doShareGoods(activity, goods)
        }
    }
}
