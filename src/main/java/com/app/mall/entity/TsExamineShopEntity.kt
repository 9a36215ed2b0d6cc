package com.app.mall.entity

/**
 * A sample shop shown in review mode: name, pictures (des holds comma-separated urls), place,
 * opening window and contact.
 */
class TsExamineShopEntity {
    var itemTypes: Int = 0
    var address: String? = null
    var cityCn: String? = null
    var countryCn: String? = null
    var defaultPic: String? = null
    var des: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var typeStrCn: String? = null
    var shopName: String? = null
    var phone: String? = null
    var description: String? = null
}
