/*
 * Holds one participant avatar icon, the element type of PddUserListEntity.icon.
 */
package com.frame.common.entity

class PddUserListDataEntity {
    var icon:String?=null/**头像*/
}
