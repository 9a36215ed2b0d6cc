package com.app.mall.entity

/** One row of the hot-search ranking (ShopGoodsListContract.View.doHistoryRankWord). */
class SearchRankEntity {
    var keyword: String? = null
    var sort: Int? = null
    var hot: String? = null
}
