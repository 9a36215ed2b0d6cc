package com.frame.common.entity

/**
 * 首页入口配置
 */
data class AppTabConfigEntity(
    var bgColor: String? = null,
    var color: String? = null,
    var createTime: String? = null,
    var icon: String? = null,
    var id: Int? = 0,
    var indexIcon: String? = null,
    var isShow: Int = 0,
    var name: String? = null,
    var serviceTime: String? = null,
    var serviceTimeLong: Long = 0,
    var sort: Int? = 0,
    var turnUrl: String? = null,
    var updateTime: String? = null,
    var status: String = "1",
)
