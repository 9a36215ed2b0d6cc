/*
 * Turns a true authorization result into a DY rank-list share by building a Goods from the
 * listener's item and handing it to the adapter's doShareGoods. A false result does nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.DYGoodsRankListEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class DyRankShareAcceptConsumer<T>(private val activity:FragmentActivity,private val owner:DyRankShareClickListener):
    Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {

        if (aBoolean) {
            owner.adapter.doShareGoods(activity, Goods().apply {
                pltType = MoneyCaltHelper.Platfroms.DY.name
                // owner.item must be a DYGoodsRankListEntity. Any other type makes each of these
                // casts throw ClassCastException.
                title = (owner.item as DYGoodsRankListEntity).itemtitle
                goodsId = (owner.item as DYGoodsRankListEntity).product_id
                icon = (owner.item as DYGoodsRankListEntity).itempic
                price = (owner.item as DYGoodsRankListEntity).itemprice
                buyComis = (owner.item as DYGoodsRankListEntity).itemendprice
                // Rank-list items carry no coupon here, so coupon price is fixed at "0".
                couponPrice = "0"
                type = "0"
            })
        }
    }
}
