package com.app.mall.entity

import com.frame.core.entity.TenBillionListEntity

/**
 * One banner page of the ten-billion subsidy module: up to four goods.
 */
class TenBillionResEntity {
    var list: MutableList<TenBillionListEntity>? = null
}
