/*
 * Commission figures kept as nullable strings; MineFragment shows each fen value in yuan, with
 * null read as "0".
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

/**
 * The user's commission figures, in fen.
 */
class ComissionStaticEntity : Serializable {
    var todayCommission: String? = null
    var monthCommission: String? = null
    var lastMonthCommission: String? = null
    var account: String? = null

    /**
     * A request body that adds no fields.
     */
    class param : RequestParams()
}
