/*
 * Holds seven required strings plus skipH5, which defaults to "1", and webAppInfo, which defaults
 * to null, so callers may omit both.
 */
package com.app.mall.entity

data class JtkDataEntity(
    val h5_url: String,
    val jtk_url: String,
    val kf_url: String,
    val wx_miniprogram_path: String,
    val wx_qrcode_url: String,
    val short_click_url: String,
    val poster_qrcode_url: String,
    var skipH5: String = "1",  /*** 是 否 跳转 h5 */
    var webAppInfo : JtkOtherDataEntity? = null
    )
