package com.app.mine.entity

import java.io.Serializable

/**
 * One entry of the mine tab's tools grid: its name, icon and where a tap leads (a route path or
 * a web address).
 */
class PersonDecorateBean : Serializable {
    var name: String? = null
    var icon: String? = null
    var turnUrl: String? = null
}
