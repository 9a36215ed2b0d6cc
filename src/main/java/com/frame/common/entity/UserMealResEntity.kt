/*
 * Groups the coupon campaign and the order campaign returned together.
 */
package com.frame.common.entity

class UserMealResEntity {

    var couponMeal: UserMealEntity? = null
    var orderMeal: UserMealEntity? = null
}
