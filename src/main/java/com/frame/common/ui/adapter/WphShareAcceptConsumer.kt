/*
 * Once authorization yields true, builds a WPH Goods from the listener's wphGoods and couponAmount
 * and passes it to the adapter's doShareGoods. Unlike the DY and TAOBAO consumers, it also sets
 * materialId from the ad code.
 */
package com.frame.common.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer
import java.text.DecimalFormat

class WphShareAcceptConsumer<T>(private val activity: FragmentActivity, private val owner: WphGoodsClickListener): Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {

        if (aBoolean) {
            owner.adapter.doShareGoods(activity, Goods().apply {
                pltType = MoneyCaltHelper.Platfroms.WPH.name
                title = owner.wphGoods.goodsName
                goodsId = owner.wphGoods.goodsId
                materialId = owner.wphGoods.adCode
                icon = owner.wphGoods.goodsMainPicture
                // marketPrice is parsed leniently, so non-numeric text becomes 0.0 and prints as
                // "0". The pattern keeps at most two decimals and drops trailing zeros: "19.90"
                // gives "19.9" and "99.999" gives "100".
                price = DecimalFormat("######.##").format(owner.wphGoods.marketPrice.toDoubleOrNull()?:0.0)
                buyComis = owner.wphGoods.vipPrice
                couponPrice = String.format("%.1f",owner.couponAmount)
                type = "0"
            })
        }
    }
}
