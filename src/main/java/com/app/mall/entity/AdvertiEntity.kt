package com.app.mall.entity

import java.io.Serializable

/**
 * One rolling-broadcast line or one advertising pop-up: content is the text shown, goodsSource the
 * JSON of the ToActivityEntity it opens.
 */
class AdvertiEntity : Serializable {
    var id: String? = null
    var content: String = ""
    var goodsSource: String? = null
    var img: String? = null
}
