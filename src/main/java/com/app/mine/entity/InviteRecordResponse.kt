/*
 * One page of invite records with the total count; the list may be null.
 */
package com.app.mine.entity

import java.io.Serializable

class InviteRecordResponse : Serializable {
    var total: Int = 0
    var list: List<InviteRecordEntity>? = null
}
