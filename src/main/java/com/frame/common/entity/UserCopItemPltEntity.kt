/*
 * Holds one coupon string per platform and returns the one whose platform name matches, using the
 * same lookup as UserCopItemEntity.getCouponByPlt.
 */
package com.frame.common.entity

import com.frame.common.utils.MoneyCaltHelper

// 平台优惠券对象
class UserCopItemPltEntity  {
    //不同平台的优惠券
    var TAOBAO :String? =null
    var KL :String? =null
    var PDD :String? =null
    var WPH :String? =null
    var JD :String? =null
    var DY :String? =null
    var SN :String? =null


    //获取对应平台的优惠券信息
    fun getCouponByPlt(plt:String?):String{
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
}
