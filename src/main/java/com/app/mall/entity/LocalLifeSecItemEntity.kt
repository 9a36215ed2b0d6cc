package com.app.mall.entity

/**
 * One take-away shop or deal of the local-life lists, with its name, picture, price and link.
 */
class LocalLifeSecItemEntity {
    var name: String? = null
    var img: String? = null
    var price: String? = null
    var url: String? = null
}
