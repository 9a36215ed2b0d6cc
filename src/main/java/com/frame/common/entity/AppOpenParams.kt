/*
 * Mutable holder of optional string parameters; every field stays null until it is set.
 */
package com.frame.common.entity

class AppOpenParams {
    var id: String? = null
    var goldId: String? = null
    var noWinIsCoupon: String? = null
    var couponTaskId: String? = null
    var change: String? = null
    var issueNum : String? = null
    var poolSn: String? = null
}
