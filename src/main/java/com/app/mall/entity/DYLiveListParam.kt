package com.app.mall.entity

import com.frame.core.entity.RequestParams

/** A page of Douyin live rooms (DY_LIVE_LIST_NEW), optionally filtered by a keyword. */
class DYLiveListParam : RequestParams() {
    var pageIndex: Int = 1
    var pageSize: Int = 20
    var keyword: String? = null
}
