/*
 * Wraps a nullable list of expand-order history entries, null until assigned.
 */
package com.frame.common.entity

class MineOrderExpandHisDataEntity {
    var list: ArrayList<MineOrderExpandHisEntity>? = null
}
