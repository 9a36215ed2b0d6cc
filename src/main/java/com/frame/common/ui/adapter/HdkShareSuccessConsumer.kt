/*
 * After a true authorization result, copies the clicked Hdk item into a new Goods tagged with the
 * TAOBAO platform name and passes it to the adapter's doShareGoods with the captured activity. A
 * false result shares nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.HdkGoodsEntityNew
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class HdkShareSuccessConsumer<T>(val activity: FragmentActivity, val listener: HdkShareClickListener<T>) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            listener.adapter.doShareGoods(activity, Goods().apply {
                this.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                // Requires the item to be an HdkGoodsEntityNew. Since T is unchecked, any other
                // type throws ClassCastException on this cast.
                this.title = (listener.item as HdkGoodsEntityNew).itemtitle
                this.goodsId = (listener.item as HdkGoodsEntityNew).itemid
                this.icon = (listener.item as HdkGoodsEntityNew).itempic
                this.price = (listener.item as HdkGoodsEntityNew).itemprice
                this.buyComis = (listener.item as HdkGoodsEntityNew).itemendprice
                // The coupon price comes from couponmoney, and type is always "0" in this
                // consumer.
                this.couponPrice = (listener.item as HdkGoodsEntityNew).couponmoney
                this.type = "0"
            })
        }

    }

}
