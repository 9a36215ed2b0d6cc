/*
 * Groups a price, a check flag, nearby discounts and several item slots that share one item type,
 * all optional.
 */
package com.app.mall.entity

import com.frame.common.entity.LocalLifeNearbyEntity

class LocalLifeSecEntity {
    var money: String?=null
    //饿了么外卖
    var isCheck:Int=0
    var youHuiData:List<LocalLifeNearbyEntity>?=null
    //饿了么
    var couponInfo:LocalLifeSecItemEntity?=null
    //美团
    var dealBaseInfo:LocalLifeSecItemEntity?=null
    //饿了么外卖
    var shopInfo:LocalLifeSecItemEntity?=null
    //美团秒杀
    var apiCouponInfoVO:LocalLifeSecItemEntity?=null
    //美团外卖
    var seckillShopDealInfoVO:LocalLifeSecItemEntity?=null
}
