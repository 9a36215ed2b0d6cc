package com.app.mine.entity

import com.frame.core.entity.RequestParams

/**
 * Body of the Alipay binding: the SMS code, the Alipay account and the account's real name.
 */
class AliPayBindParm : RequestParams() {
    var code: String? = null
    var alipay: String? = null
    var realName: String? = null
}
