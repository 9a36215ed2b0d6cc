/*
 * Receives the authorization result and, only when it is true, builds a Goods on the WPH platform
 * from the listener's entity and coupon amount, then passes it to the adapter's doShareGoods.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity

import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods

import io.reactivex.functions.Consumer

import java.text.DecimalFormat

class WphShareConsumer2(private val activity: FragmentActivity, private val parent: WphCouponClickListener) : Consumer<Boolean> {

    @Throws(Exception::class)
    override fun accept(respond: Boolean) {
        if (respond) {
            parent.adapter.doShareGoods(activity, Goods().apply {
                pltType = MoneyCaltHelper.Platfroms.WPH.name
                title = parent.entity.goodsName
                goodsId = parent.entity.goodsId
                materialId = parent.entity.adCode
                icon = parent.entity.goodsMainPicture
                // The pattern keeps at most two decimals and drops trailing zeros, e.g. "3.0"
                // becomes "3"; unparsable text falls back to 0.0 and becomes "0".
                price = DecimalFormat("######.##").format(parent.entity.marketPrice.toDoubleOrNull() ?: 0.0)
                buyComis = parent.entity.vipPrice
                couponPrice = java.lang.String.format("%.1f", parent.couponMoney)
                type = "0"
            })
        }
    }
}
