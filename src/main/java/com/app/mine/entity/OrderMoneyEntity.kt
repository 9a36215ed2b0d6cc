/*
 * Earnings entry whose getPreMoney adds couponMoney to two commission strings, each converted via
 * LocalStringUtils.stringToInt.
 */
package com.app.mine.entity

import com.frame.core.utils.LocalStringUtils

class OrderMoneyEntity {

    var name :String? = null

    var preIncome :String? = null
    /***type 2，表示就是佣金到账，需要角标***/
    var type = 0
    var couponMoney = 0
    var userOwnerCommission: String? = null
    var mealCommission: String? = null

    var groupTaskMoney = 0
    //收益为券 + 用户师徒佣金分配 +商品预估收益

    fun getPreMoney():Int{
        // Same sum as OrderEntity.preIncomeBefore, and the preIncome string takes no part in it.
        return couponMoney + LocalStringUtils.stringToInt(userOwnerCommission) + LocalStringUtils.stringToInt(mealCommission)
    }
}
