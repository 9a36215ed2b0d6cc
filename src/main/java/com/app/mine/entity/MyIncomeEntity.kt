package com.app.mine.entity

import java.io.Serializable

/**
 * Income of one period: per-platform rows and the summary fees.
 */
class MyIncomeEntity : Serializable {
    var list: MutableList<IncomePlatEntity>? = null
    var map: Map = Map(0, 0, 0, 0, 0, 0)
}
