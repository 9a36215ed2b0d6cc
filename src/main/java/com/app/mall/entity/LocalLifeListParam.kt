/*
 * Builds a local-life list query, with defaults for category, city, coordinates, first page and
 * page size.
 */
package com.app.mall.entity

import com.frame.core.entity.RequestParams

class LocalLifeListParam : RequestParams() {
    var cat0Id: String? = "226"
    var cat1Ids: String?=null
    var cityId: String?=null
    var cityName: String?="北京市"
    var dealType: String?=null
    var disCityName: String?=null
    var districtId: String?=null
    var keyWords: String?=null
    /**
     * Both lat/lng and latitude/longitude start with the same pair, so changing only one pair
     * leaves them out of step.
     */
    var lat: String?="39.933657"
    var latitude: String?="39.933657"
    var lng: String?="116.212034"
    var longitude: String?="116.212034"
    var materialId: String?=null
    /**
     * Paging starts at page 1 with 40 results. pageResultKey and firstCategories start as empty
     * strings, not null.
     */
    var pageIndex: String?="1"
    var pageResultKey: String?=""
    var pageSize: String?="40"
    var q: String?=null
    var radii: String?=null
    var regionId: String?=null
    var sessionId: String?=null
    var shopIds: String?=null
    var sortType: String?="1"
    var delRepeat: String?="1"

    var firstCategories: String?=""







}
