/*
 * Carries expand-order configuration: payment signing fields, step lists, card images, counts and
 * status flags. One method reduces two of these fields to a single state code of 3, 2 or 1.
 */
package com.frame.common.entity

class OrderExpandConfigEntity {
    var sign: String? = null
    var timestamp: String? = null
    var packages: String? = null
    var partnerid: String? = null
    var prepayid: String? = null
    var noncestr: String? = null
    var appid: String? = null
    var recommendList: ArrayList<OrderExpandConfigStepsEntity>? = null
    var itemSettingList: ArrayList<OrderExpandConfigStepsEntity>? = null
    var timeUrl: String? = null
    /**
     * The name is backquoted because package is a Kotlin keyword, and this field is separate from
     * packages.
     */
    var `package`: String? = null
    var appCode: String? = null
    var mealCardImgTwo: String? = null
    var aliPay: String? = ""//支付宝下单参数
    var statusTwo: String? = "0"
    var statusOne: String? = "0"
    /**
     * This field is non-null with a default of 2, so an unset value counts as not an invite.
     */
    var inviteUserOrder: Int = 2//是否邀请的是价格一致的？1 是 2否-代表不是邀请
    var itemType: String? = ""
    var mealCardImgOne: String? = null
    var timeImg: String? = null
    var showType: String? = null
    var monthCardImgOne: String? = null
    var monthCardImgTwo: String? = null
    var detail: String? = null
    var isBlack: Int? = 2//是否是黑名单1 0否
    var status: Int? = 2//邀请好友订单状态 1 审核成功 2等待审核3 审核失败
    var orderStatusSettle: Int? = 2//结算状态 1 已结算 2 未结算
    var saleMoney: String? = "0"
    var oneDayNum: Int? = 0//限制一天个人数量
    var orderButton: String? = null
    var newUserTimes: Int? = 0//新人数量
    var remark1: String? = null
    var remark2: String? = null
    var remark: String? = null
    var expandSettleMoney: String? = null
    var inviteTimes: Int? = 0//邀请好友数量
    var expandOrderSteps: List<OrderExpandConfigStepsEntity>? = null
    //最终的状态
    fun getOrderExpandHisState(): Int {

        // An invited order (inviteUserOrder 1) that is settled (orderStatusSettle 1) gives 3.
        if (inviteUserOrder==1&&orderStatusSettle!=null&&orderStatusSettle==1){
            return 3
        }

        // An invited order that is unsettled gives 2; this includes a null settle status. For
        // example, inviteUserOrder 1 with orderStatusSettle 2 returns 2.
        if(inviteUserOrder==1&&(orderStatusSettle==null||orderStatusSettle!=1)){

            return 2
        }

        // Any inviteUserOrder other than 1, such as the default 2, gives 1 whatever the settle
        // status is.
        return 1

       }


}
