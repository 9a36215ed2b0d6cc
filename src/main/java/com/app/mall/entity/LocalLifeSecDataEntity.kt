package com.app.mall.entity

/**
 * One flash-sale round of the local-life page, with its show id, name and time.
 */
class LocalLifeSecDataEntity {
    var showId: String? = null
    var name: String? = null
    var time: String? = null
}
