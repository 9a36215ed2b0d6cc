/*
 * Reply of the partner report detail call: a status and a money text.
 */
package com.app.mine.entity

import java.io.Serializable

class InviteUserEntity : Serializable {
    var status: Int = 0
    var firstMoney: String? = null
}
