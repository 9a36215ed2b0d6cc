package com.app.mall.entity

import com.frame.core.entity.RequestParams

/** Body of the coupon-order requests: the ids in the new order, comma separated (insert), or the one id to delete. */
class CashCouponSortParam : RequestParams() {
    var ids: String? = null
    var id: String? = null
}
