/*
 * Holds one meal campaign's settings and reports its total coupon value and whether it should
 * still be shown. The money fields hold fen as strings, and the coupon total is converted to yuan
 * for display. The date checks take a date string, move it to that day's last second, and compare
 * it with the server time in serviceTimeLong, using the device clock when that is missing. Each
 * check returns false while BaseInfo's sysInfo is null.
 */
package com.frame.common.entity

import com.frame.core.entity.BaseInfo
import com.frame.core.utils.DateUtils
import com.frame.core.utils.LocalStringUtils

class UserMealEntity {

    var id: String? = null
    var userId: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var status: String = "1" //1 出单套餐启用 2出单套餐停用
    var showStatus: String = "1" //0前端不显示1前端显示
    var title: String? = null // 出单套餐活动名称

    var getTimes: Int? = 1 //可领取次数：1-n次 0表示不限制可领取次数
    var orderCommission: String? = null //支付佣金
    var precent: String? = null //佣金总数
    var serviceTime: String? = null //服务时长
    var serviceTimeLong: String? = null //服务时长（毫秒）
    var shareBeginTime: String? = null //分享开始时间
    var shareEndTime: String? = null //分享结束时间
    var shareMoney: String? = null //分享金额
    var orderBeginTime: String? = null //订单开始时间
    var orderEndTime: String? = null //订单结束时间
    var otherBeginTime: String? = null //其它活动开始时间
    var otherEndTime: String? = null //其它活动结束时间
    var couponBeginTime: String? = null //优惠券开始时间
    var couponEndTime: String? = null //优惠券结束时间
    var couponTaskId: String? = null //优惠券任务id
    var couponName: String? = null //优惠券名称
    var couponMoney: String? = null //优惠券金额（分）
    var settleCouponMoney: String? = null //优惠券结算金额（分）
    var useCondition: String? = null //使用条件

    var couponPackage1: UserMealCouponEntity? = null //优惠券包1
    var couponPackage2: UserMealCouponEntity? = null //优惠券包2
    var couponPackage3: UserMealCouponEntity? = null //优惠券包3
    var couponPackage4: UserMealCouponEntity? = null //优惠券包4

    var riskStatus: String? = "0" //是否需要扫脸：0不用 1需要
    var goodsDetailStatus: String = "1" //商品详情图状态：1开启 0关闭
    var showImg: String? = "" //效果图地址，逗号分隔
    var showStr: String? = "" //效果图描述，逗号分隔
    var goodsDetailImg: String? = "" //商品详情图地址，逗号分隔
    var todayHasCoupon: String? = "2" //1有券 2无券
    var orderNum: String? = "0" //分享支付用户数量

    /**
     * Adds the couponMoney of every task in all four packages, counting a null or non-numeric
     * value as 0, then formats the sum through moneyFenToyuanWOP. For example, tasks "500", "abc"
     * and "250" give 750 fen, which is then formatted.
     */
    fun getMealCouponTotalMoney(): String {
        var countMoney = 0
        this.couponPackage1?.couponTaskList?.forEach {
            countMoney += (it.couponMoney?.toIntOrNull() ?: 0)
        }
        this.couponPackage2?.couponTaskList?.forEach {
            countMoney += (it.couponMoney?.toIntOrNull() ?: 0)
        }
        this.couponPackage3?.couponTaskList?.forEach {
            countMoney += (it.couponMoney?.toIntOrNull() ?: 0)
        }
        this.couponPackage4?.couponTaskList?.forEach {
            countMoney += (it.couponMoney?.toIntOrNull() ?: 0)
        }

        return LocalStringUtils.moneyFenToyuanWOP("$countMoney")
    }

    /**
     * Returns true while the coupon end day is not yet over by server time. It returns false when
     * couponEndTime is null or empty.
     */
    fun isCouponMealEnd(): Boolean {
        val couponTime = couponEndTime
        if (couponTime.isNullOrEmpty() || BaseInfo.getInstance().sysInfo == null) {
            return false
        }
        // Appending 23:59:59 keeps the whole end day active, not just its first moment.
        val couponTimeLong = DateUtils.getMillTime("$couponTime 23:59:59")
        var serviceLong = System.currentTimeMillis()
        try {
            // A null or unparsable serviceTimeLong falls back to the device clock. For example, an
            // end-of-day value of 1000 against serviceTimeLong "999" gives true, and against
            // "1001" gives false.
            serviceLong = this.serviceTimeLong?.toLongOrNull() ?: System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return couponTimeLong >= serviceLong //小于 服务器时间 则结束 不显示

    }

    /**
     * Same rule as isCouponMealEnd, applied to orderEndTime.
     */
    fun isShowInfoRate(): Boolean {
        val orderEndTime = orderEndTime
        if (orderEndTime.isNullOrEmpty() || BaseInfo.getInstance().sysInfo == null) {
            return false
        }
        val orderEndTimeLong = DateUtils.getMillTime("$orderEndTime 23:59:59")
        var serviceLong = System.currentTimeMillis()
        try {
            serviceLong = this.serviceTimeLong?.toLongOrNull() ?: System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return orderEndTimeLong >= serviceLong //小于 服务器时间 则结束 不显示
    }

    /**
     * A user whose isRisk is 2 always gets true. Any other user gets true only when riskStatus is
     * "1".
     */
    fun isShowRate(): Boolean {
        if (BaseInfo.getInstance().sysInfo == null) {
            return false
        } else if (BaseInfo.getInstance().userInfo.isRisk != 2) {
            return riskStatus == "1"
        }
        return true
    }
}
