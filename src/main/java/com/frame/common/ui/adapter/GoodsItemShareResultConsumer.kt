/*
 * Turns a positive authorization result for a clicked DY row into a Goods and passes it to the
 * adapter's doShareGoods.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

class GoodsItemShareResultConsumer<T>(val activity: FragmentActivity, val parent: GoodsItemShareClickListener): Consumer<Boolean>{
    // Builds a DY platform Goods from the clicked item and shares it when the check succeeded
    override fun accept(authorized: Boolean?) {
        // A null result throws here because of the !! operator, and false skips sharing.
        if (authorized!!){
            var adapter = parent.adapter
            var goods = Goods()
            goods.pltType = MoneyCaltHelper.Platfroms.DY.name
            // Each field re-casts the item, so any item other than a DYGoodsListEntity throws
            // ClassCastException.
            goods.title = ((parent.item as DYGoodsListEntity)).itemtitle
            goods.goodsId = ((parent.item as DYGoodsListEntity)).itemid
            goods.icon =  ((parent.item as DYGoodsListEntity)).item_pic
            goods.price =  ((parent.item as DYGoodsListEntity)).price
            // The item's end_price, not a commission field, fills buyComis.
            goods.buyComis =  ((parent.item as DYGoodsListEntity)).end_price
            goods.couponPrice =  ((parent.item as DYGoodsListEntity)).coupon_price
            goods.type = "0"

            adapter.doShareGoods(activity,goods)
        }
    }

}
