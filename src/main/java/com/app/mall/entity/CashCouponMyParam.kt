package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * Filter of the "my coupons" list (CashCouponCenterMyPresenter.getList): page, source of the coupon (lastSource),
 * scope (useScopeType: platform / goods / shop) and "expiring soon" (overDay); null filters are left out.
 */
class CashCouponMyParam : RequestParams() {
    var pageIndex: Int = 1
    var pageSize: Int = 20
    var lastSource: String? = null
    var useScopeType: String? = null
    var overDay: String? = null
}
