package com.app.mine.entity

import java.io.Serializable

/**
 * One withdraw amount choice: moneyType 0 a preset price, 1 the custom amount.
 */
class ChoseWithdrawEntity : Serializable {
    var moneyType: Int = 0
    var price: String = ""

    companion object {
        @JvmStatic
        fun createstaticPriceEntity(price: String): ChoseWithdrawEntity =
            ChoseWithdrawEntity().apply { this.price = price }

        @JvmStatic
        fun createDiyPriceEntity(): ChoseWithdrawEntity = ChoseWithdrawEntity().apply { moneyType = 1 }
    }
}
