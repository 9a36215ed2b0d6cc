/*
 * On a true authorization result, maps the listener's WphGoodsEntity into a Goods, reformatting
 * the market price and coupon amount as text, and hands it to the adapter's doShareGoods.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

import java.text.DecimalFormat

class WphShareConsumer(
    private val activity: FragmentActivity,
    private val outer: WphClickListener
) : Consumer<Boolean> {
    override fun accept(authorized: Boolean) {
        if (authorized) {
            val goods = Goods()
            goods.pltType = MoneyCaltHelper.Platfroms.WPH.name
            goods.title = outer.wph.goodsName
            goods.goodsId = outer.wph.goodsId
            goods.materialId = outer.wph.adCode
            goods.icon = outer.wph.goodsMainPicture
            // Keeps at most two decimals and drops trailing zeros: "129.50" gives "129.5",
            // "100.00" gives "100", and an unparsable price becomes "0".
            val formatChange = DecimalFormat("######.##").format(outer.wph.marketPrice.toDoubleOrNull() ?: 0.0)
            goods.price = formatChange
            goods.buyComis = outer.wph.vipPrice
            // Formats to one decimal place; for example, 12.34 becomes "12.3".
            var formatCoupon: String = String.format("%.1f", outer.couponMoney)

            goods.couponPrice = formatCoupon
            goods.type = "0"
            outer.adapter.doShareGoods(activity, goods)
        }
    }
}
