package com.app.mall.entity

/**
 * Counts of the user's coupons per tab of the "my coupons" page (CashCouponCenterMyFragment: all, expiring soon,
 * platform, goods, shop coupons) and per list of the coupon trade record (TraceRecordContract.getCashNum).
 */
class CashCouponNumEntity {
    var total: Int? = null
    var overDay: Int? = null
    var plat: Int? = null
    var goods: Int? = null
    var shop: Int? = null
    var buyNum: Int? = null
    var sellNum: Int? = null
    var publishNum: Int? = null
}
