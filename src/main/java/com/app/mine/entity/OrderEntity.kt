/*
 * Mutable, serializable record of one order, whose fields are filled from whichever platform
 * returned it and default to null, false or zero. preIncomeBefore adds couponMoney to
 * userOwnerCommission and mealCommission, each converted through LocalStringUtils.stringToInt. The
 * nested param class extends RequestParams and carries filters and paging, all as strings.
 */
package com.app.mine.entity

import com.frame.common.entity.OrderExpandConfigEntity
import com.frame.core.entity.RequestParams
import com.frame.core.utils.LocalStringUtils

import java.io.Serializable

class OrderEntity : Serializable{

    var isSpanded: Boolean = false

    var itemIcon: String? = null

    var orderSettleTime: String? = null //订单完成时间
    var delayDay: Int = 0 //延时到账时长，天
    var delayDate: String? = null //延时到账预计结算时间
    var awardTime: String? = null //双11奖励结算时间【淘宝】
    var orderPlayTime: String? = null //订单结算时间，用于判断延时中还是已到账
    var groupTaskMoney: Int = 0 //进度组合金额，元
    var itemUrl: String? = null //订单详情页跳转链接
//各个平台返回的字段
    var orderId: String? = null
    var orderNum:String? = null
    var img:String? = null
    var settlePrecent:Int = 0

    var orderStatus:String? = null

    var orderStatusDesc:String? = null

    var orderSn:String? = null
    var orderType:String? = null
    var comType:Int = 0

    var mealCommission:String? = null

    var expandSettleMoney: String? = null

    var isComPriceOrder: Int? = null

    var nickName: String? = null

    var shopId: String? = null

    var goodsId: String? = null

    var goodsName: String? = null

    var configEntity: OrderExpandConfigEntity? = null

    var pltType:String? = null
    var pltTypeName:String? = null

    var punishStatus: String? = null

    var status: String? = null

    var statusDesc: String? = null

    var id: String? = null

    var title: String? = null

    var icon: String? = null

    var lvlIcon: String? = null
    var userId: String? = null

    var payMoney: String? = null

    var commission: String? = null

    /***拼多多平台返回的是这个字段***/
    var userOwnerCommission: String = "0"

    /***拼多多一个返回的是这个字段***/
    var userRealCommission: String? = "0"

    var userCommission: String? = null

    var couponMoney : Int = 0

    var userOwnerPrecent: String? = "0"

    var precent: String? = null
    /**
     * Both lists and their elements are nullable, so readers must check each level before calling
     * getPreMoney.
     */
    var list: MutableList<OrderMoneyEntity?>? = null
    var list2: MutableList<OrderMoneyEntity?>? = null
    var orderCreateTime: String? = null

    var serviceTimeLong: Long = 0L

    var itemOrderOpenState: Boolean = false

    var settleType: Int = 0

    var settleP: Int = 0

    //先加券，再加用户师徒佣金，再加商品收益
    fun preIncomeBefore(): Int{
       // Plain Int addition with no overflow guard: couponMoney 2 with commissions that convert to
       // 3 and 5 gives 10, while a null mealCommission goes to stringToInt as it is.
       return couponMoney + LocalStringUtils.stringToInt(userOwnerCommission) + LocalStringUtils.stringToInt(mealCommission)
    }


    /**
     * pageIndex and pageSize are strings like every other filter, so callers must format the
     * numbers themselves.
     */
    class param : RequestParams() {
        var id: String? = null
        var pltType: String? = null
        var orderSn: String? = null
        var orderStatus: String? = null
        var status: String? = null
        var createTimeBegin: String? = null
        var createTimeEnd: String? = null
        var pageIndex: String? = null
        var pageSize: String? = null
        var tag: String? = null
        var isValid: String? = null
        var inviteCode: String? = null
    }
}
