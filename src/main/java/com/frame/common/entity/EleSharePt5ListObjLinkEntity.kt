/*
 * Holds four nullable link fields under snake_case names, each starting null and set
 * independently.
 */
package com.frame.common.entity

class EleSharePt5ListObjLinkEntity {

    var wx_appid: String? = null
    var wx_path: String? = null
    var h5_short_link: String? = null
    var h5_url: String? = null

}
