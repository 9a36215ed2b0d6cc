/*
 * Holds four nullable path and QR content strings, each null until set.
 */
package com.frame.common.entity

class MtyxResponseBean {
    var h5Path: String? = null
    var wxMinProPath: String? = null
    var qrcodeContent: String? = null
    var openPath: String? = null
}
