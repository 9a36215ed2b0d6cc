/*
 * Serializable wrapper holding a nullable list of OrderEntity records.
 */
package com.app.mine.entity

import java.io.Serializable

class SubOrderEntity: Serializable {
    var list: List<OrderEntity>? = null
}
