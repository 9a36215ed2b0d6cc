/*
 * Builds a store-detail query; only lat and lng have defaults, and they match the list query's
 * coordinates.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class LocalLifeLisDetialParam : RequestParams() {
    var shopId: String? = null
    var pageSize: String? = null
    //39.933657
    var lat: String? = "39.933657"
    //116.212034
    var lng: String? = "116.212034"
    var shopIds: String? = null
}
