package com.app.mall.entity

/**
 * The red packet of a ten-billion subsidy activity: its amount and whether it pops up.
 */
class TenBillionRedEntity {
    var money: String? = null
    var isPop: Int = 0
}
