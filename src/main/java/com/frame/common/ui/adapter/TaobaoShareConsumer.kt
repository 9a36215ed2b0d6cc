/*
 * On a true authorization result, builds a TAOBAO Goods from the listener's titles and its
 * DtkHdkGoodsEntityWithShopUI item and calls the adapter's doShareGoods; false is ignored.
 */
package com.frame.common.ui.adapter

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.utils.MoneyCaltHelper
import com.frame.core.entity.Goods
import io.reactivex.functions.Consumer

class TaobaoShareConsumer<T>(
    val targetActivity: FragmentActivity,
    val clickListener: TaobaoShareClickListener2<T>
) : Consumer<Boolean> {
    override fun accept(b: Boolean) {
        if (b) {
            clickListener.adapter.doShareGoods(targetActivity, Goods().also {
                it.pltType = MoneyCaltHelper.Platfroms.TAOBAO.name
                it.title = clickListener.titles
                it.goodsId = (clickListener.item as DtkHdkGoodsEntityWithShopUI).goodsId
                // mainPic is used unless TextUtils.isEmpty finds it null or empty, in which case
                // marketingMainPic is taken.
                it.icon = if (!TextUtils.isEmpty((clickListener.item as DtkHdkGoodsEntityWithShopUI).mainPic)) (clickListener.item as DtkHdkGoodsEntityWithShopUI).mainPic else (clickListener.item as DtkHdkGoodsEntityWithShopUI).marketingMainPic
                it.price = (clickListener.item as DtkHdkGoodsEntityWithShopUI).originalPrice
                // buyComis holds actualPrice while price holds originalPrice.
                it.buyComis = (clickListener.item as DtkHdkGoodsEntityWithShopUI).actualPrice
                it.couponPrice = (clickListener.item as DtkHdkGoodsEntityWithShopUI).couponPrice
                // type is set to "0" in every one of the four consumers.
                it.type = "0"
            })
        }
    }
}
