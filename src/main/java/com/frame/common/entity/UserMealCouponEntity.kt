/*
 * Wraps an optional list of meal coupon entries, which stays null until assigned.
 */
package com.frame.common.entity

class UserMealCouponEntity {
    var couponTaskList: ArrayList<UserMealCouponListEntity>? = null
}
