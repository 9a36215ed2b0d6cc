package com.app.mine.entity

import java.io.Serializable

/**
 * One row of the reward/invite record list.
 */
class RewardDetailEntity : Serializable {
    var usrIcon: String? = null
    var user: String? = null
    var time: String? = null
    var reward: String? = null
    var type: Int = 0
}
