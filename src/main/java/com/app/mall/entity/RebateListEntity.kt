/*
 * Serializable, so a list entry can be written out whole; itemTypes defaults to 0.
 */
package com.app.mall.entity

import java.io.Serializable

class RebateListEntity :Serializable{
    var name: String?=null
    var icon: String?=null
    var itemTypes =0
    var id: String?=null
    var content:String?=null
}
