package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * Asks for the goods (or the user's orders) of one ten-billion subsidy activity.
 */
class TenBillionIndexRequest : RequestParams() {
    var subsidyActivityId: String? = null
    var pageIndex: Int? = null
    var pageSize: Int? = 20
    var cateId: String? = null
}
