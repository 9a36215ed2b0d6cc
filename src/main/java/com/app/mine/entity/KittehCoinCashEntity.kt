/*
 * A name with its KittehListEntity rows, returned by the gold sharing cash call.
 */
package com.app.mine.entity

import com.frame.core.entity.KittehListEntity
import java.io.Serializable

class KittehCoinCashEntity : Serializable {
    var name: String? = null
    var data: MutableList<KittehListEntity>? = null
}
