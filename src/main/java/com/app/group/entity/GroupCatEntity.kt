package com.app.group.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

/**
 * A group-buying goods category: its id and the title the tab shows.
 */
class GroupCatEntity : Serializable {
    var id: String? = null
    var name: String? = null

    /** Page of a category's group goods. */
    class param : RequestParams() {
        var pageIndex: Int = 1
        var pageSize: Int = 10
        var goodsTypeId: String? = null
    }
}
