/*
 * Pairs a name with one ad entry, the box that HomeGoodsAdListBean returns.
 */
package com.frame.core.entity

class HomeGoodsAdListResBean {
     var name: String? = null
     var box: HomeGoodsAdListDataBean? = null


}
