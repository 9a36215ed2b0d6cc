package com.app.mall.entity

/**
 * One page of the local-life navigation, with the icons on it.
 */
class LocalLifeNavEntity {
    var name: String? = null
    var list: List<LocalLifeEntity>? = null
}
