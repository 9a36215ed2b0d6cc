/*
 * Wraps a nullable list of TeamCopItemEntity rows.
 */
package com.app.mine.entity

import com.frame.core.entity.TeamCopItemEntity
import java.io.Serializable

class ExchangeShopEntity : Serializable {
    var list: List<TeamCopItemEntity>? = null
}
