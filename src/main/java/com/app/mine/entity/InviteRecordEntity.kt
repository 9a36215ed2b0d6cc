/*
 * One invite record row, with the paged request that fetches such rows.
 */
package com.app.mine.entity

import com.frame.core.entity.RequestParams
import java.io.Serializable

class InviteRecordEntity : Serializable {
    var sourceUserIcon: String? = null
    var sourceUserName: String? = null
    var createTime: String? = null

    /**
     * Paging starts at page 1 with 10 rows, and type defaults to 0.
     */
    class Params : RequestParams() {
        var pageIndex: Int = 1
        var pageSize: Int = 10
        var id: String? = null
        var type: Int = 0
    }
}
