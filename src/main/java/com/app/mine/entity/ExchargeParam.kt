package com.app.mine.entity

import com.frame.core.entity.PasswordParms

/**
 * Coin purchase (accountGold, with the pay password) and coin exchange (goldAccount).
 */
class ExchargeParam : PasswordParms() {
    @JvmField
    var accountGold: String? = null

    @JvmField
    var goldAccount: String? = null
}
