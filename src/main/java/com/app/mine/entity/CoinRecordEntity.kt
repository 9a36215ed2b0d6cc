package com.app.mine.entity

import java.io.Serializable

/**
 * One coin or coin-chip change: what it was for, when, and the amount (changeType 1 adds).
 */
class CoinRecordEntity : Serializable {
    var remark: String? = null
    var createTime: String? = null
    var changeNum: String? = null
    var changeType: Int = 0
}
