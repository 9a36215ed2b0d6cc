/*
 * A plain mutable holder for one pageRedList entry. Every property starts null, and obj nests
 * further link data.
 */
package com.frame.common.entity

class EleSharePt5ListEntity {
    var skipType:String?=null
    var id:String?=null
    var title:String?=null
    var redType:String?=null
    var obj:EleSharePt5ListObjEntity?=null
    var have:String?=null
    var activityID:String?=null
    var redShowName:String?=null
}
