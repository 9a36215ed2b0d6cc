/*
 * Holds one coupon's data as mutable fields, most of them nullable, plus one coupon string per
 * platform. getCouponByPlt picks one of those strings by matching a platform name against the
 * MoneyCaltHelper.Platfroms constants. Callers set fields directly, and no method changes state.
 */
package com.frame.common.entity

import com.frame.common.utils.MoneyCaltHelper

// 活动优惠券对象
class UserCopItemEntity  {

    var status: Int? = null
    var couponName: String? = null
    var sourceName: String? = null
    /**
     * Non-null with a default of 2, unlike most of the nullable fields around it.
     */
    var lastSource: Int = 2
    var lastSourceName :String ?=null   //更新者


    var isEdit = false //是否处于编辑状态，默认不是

    var useScopeType: Int? = null
    var couponNum: String? = null
    /**
     * Non-null string defaulting to "0", so it is never null before assignment.
     */
    var couponMoney: String = "0"
    var useCondition: String? = null
    var totalMoney :Int = 0
    //返现金额
    var backMoney :Int?=null

    //各平台的优惠券数据
    var TAOBAO :String? =null
    var KL :String? =null
    var PDD :String? =null
    var WPH :String? =null
    var JD :String? =null
    var DY :String? =null
    var SN :String? =null

    //获取对应平台的优惠券信息
    fun getCouponByPlt(plt:String?):String{
        // A null or empty plt returns "" before any comparison.
        if (plt.isNullOrEmpty()){
            return ""
        }
        if (plt== MoneyCaltHelper.Platfroms.TAOBAO.name){
            return TAOBAO?:""
        }
        if (plt== MoneyCaltHelper.Platfroms.PDD.name){
            return PDD?:""
        }
        if (plt== MoneyCaltHelper.Platfroms.KL.name){
            return KL?:""
        }
        if (plt== MoneyCaltHelper.Platfroms.DY.name){
            return DY?:""
        }
        if (plt== MoneyCaltHelper.Platfroms.JD.name){
            return JD?:""
        }
        if (plt== MoneyCaltHelper.Platfroms.SN.name){
            return SN?:""
        }
        if (plt== MoneyCaltHelper.Platfroms.WPH.name){
            return WPH?:""
        }
        return ""
    }

    var code = 0
    var payPassword: String? = null
    var tid: String? = null
    var useTime: String? = null
    var needPay = true //是否需要显示立即支付
    var needDialogConfirm = true //是否需要弹框 确认信息
    var saleMoney: String? = null
    var orderSn: String? = null
    var orderId: String? = null
    /**
     * Non-null, starting at 0 until assigned.
     */
    var couponTaskId: Long = 0
    var type: Int? = null
    var tname: String? = null
    var taskName: String? = null
    var userId: String? = null
    var userName: String? = null
    var beginTime: String? = null
    var endTime: String? = null
    var useBeginTime: String? = null//开始使用时间
    var useEndTime: String? = null//结束使用时间
    var isUse: Int = 0  //是否可使用
    var id: Long? = null
    var desc: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var title: String? = null
    var name: String? = null
    var userGetNum: Int = 0
    var userMax: String? = null
    var viewNum: String? = null
    var userUseNum: String? = null
    var userSettleMoney: Int? = null
    var serviceTime: String? = null
    /**
     * Kept beside the string serviceTime; neither is derived from the other here.
     */
    var serviceTimeLong:Long? = null
    var todayViewNum: Int? = null
    var todayUserUseNum: Int? = null
    var todayUserGetNum: Int? = null
    var platform: String? = null //券所属的平台
}
