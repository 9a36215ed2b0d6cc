/*
 * Pairs an app id with a path and is nested under each store record's link field.
 */
package com.app.mall.entity

class LocalLifeElmLinkEntity {
    //微信appid
    var wx_appid: String?=null
    //微信目录
    var wx_path: String?=null
}
