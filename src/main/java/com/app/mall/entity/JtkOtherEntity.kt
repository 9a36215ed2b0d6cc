package com.app.mall.entity

/**
 * A union activity of the JTK life services: its name, whether it opens as a web page (skipH5
 * "1") and where, or the mini program that hosts it.
 */
class JtkOtherEntity {
    var actName: String? = null
    var skipH5: String? = null
    var h5: String? = null
    var longUrl: String? = null
    var webAppInfo: JtkOtherDataEntity? = null
}
