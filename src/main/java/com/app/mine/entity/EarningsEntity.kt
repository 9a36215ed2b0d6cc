/*
 * An earnings count and money value for each pltType, plus a request bounded by a begin and an end
 * time.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

class EarningsEntity : Serializable {
    var pltType: String? = null
    var num: Int = 0
    var money: Int = 0

    class param : RequestParams() {
        var beginTime: String? = null
        var endTime: String? = null
    }
}
