/*
 * On a true authorization result, maps the clicked Jrzdm item into a new Goods with the TAOBAO
 * platform name and hands it to the adapter's doShareGoods with the captured activity. A false
 * result leaves it unshared.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.JRZDMGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class JrzdmShareSuccessConsumer<T>(val activity: FragmentActivity, val listener: JrzdmShareClickListener<T>) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            listener.adapter.doShareGoods(activity, Goods().apply {
                this.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                // The item must be a JRZDMGoodsEntity. With T unchecked, any other type throws
                // ClassCastException here.
                this.title = (listener.item as JRZDMGoodsEntity).itemtitle
                this.goodsId = (listener.item as JRZDMGoodsEntity).itemid
                this.icon = (listener.item as JRZDMGoodsEntity).itempic
                this.price = (listener.item as JRZDMGoodsEntity).itemprice
                this.buyComis = (listener.item as JRZDMGoodsEntity).itemendprice
                // The coupon price is read from couponmoney, just as in HdkShareSuccessConsumer.
                this.couponPrice = (listener.item as JRZDMGoodsEntity).couponmoney
                this.type = "0"
            })
        }

    }

}
