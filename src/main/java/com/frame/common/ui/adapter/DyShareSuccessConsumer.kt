/*
 * On a true authorization result, builds a Goods from the clicked Dy list item and passes it to
 * the adapter's doShareGoods with the activity stored at click time. On false, nothing is shared.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.DYGoodsListEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class DyShareSuccessConsumer<T>(val activity: FragmentActivity, val listener: DyShareClickListener2<T>) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            listener.adapter.doShareGoods(activity, Goods().apply {
                this.pltType = MoneyCaltHelper.Platfroms.DY.name
                // Each cast requires the item to be a DYGoodsListEntity, or a ClassCastException
                // is thrown, because T is unchecked.
                this.title = (listener.item as DYGoodsListEntity).itemtitle
                // The goods id comes from itemid here, whereas the ranked variant uses product_id.
                this.goodsId = (listener.item as DYGoodsListEntity).itemid
                this.icon = (listener.item as DYGoodsListEntity).item_pic
                this.price = (listener.item as DYGoodsListEntity).price
                this.buyComis = (listener.item as DYGoodsListEntity).end_price
                // The coupon price is taken from the item's coupon_price, not fixed at "0" as for
                // ranked items.
                this.couponPrice = (listener.item as DYGoodsListEntity).coupon_price
                this.type = "0"
            })
        }

    }

}
