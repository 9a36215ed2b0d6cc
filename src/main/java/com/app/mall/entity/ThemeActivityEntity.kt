package com.app.mall.entity

import com.frame.common.entity.ThemeEntity
import com.frame.core.entity.RequestParams

/**
 * A theme activity: its banner and what its WeChat share shows.
 */
class ThemeActivityEntity {
    var bannerList: List<ThemeEntity>? = null
    var shareTitle: String? = null
    var shareSubhead: String? = null
    var shareImg: String? = null

    /**
     * One page of a theme's goods, or the theme itself when pageIndex is not set.
     */
    class param : RequestParams() {
        var themeId: String? = null
        var pageIndex: Int? = null
        var pageSize: Int? = null
    }
}
