package com.frame.common.entity

/**
 * Plain holder with no logic; absent numbers stay 0, and absent text fields stay null.
 */
class OrderExpandConfigStepsEntity {
    var itemType: String? = null//	标记
    var beginMoney: Int = 0//	起始金额
    var icon: String? = null//	图标
    var title: String? = null//	标题
    var typefaceColour:String? = null//	标题字体颜色
    var buttTitle: String? = null//	标签标题
    var buttBackdropColour: String? = null//	标签背景颜色
    var buttTypefaceColour:String?=null//	标签标题字体颜色
    var backdropColour: String? = null//	背景颜色
    var url: String? = null//	订单查询接口
    var skipPlate: String? = null//	页面跳转位置
    var status: Int = 0//	开关
    var sort: Int=0//	显示顺序
}
