package com.app.mall.entity

import com.frame.core.entity.RequestParams

/** Body of the coupon-order requests: the ids in the new order (insert), or the one id to delete. */
class CashCouponSortParam : RequestParams() {
    var ids: List<Long>? = null
    var id: Long? = null
}
