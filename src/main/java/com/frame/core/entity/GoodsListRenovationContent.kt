/*
 * Holds settings for a goods list: four position texts, share and buy button labels and images,
 * coupon display values, a skip target and a money type.
 */
package com.frame.core.entity

class GoodsListRenovationContent {
    var positionText1: String? = null
    var positionText2: String? = null
    var positionText3: String? = null
    var positionText4: String? = null
    var shareBtn: String? = null
    var shareBtnImg: String? =null
    /**
     * Image sizes are kept as strings, so callers must parse them because nothing here converts
     * them.
     */
    var shareBtnImgHeight : String? = null
    var shareBtnImgWidth : String? = null
    var buyBtn: String? = null
    var buyBtnImg: String? =null
    var buyBtnImgHeight : String? = null
    var buyBtnImgWidth : String? = null

    var couponShow: String? = null
    var couponTitle: String? = null
    var couponBtn: String? = null
    var skipPlate : ToActivityEntity? = null

    var moneyType : String? =null
}
