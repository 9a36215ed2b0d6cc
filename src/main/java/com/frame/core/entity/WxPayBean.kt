package com.frame.core.entity

/**
 * A WeChat pay order as the server signs it, handed to the WeChat app.
 */
data class WxPayBean(
    var appid: String? = null,
    var noncestr: String? = null,
    var `package`: String? = null,
    var partnerid: String? = null,
    var prepayid: String? = null,
    var sign: String? = null,
    var timestamp: String? = null
)
