package com.app.mall.entity

import com.frame.common.entity.HdkTenBillionGoodsListEntity

/**
 * One page of HDK subsidy goods with the min_id cursor of the next page.
 */
class HdkTenBillionPageEntity {
    var min_id: Int = 1
    var data: List<HdkTenBillionGoodsListEntity>? = null
}
