/*
 * Participant count, kept as a string defaulting to "0", plus their avatar list.
 */
package com.frame.common.entity

class PddUserListEntity {
    var people:String="0"/**参与人数*/
    var icon:List<PddUserListDataEntity>?=null/**头像列表*/
}
