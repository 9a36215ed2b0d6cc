package com.app.mall.presenter

import com.frame.common.entity.DtkHdkGoodsEntityWithShopUI
import com.frame.common.entity.GoodsEntityWithAd
import com.frame.core.entity.ShopUIEntity
import io.reactivex.functions.Consumer

/**
 * The page of goods with its ads mixed in, from DtkGoodsListPageConsumer's ad request: handed to
 * the mall page's goods list.
 */
class DtkGoodsListPageLoadConsumer(private val consumer: DtkGoodsListPageConsumer<*>) :
    Consumer<List<GoodsEntityWithAd<ShopUIEntity>>> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(rows: List<GoodsEntityWithAd<ShopUIEntity>>) {
        consumer.owner.mView?.doDtkList(rows as List<GoodsEntityWithAd<DtkHdkGoodsEntityWithShopUI>>)
    }
}
