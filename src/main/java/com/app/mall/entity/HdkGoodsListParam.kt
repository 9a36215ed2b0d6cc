package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * One page of an HDK-fed goods list: min_id pages on, cid/keyword/type/order narrow the list.
 */
class HdkGoodsListParam : RequestParams() {
    var min_id: String? = null
    var pageId: String? = null
    var pageSize: String? = "20"
    var cid: String? = null
    var keyword: String? = null
    var type: String? = null
    var order: String? = null
}
