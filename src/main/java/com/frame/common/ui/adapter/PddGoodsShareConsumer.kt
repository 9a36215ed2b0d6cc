/*
 * An RxJava consumer of an authorization result for a Pdd goods share. On true, it builds a Goods
 * tagged PDD from the listener's item and its ObjectRef money holders, then passes it to the
 * listener's adapter.doShareGoods. On false, nothing happens.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.PddGoodsEntity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import com.frame.core.utils.LocalStringUtils
import io.reactivex.functions.Consumer

class PddGoodsShareConsumer<T>(val activity: FragmentActivity, val listener: ShowGoodsItemPddShareClickListener):Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            listener.adapter.let {
                val goods = Goods()
                goods.pltType = MoneyCaltHelper.Platfroms.PDD.name
                // listener.item must be a PddGoodsEntity; goods_sign supplies the id.
                goods.title = (listener.item as PddGoodsEntity).goods_name
                goods.goodsId = (listener.item as PddGoodsEntity).goods_sign
                goods.icon = (listener.item as PddGoodsEntity).goods_image_url
                // The oldMoney and payMoney elements must be a String or null. The discount
                // element is stringified and then passed through moneyFenToyuan.
                goods.price = listener.oldMoney.element as String?
                goods.buyComis = listener.payMoney.element as String?
                goods.couponPrice = LocalStringUtils.moneyFenToyuan(listener.discount.element.toString())
                goods.type = "0"
                listener.adapter.doShareGoods(activity, goods)
            }
        }
    }
}
