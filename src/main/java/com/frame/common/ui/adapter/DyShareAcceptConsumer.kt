/*
 * Once authorization yields true, builds a DY Goods from the listener's item and passes it to the
 * adapter's doShareGoods. Title, id, picture, price, end price and coupon price all come from the
 * entity. A false result does nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class DyShareAcceptConsumer<T>(private val activity:FragmentActivity, private val owner:DyShareClickListener): Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {
        if (aBoolean) {
            owner.adapter.doShareGoods(activity, Goods().apply {
                pltType = MoneyCaltHelper.Platfroms.DY.name
                // Each cast requires owner.item to be a DYGoodsListEntity, or it throws
                // ClassCastException.
                title = (owner.item as DYGoodsListEntity).itemtitle
                goodsId = (owner.item as DYGoodsListEntity).itemid
                icon = (owner.item as DYGoodsListEntity).item_pic
                price = (owner.item as DYGoodsListEntity).price
                buyComis = (owner.item as DYGoodsListEntity).end_price
                couponPrice = (owner.item as DYGoodsListEntity).coupon_price
                type = "0"
            })
        }
    }
}
