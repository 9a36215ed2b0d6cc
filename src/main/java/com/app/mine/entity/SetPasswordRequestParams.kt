package com.app.mine.entity

import com.frame.core.entity.RequestParams

/**
 * Body of the mobile check and forgotten-password calls; the screens that fill it set its fields.
 */
class SetPasswordRequestParams : RequestParams() {
    var mobile: String? = null
    var code: String? = null
    var password: String? = null
}
