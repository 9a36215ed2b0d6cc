package com.app.mall.entity

/**
 * A category tag of the subsidy goods list.
 */
class TagListEntity(var id: Int = 0, var name: String? = null)
