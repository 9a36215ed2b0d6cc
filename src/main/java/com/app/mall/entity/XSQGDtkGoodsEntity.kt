package com.app.mall.entity

import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.entity.RequestParams

/**
 * The flash-sale module: the sale rounds of the day and the goods of the requested round.
 */
class XSQGDtkGoodsEntity {
    var status: Int = 0
    var roundsList: List<RoundsListEntity>? = null
    var goodsList: List<DtkGoodsEntity>? = null

    /**
     * One sale round: ddqTime is its start, status 1 the running round and 2 a coming one.
     */
    class RoundsListEntity {
        var ddqTime: String? = null
        var status: Int = 0
    }

    class param : RequestParams() {
        var roundTime: String? = null
    }
}
