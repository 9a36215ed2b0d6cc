package com.app.module_kittehcoin.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

/**
 * One sort tab of the kitteh-coin index: its title and the sortType it asks the list for.
 */
class KittehCateEntity(var name: String? = null, var sortType: Int = 0) : Serializable {

    /** Page of the kitteh-coin list in one sort order. */
    class param : RequestParams() {
        var pageIndex: Int = 1
        var pageSize: Int = 10
        var sortType: Int = 0
    }
}
