/*
 * A request body carrying the coin amount as a nullable accountGold string.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams

class ExchangeGoldParm : RequestParams() {
    var accountGold: String? = null
}
