/*
 * Immutable value holder for six integer reward, commission and activity amounts.
 */
package com.app.mine.entity

data class Map(
    val reward: Int,
    val teamComission: Int,
    val userComission: Int,
    val settleCommission: Int,
    val comission: Int,
    val activity: Int
)
