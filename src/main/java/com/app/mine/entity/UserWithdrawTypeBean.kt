package com.app.mine.entity

import java.io.Serializable

/**
 * The user's payout accounts. curChoseType: 1 WeChat, 2 Alipay, -1 add an account.
 */
class UserWithdrawTypeBean : Serializable {
    var alipayAccount: String? = null
    var alipayName: String? = null
    var wxOpenId: String? = null
    var wxName: String? = null
    var extractType: String? = null
    var curChoseType: Int = 2
}
