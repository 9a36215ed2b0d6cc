package com.app.mall.entity

/**
 * One page of local-life shops.
 */
class LocalLifeSecResEntity {
    var records: ArrayList<LocalLifeSecEntity>? = null
}
