/*
 * Request parameters extending RequestParams with two optional identifiers, userId and id.
 */
package com.frame.common.entity

import com.frame.core.entity.RequestParams

class UserInfoParams : RequestParams() {
    var userId: String? = null
    var id: String? = null
}
