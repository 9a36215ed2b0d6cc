/*
 * A per-platform income row: a name, a buy count, and integer commission and reward.
 */
package com.app.mine.entity

import java.io.Serializable

class IncomePlatEntity : Serializable {
    var pltTypeName: String? = null
    var buyNum: String? = null
    var commission: Int = 0
    var reward: Int = 0
}
