/*
 * Request body carrying a single id, posted by both order red-pack calls.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams

class OrderReceiverRecordParm : RequestParams() {
    @JvmField
    var id: String? = null
}
