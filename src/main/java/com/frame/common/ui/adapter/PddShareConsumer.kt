/*
 * On a true authorization result, builds a PDD Goods from the PddGoodsEntity item and the
 * listener's holders and passes it to doShareGoods; false does nothing.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.utils.LocalStringUtils
import io.reactivex.functions.Consumer

class PddShareConsumer<T>(
    val targetActivity: FragmentActivity,
    val clickListener: PddShareClickListener<T>
) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            clickListener.adapter.doShareGoods(targetActivity, Goods().also {
                it.pltType = MoneyCaltHelper.Platfroms.PDD.name
                it.title = (clickListener.item as PddGoodsEntity).goods_name
                // goods_sign is used as goodsId.
                it.goodsId = (clickListener.item as PddGoodsEntity).goods_sign
                it.icon = (clickListener.item as PddGoodsEntity).goods_image_url
                // price and buyComis come from the oldMoney and payMoney holders; couponPrice
                // passes discount's toString form, e.g. "300.0" for 300.0, to moneyFenToyuan.
                it.price = clickListener.oldMoney.element as String?
                it.buyComis = clickListener.payMoney.element as String?
                it.couponPrice = LocalStringUtils.moneyFenToyuan(clickListener.discount.element.toString())
                it.type = "0"
            })
        }
    }
}
