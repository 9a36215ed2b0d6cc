/*
 * Holds one coupon amount as a nullable string, null when unset.
 */
package com.frame.common.entity

class UserMealCouponListEntity {
    var couponMoney: String? = null
}
