package com.app.mall.entity

import com.frame.core.entity.RequestParams

/**
 * Asks for the local-life categories (the "nearby" tabs) of a city.
 */
class LocalLifeCateParam : RequestParams() {
    var cityName: String? = null
}
