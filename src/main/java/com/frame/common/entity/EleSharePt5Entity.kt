/*
 * Holds one record as a mutable data class. Most fields are nullable strings. The nested
 * pageRedList carries EleSharePt5ListEntity items, and each item reaches its link fields through
 * obj.
 */
package com.frame.common.entity

import java.util.ArrayList

/**
 * Only id and serviceTimeLong have no defaults, so every construction must supply them. newWebView
 * defaults to the string "2" rather than null.
 */
data class EleSharePt5Entity (
    var createTime:String?=null,
    var id:Int,
    var insideImg:String?=null,
    var insideTitle:String?=null,
    var outerContent:String?=null,
    var outerSubhead:String?=null,
    var outerImg:String?=null,
    var outerTitle:String?=null,
    var serviceTime:String?=null,
    var serviceTimeLong:Long,
    var updateTime:String?=null,
    var taskDesc:String?=null,
    var mealType:String?=null,
    var mealId:String?=null,
    var buyType:String?=null,
    var payMoney:String?=null,
    var text:String?=null,
    var base64Data:String?=null,
    var str:String?=null,
    var url:String?=null,
    var isFlag:String?=null,
    var h5Url:String?=null,
    var img:String?=null,
    var type:String?=null,
    var newWebView: String? = "2",
    var pageRedList:ArrayList<EleSharePt5ListEntity>?=null
)
