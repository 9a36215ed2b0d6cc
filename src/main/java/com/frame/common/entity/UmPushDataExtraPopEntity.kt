/*
 * Holds optional push popup text, image and type fields, all null until assigned.
 */
package com.frame.common.entity

class UmPushDataExtraPopEntity  {
    var content: String? = null
    var backImg: String? = null
    var img: String? = null
    var title: String? = null
    var redType: String? = null
    var times: String? = null
    var popType: String? = null
}
