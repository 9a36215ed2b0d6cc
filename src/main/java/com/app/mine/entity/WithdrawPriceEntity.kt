package com.app.mine.entity

import java.io.Serializable

/**
 * Withdraw amount rule: restrictType 1 free entry only, 3 presets only, else both; fixedCash is a
 * comma-separated list of preset amounts.
 */
class WithdrawPriceEntity : Serializable {
    var restrictType: Int = 0
    var fixedCash: String = ""
}
