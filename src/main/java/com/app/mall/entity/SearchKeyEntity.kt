package com.app.mall.entity

/**
 * A rotating search-bar hint: showSlogan is shown, keyword is searched, skipPlate picks the platform.
 */
class SearchKeyEntity {
    var showSlogan: String = ""
    var keyword: String? = null
    var skipPlate: String? = null
}
