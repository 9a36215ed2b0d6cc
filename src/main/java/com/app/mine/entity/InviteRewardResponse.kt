/*
 * Paged reward records: the total count and the current page's rows.
 */
package com.app.mine.entity

import java.io.Serializable

class InviteRewardResponse : Serializable {
    var total: Int = 0
    var list: List<RewardRecordEntity>? = null
}
