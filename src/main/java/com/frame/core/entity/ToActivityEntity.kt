/*
 * Holds a screen-jump or link target as a mutable Serializable object with defaults on every
 * field, so it can be created empty and filled field by field. A few members are computed from
 * other fields rather than stored.
 */
package com.frame.core.entity

import java.io.Serializable

class ToActivityEntity : Serializable {
    /**
     * Starts at 1 unless a caller overwrites it.
     */
    var isLogin: Int = 1

    var linkType: String? = null
    var android: String? = null
    var id: String? = null
    var name: String? = null
    var subtitle: String? = null
    var pltType: String? = null
    var color: String? = null
    var ios: String? = null
    var wide: String? = null
    var high: String? = null
    var type: String? = null
    var url: String? = null
    var child: String? = null
    var parent: String? = null
    var content: String? = null
    var showName: String? = null

    var urlM: String? = null
    var goodsInfo: String? = null

    var extensionType: Int = 0
    var noticeType: Int = 0

    var createTime: String? = null
    var title: String? = null

    var merchantType: Int? = 0

    var fq_brand_name: String? = null
    var shopId: String? = null
    var shopName: String? = null


    var promotionSceneId: String? = null
    var launcherClass: String? = null

    /**
     * Copies merchantType's starting value (0) once, at construction. Later changes to
     * merchantType do not reach isChange.
     */
    var isChange: Int? = merchantType



    var appid: String? = null

    var h5url: String? = null

    var skipParams: String? = null

    var skipType: String? = null

    var activityStartTime: String? = null
    var activityEndTime: String? = null
    var activitTtype: String? = null
    var popEndDate: String? = null

    var skipPlate: Any? = null

    /**
     * Read-only view that returns whatever skipParams currently holds.
     */
    val appSkipParams: String?
        get() = skipParams

    var link: String? = null

    var activityInfo: String? = null
    var activityName: String? = null
    var activityLink: String? = null
    var materialLink: String? = null
    var linkUrl: String? = null
    var adCode: String? = null


    var token: Boolean? = false
    /**
     * Takes token's starting value (false) at construction only. The two fields are not linked
     * afterwards.
     */
    var isSplice: Boolean? = token
    /**
     * Defaults to the string "2", not null.
     */
    var newWebView: String? = "2"


    /**
     * Subclass that adds no members of its own.
     */
    class param : RequestParams()

    /**
     * True only when parent is exactly "Primordial" and android is exactly "51". Kotlin's == on
     * nullable strings is null-safe, so a null field gives false.
     */
    val isKittehCoin: Boolean
        get() = "Primordial" == parent && "51" == android

}
