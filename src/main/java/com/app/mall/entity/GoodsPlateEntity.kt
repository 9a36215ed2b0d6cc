package com.app.mall.entity

import com.frame.common.entity.AllGoodsEntity
import com.frame.common.entity.ThemeEntity
import com.frame.core.entity.RequestParams

/**
 * One page of a goods plate (a shop's goods on a platform): the goods, the banner, the list style
 * and what sharing the plate shows.
 */
class GoodsPlateEntity {
    var platformCode: String? = null
    var goodsList: List<AllGoodsEntity>? = null
    var bannerList: List<ThemeEntity>? = null
    var listStyle: Int = 1
    var shareTitle: String? = null
    var shareHrf: String? = null
    var shareImg: String? = null

    class param : RequestParams() {
        var id: String? = null
        var pageIndex: Int = 1
        var pageSize: Int = 20
    }
}
