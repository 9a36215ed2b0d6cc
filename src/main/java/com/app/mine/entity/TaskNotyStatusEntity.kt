/*
 * Holds signInSwitch, the value returned by the sign status call.
 */
package com.app.mine.entity

import java.io.Serializable

class TaskNotyStatusEntity : Serializable {
    var signInSwitch: Int = 0
}
