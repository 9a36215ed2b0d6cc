package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * Names the JTK activity asked for: its type id, or the DiDi activity kind.
 */
class JtkActParam : RequestParams() {
    var typeId: String? = null
    var dataType: Int? = null
}
