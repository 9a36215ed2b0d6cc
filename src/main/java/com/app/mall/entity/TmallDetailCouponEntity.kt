package com.app.mall.entity

import com.frame.common.entity.TmallCouponListEntity

/**
 * The Tmall coupons shown by the home coupon module.
 */
class TmallDetailCouponEntity {
    var couponlist: List<TmallCouponListEntity>? = null
}
