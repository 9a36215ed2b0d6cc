package com.app.mine.entity

import java.io.Serializable

/**
 * The order filter panel's choice, posted on RxBus code 25 to the order lists.
 */
class OrderFilterParm : Serializable {
    var keyWords: String? = null
    var plat: String? = null
    var joinActType: String? = null
    var startDate: String? = null
    var endDate: String? = null
}
