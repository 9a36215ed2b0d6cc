package com.app.mall.entity

/**
 * One take-away shop or deal of the local-life lists (Ele.me coupon, Meituan deal, shop, flash sale), with its
 * name, picture, price and link; for coupons also the coupon value, the price after the coupon, the coupon page
 * and the mini-program path that open it (ToActivityUtils.goToMeiTuanOrMini).
 */
class LocalLifeSecItemEntity {
    var name: String? = null
    var img: String? = null
    var price: String? = null
    var url: String? = null
    var couponValue: String? = null
    var afterCouponPrice: String? = null
    var couponPageUrl: String? = null
    var miniProgramUrl: String? = null
    var startTime: String? = null
    var endTime: String? = null
}
