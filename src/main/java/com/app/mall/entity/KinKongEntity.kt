package com.app.mall.entity

import com.frame.core.entity.ToActivityEntity

/**
 * One icon of a King Kong page: picture, name and what it opens.
 */
class KinKongEntity {
    var img: String? = null
    var name: String? = null
    var url: ToActivityEntity? = null
}
