package com.app.mine.entity

import java.io.Serializable

/**
 * Coin exchange rule: goldValue coins per yuan, daily cap goldMax and the amount used today, in fen.
 */
class ExchargeConfigEntity : Serializable {
    var goldValue: Int = 0
    var goldMax: Int = 0
    var goldMin: Int = 0
    var todayMoney: Int = 0
}
