/*
 * Turns a true authorization result into a share. It copies fields of the clicked ranked item into
 * a new Goods and passes that, with the activity captured at click time, to the adapter's
 * doShareGoods. A false result ends with no share.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class DyRankShareSuccessConsumer<T>(val activity: FragmentActivity, val listener: DyRankShareClickListener2<T>) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            listener.adapter.doShareGoods(activity, Goods().apply {
                this.pltType = MoneyCaltHelper.Platfroms.DY.name
                // The item must be a DYGoodsRankListEntity. T is not checked, so any other type
                // throws ClassCastException on this first cast.
                this.title = (listener.item as DYGoodsRankListEntity).itemtitle
                this.goodsId = (listener.item as DYGoodsRankListEntity).product_id
                this.icon = (listener.item as DYGoodsRankListEntity).itempic
                this.price = (listener.item as DYGoodsRankListEntity).itemprice
                this.buyComis = (listener.item as DYGoodsRankListEntity).itemendprice
                // The coupon price is fixed at "0" instead of being read from the item, unlike
                // DyShareSuccessConsumer.
                this.couponPrice = "0"
                this.type = "0"
            })
        }

    }

}
