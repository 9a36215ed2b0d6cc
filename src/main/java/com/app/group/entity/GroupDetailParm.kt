package com.app.group.entity

import com.frame.core.entity.RequestParams

/**
 * Names one group goods, by id or by its pool number.
 */
class GroupDetailParm : RequestParams() {
    var id: String? = null
    var poolSn: String? = null
}
