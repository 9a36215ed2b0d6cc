package com.app.mall.entity

/**
 * A ten-billion subsidy activity of the user: its id, title and the subsidy still to be taken.
 */
class TenBillionActivityEntity {
    var id: String? = null
    var title: String? = null
    var subsidyMoney: String? = null
}
