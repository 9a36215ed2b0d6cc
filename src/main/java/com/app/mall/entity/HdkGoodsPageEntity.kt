package com.app.mall.entity

import com.frame.common.entity.HdkGoodsEntityNew

/**
 * One page of HDK goods with the min_id cursor of the next page.
 */
class HdkGoodsPageEntity {
    var min_id: String? = null
    var list: List<HdkGoodsEntityNew>? = null
}
