/*
 * Once the check reports true, builds a TAOBAO Goods from the DtkGoodsEntity and title held by
 * ShowGoodsItemDtkShareClickListener and passes it to the adapter's doShareGoods.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.entity.DtkGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

/**
 * Result handler for ShowGoodsItemDtkShareClickListener's check. It maps a DtkGoodsEntity into a Goods for
 * sharing.
 */
class ShowGoodsItemDtkShareCallback<T>(
    val activity: FragmentActivity,
    val clickListener: ShowGoodsItemDtkShareClickListener
) : Consumer<Boolean> {
    override fun accept(it: Boolean?) {
        // False or null results share nothing.
        if (it == true) {
            clickListener.adapter.doShareGoods(
                activity,
                Goods().apply {
                    pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                    title = clickListener.titles
                    goodsId = (clickListener.item as DtkGoodsEntity).goodsId
                    // resultImage is read when the result arrives, so it sees whatever the ref
                    // holds at that moment. A non-String value throws on this cast.
                    icon = clickListener.resultImage.element as String?
                    price = (clickListener.item as DtkGoodsEntity).originalPrice
                    // actualPrice goes into buyComis, while originalPrice filled price above.
                    buyComis = (clickListener.item as DtkGoodsEntity).actualPrice
                    couponPrice = (clickListener.item as DtkGoodsEntity).couponPrice
                    type = "0"
                }
            )
        }
    }
}
