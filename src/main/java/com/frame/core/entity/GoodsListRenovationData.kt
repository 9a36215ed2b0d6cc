/*
 * Holds four nullable string values, each null until assigned.
 */
package com.frame.core.entity

class GoodsListRenovationData {
    var dataOne: String? = null
    var dataTwo : String? =null
    var dataThree : String? =null
    var dataFour : String? =null

}
