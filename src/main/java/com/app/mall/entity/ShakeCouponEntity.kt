package com.app.mall.entity

import com.frame.common.entity.HdkGoodsEntity

/**
 * The shake-coupon page: the coupons waiting to be received and those shown at the shake position.
 */
class ShakeCouponEntity {
    var waitReceivedCouponsList: List<HdkGoodsEntity> = ArrayList()
    var position: List<HdkGoodsEntity>? = null
}
