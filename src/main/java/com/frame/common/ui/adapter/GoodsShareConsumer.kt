/*
 * On a true authorization result, builds a new Goods from the listener's item and passes it to the
 * adapter's doShareGoods; a false result does nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class GoodsShareConsumer<T>(
    private val targetActivity: FragmentActivity,
    val clickListener: GoodsShareClickListener<T>
) :
    Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            clickListener.adapter.doShareGoods(targetActivity, Goods().also {
                it.pltType = (clickListener.item as Goods).pltType
                it.title = (clickListener.item as Goods).title
                // For SN items the id joins supplierCode and commodityCode with a hyphen, e.g.
                // "12" and "345" give "12-345"; other platforms keep goodsId.
                it.goodsId =
                    if ((clickListener.item as Goods).pltType == MoneyCaltHelper.Platfroms.SN.name) (clickListener.item as Goods).supplierCode + "-" + (clickListener.item as Goods).commodityCode else (clickListener.item as Goods).goodsId
                // The icon comes from the listener's path, not from the item.
                it.icon = clickListener.path
                it.price = (clickListener.item as Goods).price
                // buyComis takes nowPrice while price keeps the item's price.
                it.buyComis = (clickListener.item as Goods).nowPrice
                it.couponPrice = (clickListener.item as Goods).couponPrice
                it.type = "0"
            })
        }
    }
}
