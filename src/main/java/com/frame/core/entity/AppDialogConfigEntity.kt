/*
 * Carries one flat record of string, numeric and untyped values as a mutable data class that
 * supports Java serialization.
 */
package com.frame.core.entity

import java.io.Serializable

/**
 * Only popImg and itemTypes have defaults, so every other field must be supplied; values held in
 * Any-typed fields or in list must be serializable too.
 */
data class AppDialogConfigEntity(
    var content: String,
    var createTime: String,
    var genders: String,
    var id: String,
    var img: String,
    var list: List<Any>,
    var lvlIds: String,
    var operateUser: Any,
    var operateUserId: Int,
    var orderDay: Int,
    var popBeginDate: String,
    var popEndDate: String,
    var popNum: Int,
    var popType: Int,
    var popWeight: Int,
    var positionType: Int,
    var positions: Int,
    var publishTime: Any,
    var sendType: Int,
    var serviceTime: String,
    var serviceTimeLong: Long,
    var skipPlate: String,
    var link: String,
    var skipType: String,
    var starIds: String,
    var status: Int,
    var title: String,
    var type: Int,
    var updateTime: String,
    var userId: Any,
    var userIds: String,
    var popImg: String? = null, //本弹框图片
    var itemTypes: Int? = 0
) : Serializable {
}
