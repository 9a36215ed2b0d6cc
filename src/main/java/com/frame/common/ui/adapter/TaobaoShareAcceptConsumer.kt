/*
 * On a true authorization result, builds a TAOBAO Goods from the listener's HdkGoodsEntityNew item
 * and passes it to the adapter's doShareGoods by named argument. Coupon price and type are fixed
 * at "0", and a false result does nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class TaobaoShareAcceptConsumer<T>(private val activity:FragmentActivity,private val owner:TaobaoShareClickListener):
    Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {

        if (aBoolean) {
            owner.adapter.doShareGoods(activity,
                goods = Goods().apply {
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    // owner.item must be an HdkGoodsEntityNew. Any other type makes these casts
                    // throw ClassCastException.
                    title = (owner.item as HdkGoodsEntityNew).itemtitle
                    goodsId = (owner.item as HdkGoodsEntityNew).itemid
                    icon = (owner.item as HdkGoodsEntityNew).itempic
                    price = (owner.item as HdkGoodsEntityNew).itemprice
                    buyComis = (owner.item as HdkGoodsEntityNew).itemendprice
                    couponPrice = "0"
                    type = "0"
                })
        }
    }
}
