package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * Asks for the Meituan flash sales of a city around a place; showId picks a round.
 */
class LocalLifeSecParam : RequestParams() {
    var cityName: String? = null
    var lat: String? = null
    var lng: String? = null
    var pageIndex: String? = null
    var phone: String? = null
    var showId: String? = null
}
