/*
 * A response wrapper holding a nullable list of FeedBackListEntity items.
 */
package com.app.mine.entity

import java.io.Serializable

class FeedBackListResEntity : Serializable {
    var list: List<FeedBackListEntity>? = null
}
