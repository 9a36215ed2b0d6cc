package com.app.mall.entity

/**
 * One King Kong (icon grid) page: its title, the colour of its indicator, its style and the icons
 * on it.
 */
class KinKongCateEntity {
    var name: String? = null
    var colour: String? = null
    var style: Int? = null
    var headline: Int? = null
    var kongKimChildList: List<KinKongEntity>? = null
}
