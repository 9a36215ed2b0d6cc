/*
 * Extends RequestParams with two nullable string fields, both null by default.
 */
package com.frame.core.entity

class EleParmWithId : RequestParams() {
    var userId: String? = null
    var elmHFivePageRedId: String? = null
}
