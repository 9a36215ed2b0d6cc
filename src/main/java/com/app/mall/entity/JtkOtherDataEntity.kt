package com.app.mall.entity

/**
 * The WeChat mini program of a JTK activity: its original id and page path.
 */
class JtkOtherDataEntity {
    var originalId: String? = null
    var pagePath: String? = null
}
