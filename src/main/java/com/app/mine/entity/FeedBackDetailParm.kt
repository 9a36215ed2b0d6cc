/*
 * A request body naming one feedback by its nullable id.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams

class FeedBackDetailParm : RequestParams() {
    var id: String? = null
}
