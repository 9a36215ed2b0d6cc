/*
 * Turns a positive authorization result into a share. It copies fields from the clicked Goods held
 * by ShowGoodsItemAnyPlatformShareClickListener into a new Goods, then passes that Goods and the
 * activity to the adapter's doShareGoods.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

/**
 * Receives the result of the authorization check started by ShowGoodsItemAnyPlatformShareClickListener.
 */
class ShowGoodsItemAnyPlatformShareCallback<T>(
    val activity: FragmentActivity,
    val clickListener: ShowGoodsItemAnyPlatformShareClickListener
) : Consumer<Boolean> {
    override fun accept(it: Boolean?) {
        // Only an explicit true shares; false or null does nothing.
        if (it == true) {
            clickListener.adapter.doShareGoods(
                activity,
                Goods().apply {
                    pltType = (clickListener.item as Goods).pltType
                    title = (clickListener.item as Goods).title
                    // SN items join supplierCode and commodityCode with a dash, so "A1" and "B2"
                    // give "A1-B2". Every other platform keeps its goodsId.
                    goodsId = if ((clickListener.item as Goods).pltType== MoneyCaltHelper.Platfroms.SN.name){
                        (clickListener.item as Goods).supplierCode+"-"+(clickListener.item as Goods).commodityCode
                    }else{
                        (clickListener.item as Goods).goodsId
                    }
                    icon = clickListener.path
                    price = (clickListener.item as Goods).price
                    buyComis = (clickListener.item as Goods).nowPrice
                    couponPrice = (clickListener.item as Goods).couponPrice
                    type = "0"
                }
            )
        }
    }
}
