package com.app.mine.entity

import java.io.Serializable

/**
 * One summary tile of the reward detail page; item is the list type it selects.
 */
class RewardDetailItemEntity : Serializable {
    var item: Int = 0
    var value: String? = null
    var label: String? = null
    var isSelected: Boolean = false
}
