package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * A coupon-centre request: the page of coupons of a kind, or the coupon to take.
 */
class CouponCentreParam : RequestParams() {
    var pageIndex: Int? = null
    var pageSize: Int? = 20
    var couponType: Int? = null
    var couponId: String? = null
}
