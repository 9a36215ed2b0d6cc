package com.app.mall.entity

import com.frame.common.entity.DtkGoodsEntity
import com.frame.core.entity.RequestListParm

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

    /** The round (its start) and the page of its goods. */
    class param : RequestListParm() {
        var roundTime: String? = null
    }
}
