package com.app.mine.entity

import java.io.Serializable

/**
 * Invite summary: counts, and reward sums in fen.
 */
class InviteNumEntity : Serializable {
    var newRegNum: Int = 0
    var newOrderNum: Int = 0
    var newSettleNum: Int = 0
    var invalidNum: Int = 0
    var newRegMoneySum: Int = 0
    var newOrderMoneySum: Int = 0
    var newSettleMoneySum: Int = 0
}
